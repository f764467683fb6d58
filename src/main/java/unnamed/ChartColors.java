/*
 * Shared gray chart colour, RGB (110, 118, 130), stored as a packed ARGB int.
 */
package unnamed;

import android.graphics.Color;

public abstract class ChartColors {
    public static final int GRAY = Color.rgb(110, 118, 130);
}
