package unnamed;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

/**
 * An attached picture ("APIC"): its MIME type, description, picture type and image bytes.
 */
public final class CoverArt extends NamedItem {
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public CoverArt(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    /**
     * Reads a FLAC/Vorbis picture block: type, MIME type, description, four image properties
     * (width, height, depth, colors) and the image bytes, all lengths big-endian.
     */
    public static CoverArt parsePictureBlock(ParsableByteArray block) {
        int pictureType = block.readInt();
        String mimeType = block.readString(block.readInt(), StandardCharsets.US_ASCII);
        String description = block.readString(block.readInt());
        block.skipBytes(16);
        byte[] data = new byte[block.readInt()];
        block.readBytes(data, 0, data.length);
        return new CoverArt(mimeType, description, pictureType, data);
    }

    @Override
    public String toString() {
        return name + ": mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(pictureType);
        dest.writeByteArray(pictureData);
    }
}
