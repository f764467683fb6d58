package unnamed;

/**
 * The two blurred textures the dock glass is made from: the wallpaper and its frost image.
 */
public final class GlassSnapshot {
    public final BlurResult wallpaper;
    public final BlurResult frost;

    public GlassSnapshot(BlurResult wallpaper, BlurResult frost) {
        this.wallpaper = wallpaper;
        this.frost = frost;
    }
}
