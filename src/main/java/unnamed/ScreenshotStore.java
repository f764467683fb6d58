package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app switcher keeps the last screenshot of each recent app: files/shots/<package>.png.
 * A card shows the shot when the file is there; closing the app deletes it.
 */
public final class ScreenshotStore {
    public static File getShotFile(Context context, String packageName) {
        File dir = new File(context.getFilesDir(), "shots");
        dir.mkdirs();
        return new File(dir, packageName.replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
    }
}
