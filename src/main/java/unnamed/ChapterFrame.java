/*
 * Parcelable chapter entry with frame id "CHAP". It holds a chapter id, start and end offsets,
 * start and end times in ms, and child NamedItem frames. The Parcel constructor reads the fields
 * in the order writeToParcel writes them: id, two ints, two longs, a count, then each child.
 * equals compares every field, including children element by element; hashCode leaves the children
 * out, which still keeps equal objects hashing alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends NamedItem {
    public final String chapterId;
    public final NamedItem[] subFrames;
    public static final Parcelable.Creator<ChapterFrame> CREATOR = new CreatorFactory((byte) 3);
    public final int startOffset;
    public final int endOffset;
    public final long startTimeMs;
    public final long endTimeMs;

    public ChapterFrame(Parcel in) {
        super("CHAP");
        this.chapterId = in.readString();
        int i = BinarySearch.SDK_INT;
        this.startOffset = in.readInt();
        this.endOffset = in.readInt();
        this.startTimeMs = in.readLong();
        this.endTimeMs = in.readLong();
        int subFrameCount = in.readInt();
        // The array is sized from the count written just before the children; each child is read
        // with NamedItem's class loader.
        this.subFrames = new NamedItem[subFrameCount];
        for (int i2 = 0; i2 < subFrameCount; i2++) {
            this.subFrames[i2] = (NamedItem) in.readParcelable(NamedItem.class.getClassLoader());
        }
    }

    /**
     * The array is stored as passed, so later changes by the caller show through.
     */
    public ChapterFrame(String chapterId, int startOffset, int endOffset, long startTimeMs, long endTimeMs, NamedItem[] namedItemArr) {
        super("CHAP");
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.subFrames = namedItemArr;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null && ChapterFrame.class == o.getClass()) {
                ChapterFrame other = (ChapterFrame) o;
                if (this.startOffset == other.startOffset && this.endOffset == other.endOffset && this.startTimeMs == other.startTimeMs && this.endTimeMs == other.endTimeMs) {
                    String objChapterId = other.chapterId;
                    int i = BinarySearch.SDK_INT;
                    if (Objects.equals(this.chapterId, objChapterId) && Arrays.equals(this.subFrames, other.subFrames)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains with multiplier 31, and the longs contribute only their low 32 bits. Example: all
        // zeros and a null id give 527 × 31^4 = 486695567.
        int result = ((((((this.startOffset + 527) * 31) + this.endOffset) * 31) + ((int) this.startTimeMs)) * 31) + ((int) this.endTimeMs);
        return (result * 31) + (this.chapterId != null ? this.chapterId.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.chapterId);
        out.writeInt(this.startOffset);
        out.writeInt(this.endOffset);
        out.writeLong(this.startTimeMs);
        out.writeLong(this.endTimeMs);
        // The length goes first so the reading constructor can size its array before reading the
        // children.
        out.writeInt(this.subFrames.length);
        for (NamedItem subFrame : this.subFrames) {
            out.writeParcelable(subFrame, 0);
        }
    }
}
