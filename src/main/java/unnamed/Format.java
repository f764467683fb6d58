package unnamed;

import java.util.List;

/**
 * An immutable description of a track's media, built from a RequestConfig builder. Unset
 * numbers are -1; subsampleOffsetUs is Long.MAX_VALUE when sample times need no offset.
 */
public final class Format {
    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final List initializationData;
    /** The DRM initialisation data (PSSH), or null when the track is not encrypted. */
    public final byte[] drmInitData;
    public final long subsampleOffsetUs;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;
    public final int channelCount;
    public final int sampleRate;
    /** Bits per second, -1 when unknown. */
    public final int bitrate;

    public Format(RequestConfig builder) {
        this.id = builder.title;
        this.containerMimeType = builder.source;
        this.sampleMimeType = builder.category;
        this.selectionFlags = builder.timeoutFlags;
        this.initializationData = builder.entries;
        this.drmInitData = builder.payload;
        this.subsampleOffsetUs = builder.deadlineMillis;
        this.width = builder.spanStart;
        this.height = builder.spanEnd;
        this.pixelWidthHeightRatio = builder.scale;
        this.channelCount = builder.gravity;
        this.sampleRate = builder.alignment;
        this.bitrate = builder.bitrate;
    }

    /** Returns a builder holding this format's values. */
    public RequestConfig buildUpon() {
        RequestConfig builder = new RequestConfig();
        builder.title = id;
        builder.source = containerMimeType;
        builder.category = sampleMimeType;
        builder.timeoutFlags = selectionFlags;
        builder.entries = initializationData;
        builder.payload = drmInitData;
        builder.deadlineMillis = subsampleOffsetUs;
        builder.spanStart = width;
        builder.spanEnd = height;
        builder.scale = pixelWidthHeightRatio;
        builder.gravity = channelCount;
        builder.alignment = sampleRate;
        builder.bitrate = bitrate;
        return builder;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + sampleMimeType + ", [" + width + ", " + height + "], [" + channelCount + ", " + sampleRate + "])";
    }
}
