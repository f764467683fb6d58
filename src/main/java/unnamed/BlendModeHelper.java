package unnamed;

import android.graphics.Paint;

/**
 * Blend-mode helpers for paints (API 29 and above).
 */
public final class BlendModeHelper {
    /** Puts a paint back to plain source-over drawing. */
    public static void resetBlendMode(Paint paint) {
        paint.setBlendMode(null);
    }
}
