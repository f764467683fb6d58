/*
 * Holds the shared state and stream plumbing of a renderer whose subclasses supply render,
 * resetPosition and onDisabled. enable stores the sample stream, formats and timestamp offset and
 * then calls the onStreamChanged hook. readSource pulls samples or formats from that stream,
 * shifts their times by offsetUs and advances readingPositionUs. A readingPositionUs of
 * Long.MIN_VALUE marks the end of the stream and drives isEnded. Format support is packed into an
 * int whose low three bits give the level.
 */
package unnamed;

public abstract class BaseRenderer implements ChangeListener {
    public Timeline timeline;
    public HandlerFactory stream;
    public final Object lock = new Object();
    public RendererListener listener;
    public SessionId mediaClock;
    public Format[] formats;
    public SampleStream streamHolder;
    public boolean inFormatCheck;
    public int index;
    public long streamEndPositionUs;
    public long offsetUs;
    /**
     * Long.MIN_VALUE means the stream was read to its end. The constructor starts it there, so the
     * first enable adopts j as the start position.
     */
    public long readingPositionUs;
    public TrackSet tracks;
    public final FormatHolder inputBuffer;
    public final byte trackType;
    public byte state;
    public boolean streamIsFinal;

    public void init() {
    }

    public void onEnable(boolean z, boolean z2) {
    }

    public void onStreamChanged(Format[] formatArr, long j, long j2, MediaPeriodId mediaPeriodId) {
    }

    public abstract void render(long j, long j2);

    public abstract void resetPosition(long j, boolean z);

    public void onRelease() {
    }

    public void onReset() {
    }

    public void onStop() {
    }

    public BaseRenderer(int trackType) {
        this.trackType = (byte) trackType;
        this.inputBuffer = new FormatHolder();
        this.readingPositionUs = Long.MIN_VALUE;
        this.timeline = Timeline.EMPTY;
    }

    public final void enable(Format[] formatArr, SampleStream streamHolder, long j, long j2, MediaPeriodId mediaPeriodId) {
        // Enabling is refused once streamIsFinal is set. A reading position set by an earlier read
        // is kept; only the end marker is replaced by j.
        AppContext.checkState(!this.streamIsFinal);
        this.streamHolder = streamHolder;
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = j;
        }
        this.formats = formatArr;
        this.offsetUs = j2;
        onStreamChanged(formatArr, j, j2, mediaPeriodId);
    }

    public final void reset() {
        boolean z = false;
        if (this.state == (byte) 0) {
            z = true;
        }
        AppContext.checkState(z);
        this.inputBuffer.clear();
        onReset();
    }

    public void onStart() {
    }

    public void setPlaybackSpeed(float f, float f2) {
    }

    public int supportsFormat(Format format) throws RendererException {
        // Camera-motion samples get level 4, so makeFormatSupport(4,0,0,0) yields 132. Every other
        // MIME type yields 128, whose low bits are 0.
        return "application/x-camera-motion".equals(format.sampleMimeType) ? makeFormatSupport(4, 0, 0, 0) : makeFormatSupport(0, 0, 0, 0);
    }

    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    public final int readSource(FormatHolder codecWrapper, DecoderInputBuffer decoderInputBuffer, int i) {
        SampleStream sampleStream = this.streamHolder;
        sampleStream.getClass();
        i = sampleStream.readData(codecWrapper, decoderInputBuffer, i);
        // -4 means a buffer was filled and -5 means a format was read. An end-of-stream buffer
        // (flag 4) sets the end marker and, unless the stream is final, is reported as -3.
        if (i == -4) {
            if (decoderInputBuffer.hasFlag(4)) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            } else {
                // Sample times move onto the renderer's timeline: timeUs 500 with offsetUs 1000
                // becomes 1500. The reading position only ever grows.
                decoderInputBuffer.timeUs += this.offsetUs;
                this.readingPositionUs = Math.max(this.readingPositionUs, decoderInputBuffer.timeUs);
            }
        } else if (i == -5) {
            Format format = (Format) codecWrapper.format;
            format.getClass();
            long j = format.subsampleOffsetUs;
            // Long.MAX_VALUE means there is no subsample offset, so the format is kept. Otherwise
            // a rebuilt format carries that offset plus offsetUs in deadlineMillis.
            if (j != Long.MAX_VALUE) {
                RequestConfig buildUpon = format.buildUpon();
                buildUpon.deadlineMillis = j + this.offsetUs;
                codecWrapper.format = new Format(buildUpon);
            }
        }
        return i;
    }

    public int getCapabilities() {
        return 0;
    }

    public final RendererException createRendererException(Exception exception, Format format, boolean z, int i) {
        int i2;
        // The flag keeps a failing format check from recursing into itself.
        if (format == null || this.inFormatCheck) {
            i2 = 4;
        } else {
            this.inFormatCheck = true;
            try {
                // Only the three level bits are kept, so a camera-motion format gives 132 & 7 = 4.
                // A thrown check falls back to 4 as well.
                i2 = supportsFormat(format) & 7;
            } catch (RendererException unused) {
                i2 = 4;
            } finally {
                this.inFormatCheck = false;
            }
        }
        return new RendererException(1, exception, i, getName(), this.index, format, i2, z);
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public String getName() {
        return "CameraMotionRenderer";
    }

    public boolean isEnded() {
        return hasReadStreamToEnd();
    }

    public boolean isReady() {
        return true;
    }

    @Override
    public void onChanged(int i, Object obj) {
    }

    public abstract void onDisabled();

    public static int makeFormatSupport(int i, int i2, int i3, int i4) {
        return ((i | i2) | i3) | (i4 | 128);
    }

    public static boolean isSupportedFormat(int i, boolean z) {
        // A level of 4 is always accepted and 3 only when z is true. For example, 131 passes with
        // z and fails without it.
        i &= 7;
        boolean z2 = false;
        if (i == 4) {
            return true;
        }
        if (z && i == 3) {
            z2 = true;
        }
        return z2;
    }
}
