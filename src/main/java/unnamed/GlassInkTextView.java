/*
 * TextView that can draw its text through an optional paint. Without that paint it draws normally.
 * On API 29 and higher with no shadow, it copies the paint's blend mode onto the text paint for
 * one draw. In every other case it renders into an offscreen layer that is composited with the
 * paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.widget.TextView;

public final class GlassInkTextView extends TextView {

  public GlassInkTextView(Context context) {
    super(context);
  }

  public Paint glassInkPaint;

  public final Paint getGlassInkPaint() {
    return this.glassInkPaint;
  }

  public final void setGlassInkPaint(Paint paint) {
    this.glassInkPaint = paint;
    // Redraws so the new paint takes effect.
    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    canvas.getClass();
    Paint paint = this.glassInkPaint;
    if (paint == null) {
      super.onDraw(canvas);
      return;
    }
    // Fast path: blend mode available
    if (Build.VERSION.SDK_INT >= 29 && getShadowRadius() == 0.0f) {
      TextPaint textPaint = getPaint();

      textPaint.setBlendMode(paint.getBlendMode());
      super.onDraw(canvas);
      // Resets the shared TextPaint so the blend mode does not leak into later draws.
      BlendModeHelper.resetBlendMode(textPaint);
      return;
    }
    // Fallback: composite layer
    int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), paint);
    super.onDraw(canvas);
    canvas.restoreToCount(saveCount);
  }
}
