package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The dock's veil while a video wallpaper plays below API 31, where frames are not cut out for the
 * glass: the last dock picture blurred (or a plain frost without one) at the dock's size, made on
 * the worker and then shown by the scroll glass on the UI thread.
 */
public final class BlurRunnable implements Runnable {
    public final int width;
    public final int height;
    public final float radius;
    public final HomeActivity activity;
    public final Bitmap veil;

    public BlurRunnable(int width, int height, float radius, HomeActivity activity) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.activity = activity;
        this.veil = null;
    }

    public BlurRunnable(HomeActivity activity, Bitmap veil) {
        this.width = veil.getWidth();
        this.height = veil.getHeight();
        this.radius = activity.dockRadius;
        this.activity = activity;
        this.veil = veil;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        if (this.veil != null) {
            GlassDrawable glass = activity.scrollGlass;
            if (!activity.isDestroyed() && glass != null) {
                glass.show(this.veil, 300L, Easing.STANDARD);
            }
            return;
        }
        Bitmap veil = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(veil);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Bitmap source = activity.dockBitmap;
        if (source != null && !source.isRecycled()) {
            canvas.drawBitmap(HomeHelpers.blurThumbnail(source), null, new Rect(0, 0, this.width, this.height), paint);
        } else {
            canvas.drawColor(Color.rgb(38, 40, 46));
        }
        // A light frost over the whole veil; the glass clips it to the dock's rounded shape.
        paint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawRoundRect(0, 0, this.width, this.height, this.radius, this.radius, paint);
        activity.handler.post(new BlurRunnable(activity, veil));
    }
}
