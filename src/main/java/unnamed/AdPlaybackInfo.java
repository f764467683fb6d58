package unnamed;

/**
 * The ad groups of a period; DEFAULT is content without ads.
 */
public final class AdPlaybackInfo {
    public static final AdPlaybackInfo DEFAULT = new AdPlaybackInfo(0);

    public final int adGroupCount;

    public AdPlaybackInfo(int adGroupCount) {
        this.adGroupCount = adGroupCount;
    }
}
