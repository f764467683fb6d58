/*
 * Static one-call wrappers over the platform WindowInsets.Builder: newBuilder makes a fresh
 * builder, and each of the two setters passes one Insets value to the system-window or
 * stable-inset slot of a given builder.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Calls on the platform WindowInsets.Builder (API 29 and later).
 */
public final class WindowInsetsHelper {

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setStableInsets(insets);
    }
}
