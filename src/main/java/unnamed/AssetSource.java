package unnamed;

/**
 * An optional asset the app can download: its id (as the web settings name it) and the file name
 * it has both on the app's release and on the device.
 */
public final class AssetSource {
    public final String id;
    public final String fileName;

    public AssetSource(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }
}
