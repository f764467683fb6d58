package unnamed;

/**
 * One aerial clip of the catalog: its base URL (id) and the URL of its 2K HEVC version (path,
 * "..._2K_HEVC.mov", from which the 4K one is derived).
 */
public final class VideoClip {
    public final String id;
    public final String path;

    public VideoClip(String id, String path) {
        this.id = id;
        this.path = path;
    }
}
