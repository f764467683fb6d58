package unnamed;

/**
 * A decoder on the device: its name, the MIME type it was chosen for, and whether it can run
 * without an output surface.
 */
public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final boolean supportsDetachedSurface;

    public CodecInfo(String name, String mimeType, boolean supportsDetachedSurface) {
        this.name = name;
        this.mimeType = mimeType;
        this.supportsDetachedSurface = supportsDetachedSurface;
    }

    @Override
    public String toString() {
        return name;
    }
}
