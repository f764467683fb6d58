/*
 * Hands out a typeface per requested weight from a synchronized, process-wide cache, building it
 * on the first request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.SparseArray;

/**
 * The UI typeface for a weight (100-900), made once per weight and kept.
 */
public final class Fonts {
    /**
     * Keyed by the raw weight, so 0 and 1 get separate entries for the same clamped weight.
     */
    public static final SparseArray cache = new SparseArray();

    public static synchronized Typeface get(Context context, int weight) {
        Typeface cached = (Typeface) cache.get(weight);
        if (cached != null) {
            return cached;
        }
        int w = Math.max(1, Math.min(1000, weight));
        Typeface typeface;
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = Typeface.create(Typeface.DEFAULT, w, false);
        } else if (w < 200) {
            typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        } else if (w < 400) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        } else if (w < 500) {
            typeface = Typeface.DEFAULT;
        } else if (w < 600) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } else {
            typeface = Typeface.DEFAULT_BOLD;
        }
        cache.put(weight, typeface);
        return typeface;
    }
}
