package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.widget.TextView;

/**
 * Sets the glass ink of a text view: over glass, dark text is multiplied into the backdrop and
 * light text is screened onto it, so the text takes on the colours behind the glass.
 */
public final class TextStyler {
    public static void apply(TextView view, boolean glassInk, boolean dark) {
        if (!(view instanceof GlassInkTextView)) {
            return;
        }
        GlassInkTextView inkView = (GlassInkTextView) view;
        if (!glassInk) {
            inkView.setGlassInkPaint(null);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // GlassInkTextView reads the blend mode on API 29 and above, and composites a layer
        // through the xfermode below that.
        if (Build.VERSION.SDK_INT >= 29) {
            paint.setBlendMode(dark ? BlendMode.MULTIPLY : BlendMode.SCREEN);
        } else {
            paint.setXfermode(new PorterDuffXfermode(dark ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SCREEN));
        }
        inkView.setGlassInkPaint(paint);
    }
}
