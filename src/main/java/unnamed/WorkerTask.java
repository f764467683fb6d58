/*
 * Runs one step of artwork loading for an ArtworkLoader, chosen by taskType, and hands results
 * back through owner.handler. Type 0 moves owner.currentFile to the next wallpaper file, decodes
 * it and posts the bitmap with its caption as a type 6 BitmapLoadTask. Type 1 refreshes the
 * categories, records in owner.hasItems whether any file exists, and posts a type 2 task. Any
 * other type runs owner.onReady when owner.ready is set.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class WorkerTask implements Runnable {
    public final byte taskType;
    public final ArtworkLoader owner;

    public WorkerTask(ArtworkLoader owner, byte taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte taskType = this.taskType;
        ArtworkLoader owner = this.owner;
        switch (taskType) {
            case 0:
                WallpaperCategories categories = owner.categories;
                File file = categories.nextAfter(owner.currentFile);
                if (file != null) {
                    // currentFile moves before decoding, so a file that fails to decode is still
                    // passed over on the next run.
                    owner.currentFile = file;
                    Bitmap bitmap = WallpaperCategories.decodeSampled(categories, file, 0, 4);
                    if (bitmap != null) {
                        categories.getClass();
                        String optString;
                        try {
                            // Captions come from the metadata JSON keyed by file name; optString
                            // gives an empty string for a missing key, and any read or parse error
                            // also falls back to empty.
                            optString = new JSONObject(FileUtils.readText(categories.metaFile)).optString(file.getName());
                            optString.getClass();
                        } catch (Exception e) {
                            optString = "";
                        }
                        owner.handler.post(new BitmapLoadTask(owner, bitmap, optString, (byte) 6));
                        break;
                    }
                }
                break;
            case 1:
                WallpaperCategories categories2 = owner.categories;
                List files = WallpaperCategories.CATEGORIES;
                categories2.refresh(false);

                owner.hasItems = !categories2.listFiles().isEmpty();
                owner.handler.post(new WorkerTask(owner, (byte) 2));
                break;
            default:
                if (owner.ready) {
                    owner.onReady.run();
                    break;
                }
                break;
        }
    }
}
