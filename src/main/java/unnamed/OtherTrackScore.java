/*
 * Ranks a track by two flags, renderer support and the default selection flag; under
 * compareFalseFirst true sorts after false, so a supported track outranks an unsupported default
 * one.
 */
package unnamed;

public final class OtherTrackScore implements Comparable {
    public final boolean isDefault;
    public final boolean isWithinRendererCapabilities;

    public OtherTrackScore(Format format, int support) {
        // Only the lowest bit of selectionFlags sets isDefault; flags of 3 or 1 both give true.
        isDefault = (format.selectionFlags & 1) != 0;
        isWithinRendererCapabilities = BaseRenderer.isSupportedFormat(support, false);
    }

    @Override
    public final int compareTo(Object o) {
        OtherTrackScore other = (OtherTrackScore) o;
        // Orders by renderer support first, then by the default flag when support is equal.
        return CompareChain.START.compareFalseFirst(this.isWithinRendererCapabilities, other.isWithinRendererCapabilities)
                .compareFalseFirst(this.isDefault, other.isDefault).result();
    }
}
