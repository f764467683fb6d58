/*
 * Ranks a video format by resolution. pixelCount is width times height (1920 by 1080 gives
 * 2,073,600), or -1 when either dimension is -1, so an unknown size sorts below any known size.
 * supported is 1 or 0 from BaseRenderer.isSupportedFormat and is returned as the support score.
 */
package unnamed;

public final class VideoFormatCandidate extends TrackCandidate implements Comparable {
    public final int pixelCount;
    public final int supported;

    public VideoFormatCandidate(int i, TrackGroup trackGroup, int i2, SelectionParams selectionParams, int i3) {
        super(i, trackGroup, i2);
        int i4;
        this.supported = BaseRenderer.isSupportedFormat(i3, selectionParams.allowAdaptive) ? 1 : 0;
        Format format = this.format;
        if (format.width == -1 || format.height == -1) {
            i4 = -1;
        } else {
            i4 = format.width * format.height;
        }
        this.pixelCount = i4;
    }

    @Override // unnamed.TrackCandidate
    public final int getSupportScore() {
        return this.supported;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return Integer.compare(this.pixelCount, ((VideoFormatCandidate) obj).pixelCount);
    }
}
