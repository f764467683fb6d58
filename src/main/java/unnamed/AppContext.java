/*
 * Holds the application Context for static string lookups, and gathers argument, state, index and
 * null checks, NaN-checked rounding, tile fitting and small list and map helpers. Every resource
 * lookup goes through require, which reads only the context field; no method here reads the other
 * three Context fields. The checks throw the standard unchecked exceptions, with or without a
 * message.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app context (set by I18n.initialize) with the string, check and small math helpers that most
 * files use through it.
 */
public final class AppContext {
    public static Context context;
    public static Context appContext;
    public static Context instance;
    public static Context applicationContext;

    static final String NOT_INITIALIZED = "I18n.initialize() must run in App.onCreate()";

    /**
     * When context is unset, Errors.illegalState receives NOT_INITIALIZED, a message naming where
     * setup has to happen.
     */
    static Context require() {
        Context context = AppContext.context;
        if (context == null) {
            Errors.illegalState(NOT_INITIALIZED);
        }
        return context;
    }

    public static String text(int resId) {
        return require().getResources().getString(resId);
    }

    public static String getString(int resId) {
        return text(resId);
    }

    /**
     * args fill the resource's format placeholders; formatString passes its one argument through
     * here as a one-element array.
     */
    public static String getString(int resId, Object... args) {
        return require().getResources().getString(resId, args);
    }

    public static String formatString(int resId, Object arg) {
        return getString(resId, arg);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * requireTrue and checkTrue both end in checkArgument, so they throw IllegalArgumentException,
     * not IllegalStateException.
     */
    public static void requireTrue(boolean condition) {
        checkArgument(condition);
    }

    public static void checkTrue(boolean condition) {
        checkArgument(condition);
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Gives index back when it lies in [0, size), else throws IndexOutOfBoundsException.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Rounds half up; NaN throws IllegalArgumentException.
     */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round on a float already returns a saturated int, so no clamp is needed: 2.5f gives
        // 3 and -2.5f gives -2.
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round on a double returns a long, so values outside int range are clamped first:
        // 3e9 and positive infinity both give Integer.MAX_VALUE.
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE
                : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    public static int round(float value) {
        return roundToInt(value);
    }

    public static int roundPx(float value) {
        return roundToInt(value);
    }

    /**
     * Bounds for a width x height picture on a 400x225 tile: it fills the tile, centred and cropped,
     * when cropping loses at most a fifth of it; otherwise it is fitted inside and letterboxed.
     */
    public static DrawBounds fitBounds(int width, int height) {
        float ratio = (float) width / height;
        float tileRatio = 400f / 225f;
        // Example: 1920x1200 has ratio 1.6, and 1.6 / 1.778 = 0.9 passes, so it covers; portrait
        // 1080x1920 gives 0.5625 / 1.778 = 0.32 and is contained.
        boolean cover = Math.min(ratio, tileRatio) / Math.max(ratio, tileRatio) >= 0.8f;
        float scale = cover ? Math.max(400f / width, 225f / height) : Math.min(400f / width, 225f / height);
        int drawnWidth = Math.round(width * scale);
        int drawnHeight = Math.round(height * scale);
        // Cover: 1920x1200 scales by max(0.208, 0.1875) to 400x250, so top = -25 / 2 = -12 and the
        // overflow is cropped. Contain: 1080x1920 scales by 0.117 to 127x225, so left = 136.
        int left = (400 - drawnWidth) / 2;
        int top = (225 - drawnHeight) / 2;
        return new DrawBounds(left, top, left + drawnWidth, top + drawnHeight, cover ? ScaleMode.COVER : ScaleMode.CONTAIN);
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    /** The function's result for each item, in order. */
    public static List map(java.util.Collection items, Function function) {
        // The list is sized to the input count, and results follow the iteration order of items.
        java.util.ArrayList result = new java.util.ArrayList(items.size());
        for (Object item : items) {
            result.add(function.apply(item));
        }
        return result;
    }

    public static boolean isFinite(double value) {
        // Returns false for NaN and for either infinity.
        return !Double.isInfinite(value) && !Double.isNaN(value);
    }

    /**
     * Map equality by entry sets, as Map.equals asks.
     */
    public static boolean mapEquals(Map map, Object other) {
        // The same instance is equal at once; any object that is not a Map is never equal.
        if (map == other) {
            return true;
        }
        return other instanceof Map && map.entrySet().equals(((Map) other).entrySet());
    }
}
