package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A glass button of the control center. TILE is the tall power tile (icon above the title),
 * CAPSULE a wide pill (icon, title and an optional subtitle), ROUND a circle with the icon alone
 * (its title is the content description). Clicking runs the tile's action.
 */
public final class ControlTile extends FrameLayout implements Callback, View.OnClickListener {
    public final ControlCenter center;
    public final IconShape shape;
    public final int accent;
    public final DeferredAction2 action;
    public final AnimatedDrawable glow;
    public final ImageView icon;
    public final GlassInkTextView titleText;
    public final GlassInkTextView subtitleText;
    public final ViewPropertyAnimator iconJob;
    public final ViewPropertyAnimator stateJob;
    public ItemStyle style;
    public boolean focusedState;
    public boolean iconTinted;

    public ControlTile(ControlCenter center, String title, int iconResId, IconShape shape, int accent, DeferredAction2 action) {
        super(center.context);
        this.center = center;
        this.shape = shape;
        this.accent = accent;
        this.action = action;
        this.style = ItemStyle.DEFAULT;
        this.iconTinted = true;
        // Capsules and circles ask for more than half their height, which the glass caps to a full
        // round end.
        float radius = HomeHelpers.dpToPx(center.context, shape == IconShape.TILE ? 22 : 100);
        this.glow = center.attachBlurBackground(this, radius, this);
        ImageView iconView = new ImageView(center.context);
        iconView.setImageResource(iconResId);
        this.icon = iconView;
        this.titleText = HomeHelpers.createTextView(center.context, 12.5f, 0, 600, 6);
        this.titleText.setText(title);
        this.titleText.setSingleLine(true);
        this.subtitleText = HomeHelpers.createTextView(center.context, 11.0f, Color.argb(0xBE, 255, 255, 255), 0, 12);
        this.subtitleText.setSingleLine(true);
        this.subtitleText.setVisibility(View.GONE);
        // Brightens to 1 while the tile has the focus.
        this.subtitleText.setAlpha(0.8f);
        setContentDescription(title);
        setFocusable(true);
        setClipChildren(false);

        int iconSize = HomeHelpers.dpToPx(center.context, shape == IconShape.ROUND ? 22 : 20);
        int margin = HomeHelpers.dpToPx(center.context, 14);
        if (shape == IconShape.ROUND) {
            addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        } else if (shape == IconShape.TILE) {
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.START);
            iconParams.topMargin = margin;
            iconParams.setMarginStart(margin);
            addView(iconView, iconParams);
            FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START);
            titleParams.bottomMargin = margin;
            titleParams.setMarginStart(margin);
            addView(titleText, titleParams);
        } else {
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.START | Gravity.CENTER_VERTICAL);
            iconParams.setMarginStart(margin);
            addView(iconView, iconParams);
            LinearLayout texts = new LinearLayout(center.context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(titleText);
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-2, -2);
            subtitleParams.topMargin = HomeHelpers.dpToPx(center.context, 2);
            texts.addView(subtitleText, subtitleParams);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -2, Gravity.START | Gravity.CENTER_VERTICAL);
            textParams.setMarginStart(HomeHelpers.dpToPx(center.context, 44));
            textParams.setMarginEnd(margin);
            addView(texts, textParams);
        }
        this.iconJob = iconView.animate();
        this.stateJob = subtitleText.animate();
        setOnFocusChangeListener(new FocusChangeHandler2(center, this, shape, (byte) 0));
        setOnClickListener(this);
        center.tiles.add(this);
        applyInk();
    }

    @Override
    public final void onClick(View view) {
        center.pendingTile = this;
        action.invoke();
    }

    /** The glass under the tile picked a new style: its ink colour follows. */
    @Override
    public final Object invoke(Object value) {
        style = (ItemStyle) value;
        applyInk();
        return DeviceGuard.UNIT;
    }

    /**
     * A focused tile on the plain panel turns solid white, so its ink turns dark; the icon grows a
     * little and the subtitle brightens.
     */
    public final void setFocusedState(boolean focused) {
        focusedState = focused;
        applyInk();
        iconJob.cancel();
        iconJob.scaleX(focused ? 1.1f : 1.0f).scaleY(focused ? 1.1f : 1.0f).setDuration(focused ? 260L : 200L).start();
        stateJob.cancel();
        stateJob.alpha(focused ? 1.0f : 0.8f).setDuration(focused ? 260L : 200L).start();
    }

    /** Shows an app's own icon untinted, in place of the tile's icon. */
    public final void setIconBitmap(Bitmap bitmap) {
        iconTinted = false;
        icon.clearColorFilter();
        icon.setImageBitmap(bitmap);
    }

    public final void applyInk() {
        int ink = focusedState && !center.darkMode ? Color.argb(235, 0, 0, 0) : style.accentColor;
        titleText.setTextColor(ink);
        subtitleText.setTextColor(Color.argb(0xBE, Color.red(ink), Color.green(ink), Color.blue(ink)));
        boolean glassInk = center.darkMode && center.wallpaperActive;
        TextStyler.apply(titleText, glassInk, style.dark);
        TextStyler.apply(subtitleText, glassInk, style.dark);
        if (iconTinted) {
            icon.setColorFilter(accent != -1 ? accent : ink);
        }
    }
}
