/*
 * Builds a focusable, clickable horizontal chip with an optional icon followed by a text label.
 * The constructor creates two rounded 14 dp backgrounds, translucent white for the normal state
 * and opaque white (-1) for focus, and starts with the normal one. It then lays out the icon and
 * label and attaches click and focus listeners that receive this chip. getOnClick returns the
 * callback passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class OptionChip extends LinearLayout {
   public GlassDrawable2 binding;
   public final GradientDrawable normalBackground;
   public final ImageView iconView;
   public final GlassInkTextView label;
   public final InputCallback onClick;
   public final GradientDrawable focusedBackground;
   public ItemStyle alignment;

   public OptionChip(Context context, String text, Integer iconRes, InputCallback onClick) {
      super(context);
      this.onClick = onClick;
      GlassInkTextView textView = HomeHelpers.createTextView(context, 17.0F, 0, 0, 10);
      textView.setText(text);
      this.label = textView;
      ImageView icon;
      // A null iconRes leaves iconView null, so only the label is added.
      if (iconRes != null) {
         int iconId = iconRes;
         icon = new ImageView(context);
         icon.setImageResource(iconId);
      } else {
         icon = null;
      }

      this.iconView = icon;
      // Alpha 46 of 255 is white at about 18% opacity.
      int backgroundColor = Color.argb(46, 255, 255, 255);
      GradientDrawable normalBackground = HomeHelpers.createRoundedDrawable(
              HomeHelpers.dpToPx(this, 14), backgroundColor);
      this.normalBackground = normalBackground;
      GradientDrawable focusedBackground = HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(this, 14), -1);
      this.focusedBackground = focusedBackground;
      this.alignment = ItemStyle.NORMAL;
      // Orientation 0 is horizontal, and gravity 17 centers the content on both axes.
      this.setOrientation(0);
      this.setGravity(17);
      this.setFocusable(true);
      this.setClickable(true);
      this.setBackground(this.normalBackground);
      this.setPadding(HomeHelpers.dpToPx(this, 24), 0, HomeHelpers.dpToPx(this, 24), 0);
      if (this.iconView != null) {
         LinearLayout.LayoutParams iconParams =
                 new LinearLayout.LayoutParams(
                         HomeHelpers.dpToPx(this, 22),
                         HomeHelpers.dpToPx(this, 22));
         // The 10 dp end margin keeps the 22 dp icon from touching the label.
         iconParams.setMarginEnd(HomeHelpers.dpToPx(this, 10));
         this.addView(this.iconView, iconParams);
      }

      this.addView(this.label);
      // Both listeners get this chip, so they can reach onClick and the public background fields.
      this.setOnClickListener(new AutoClickListener(this, (byte) 0));
      this.setOnFocusChangeListener(new AutoFocusListener(this, (byte) 1));
   }

   public final DeferredAction2 getOnClick() {
      return this.onClick;
   }
}
