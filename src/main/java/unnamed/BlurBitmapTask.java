/*
 * Renders one source bitmap for HomeActivity and posts the outcome back through the activity's
 * handler. With blurEnabled it scales the dock geometry to the bitmap's resolution and, unless
 * extreme glass is on, renders a card through DeviceGuard. Otherwise it crops the bitmap to the
 * dock rectangle. Either way the image is paired with a blurred thumbnail in a KeyValue, and any
 * Throwable becomes an ErrorResult instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.fenvevio.tvhome.HomeActivity;

import java.io.Serializable;

public final class BlurBitmapTask implements Runnable {
    public final HomeActivity activity;
    public final boolean blurEnabled;
    public final Bitmap bitmap;
    public final boolean hasAlpha;
    public final long startedAtMs;
    public final String id;

    public BlurBitmapTask(HomeActivity homeActivity, boolean z, Bitmap bitmap, boolean z2, long j, String str) {
        this.activity = homeActivity;
        this.blurEnabled = z;
        this.bitmap = bitmap;
        this.hasAlpha = z2;
        this.startedAtMs = j;
        this.id = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Serializable result;
        boolean z = this.hasAlpha;
        HomeActivity homeActivity = this.activity;
        boolean z2 = this.blurEnabled;
        Bitmap bitmap = this.bitmap;
        try {
            if (z2) {
                // The scale is capped at 0.5 and otherwise follows the bitmap's width relative to
                // the screen. For example, a 480-wide bitmap on a 1920-wide screen gives 0.25, so
                // a dock rect of (100,800,1820,1000) becomes (25,200,455,250).
                float min = Math.min(0.5f, (float) bitmap.getWidth() / homeActivity.screenWidth);
                Rect rect = homeActivity.dockBounds;
                Rect rect2 = new Rect((int) (rect.left * min), (int) (rect.top * min), (int) (rect.right * min), (int) (rect.bottom * min));
                int i = (int) (homeActivity.screenWidth * min);
                // Target width and height are clamped to at least 1, so a tiny bitmap still yields
                // a valid size.
                if (i < 1) {
                    i = 1;
                }
                int i2 = (int) (homeActivity.screenHeight * min);
                // A null prefs throws, and the catch below turns that into an ErrorResult.
                if (homeActivity.prefs == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // With extreme glass the source bitmap is used as the card unchanged.
                if (!homeActivity.prefs.isExtremeGlass()) {
                    float radius = homeActivity.dockRadius * min;
                    if (homeActivity.prefs == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    boolean extremeGlass = homeActivity.prefs.isExtremeGlass();
                    boolean darkMode = homeActivity.isDarkMode();
                    if (homeActivity.prefs == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    float glassTint = homeActivity.prefs.getGlassTint(homeActivity.isDarkMode());
                    if (homeActivity.prefs == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    boolean reducedTransparency = homeActivity.prefs.isReducedTransparency(homeActivity);
                    bitmap = DeviceGuard.renderCard(bitmap, i, i2 >= 1 ? i2 : 1, rect2, radius, 0.3f, 0.5f, extremeGlass, darkMode, glassTint, reducedTransparency, min, 32);
                }
                bitmap.prepareToDraw();
                // The thumbnail is taken from the unprocessed source in this.bitmap, not from the
                // rendered card in the local variable.
                result = new KeyValue(bitmap, HomeHelpers.blurThumbnail(this.bitmap));
            } else {
                result = new KeyValue(AppUtils.cropToRect(bitmap, homeActivity.screenWidth, homeActivity.screenHeight, homeActivity.dockBounds, homeActivity.dockRadius, true, z), HomeHelpers.blurThumbnail(bitmap));
            }
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        // The post sits outside the try, so every run delivers either a result or an error.
        homeActivity.handler.post(new BlurCallback(this.activity, this.startedAtMs, this.id, result, this.blurEnabled, this.bitmap));
    }
}
