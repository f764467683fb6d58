package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Dark scrim drawn into each shelf cover: clear at the top, darkening over the lower part so the
 * title and meta stay readable over any picture.
 */
public final class CoverOverlayDrawable extends Drawable {
    public final Paint paint = new Paint();

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Clear above 40% of the height, 70% black at the bottom edge.
        float top = bounds.top + bounds.height() * 0.4f;
        paint.setShader(new LinearGradient(0, top, 0, bounds.bottom,
                new int[]{Color.TRANSPARENT, Color.argb(110, 0, 0, 0), Color.argb(180, 0, 0, 0)},
                new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds.left, top, bounds.right, bounds.bottom, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
