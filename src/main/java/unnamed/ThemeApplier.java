/*
 * Recolours a settings row's resting text whenever its glass callback fires. invoke reads its
 * argument as a flag, writes new colours into the shared ColorValue boxes held for the title,
 * value and arrow, then has SettingsActivity.applyRowColors repaint all four views with the row's
 * focus state. Because the boxes are shared objects, anything else holding them sees the new
 * colours too.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * A settings row's glass callback: when its glass turns light or dark, the row's resting text
 * colours follow (dark ink on light glass) and are applied.
 */
public final class ThemeApplier implements Callback {
    public final SettingsActivity activity;
    public final ColorValue titleColor;
    public final ColorValue valueColor;
    public final ColorValue arrowColor;
    public final ColorState focusState;
    public final GlassInkTextView titleView;
    public final GlassInkTextView valueView;
    public final TextView arrowView;
    public final TextView checkView;

    public ThemeApplier(SettingsActivity activity, ColorValue titleColor, ColorValue valueColor, ColorValue arrowColor,
            ColorState focusState, GlassInkTextView titleView, GlassInkTextView valueView, TextView arrowView,
            TextView checkView) {
        this.activity = activity;
        this.titleColor = titleColor;
        this.valueColor = valueColor;
        this.arrowColor = arrowColor;
        this.focusState = focusState;
        this.titleView = titleView;
        this.valueView = valueView;
        this.arrowView = arrowView;
        this.checkView = checkView;
    }

    @Override
    public Object invoke(Object dark) {
        // Only Boolean.TRUE selects dark ink; null or any other object keeps the theme's light
        // text colours.
        boolean darkInk = Boolean.TRUE.equals(dark);
        this.titleColor.value = darkInk ? Color.argb(235, 0, 0, 0) : SettingsActivity.TEXT_PRIMARY;
        this.valueColor.value = darkInk ? Color.argb(180, 0, 0, 0) : SettingsActivity.TEXT_SECONDARY;
        // The arrow always takes the value colour, so it must be set after the value colour.
        this.arrowColor.value = this.valueColor.value;
        SettingsActivity.applyRowColors(this.focusState, this.activity, this.titleView, this.titleColor, this.valueView,
                this.valueColor, this.arrowView, this.arrowColor, this.checkView);
        return DeviceGuard.unitInstance;
    }
}
