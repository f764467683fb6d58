package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Loads an app's icon for the now-playing tile. Without a bitmap it draws the icon on the icon
 * executor and posts itself back with it; with one, on the UI thread, it caches the bitmap and
 * shows it if that app is still the one playing.
 */
public final class AppIconTask implements Runnable {
    public final ControlCenter center;
    public final String packageName;
    public final Bitmap icon;

    public AppIconTask(ControlCenter center, String packageName, Bitmap icon) {
        this.center = center;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public final void run() {
        ControlCenter center = this.center;
        if (icon == null) {
            Bitmap bitmap;
            try {
                Drawable drawable = center.context.getPackageManager().getApplicationIcon(packageName);
                int size = HomeHelpers.dpToPx(center.context, 24);
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(new Canvas(bitmap));
            } catch (Throwable e) {
                // An app without an icon keeps the default one.
                return;
            }
            center.rootLayout.post(new AppIconTask(center, packageName, bitmap));
            return;
        }
        if (center.destroyed || center.iconCache.containsKey(packageName)) {
            icon.recycle();
            return;
        }
        center.iconCache.put(packageName, icon);
        if (packageName.equals(center.nowPlayingTile.getTag())) {
            center.nowPlayingTile.setIconBitmap(icon);
        }
    }
}
