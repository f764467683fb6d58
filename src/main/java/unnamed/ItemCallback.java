package unnamed;

import android.util.Log;

/**
 * Callback with a full reset and a per-index update that carries any value.
 */
public interface ItemCallback {
    void reset();

    void update(int i, Object obj);

    /** An asset that should be copied is stored compressed and cannot be opened as a file. */
    default void onCompressedAsset() {
        Log.w("AssetCopier", "Asset is stored compressed and cannot be opened as a file");
    }
}
