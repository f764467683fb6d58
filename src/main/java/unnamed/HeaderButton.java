/*
 * Builds a circle background and an icon view, wires OK to action and focus to updateFocus, which
 * repaints both in place. setIcon and setPortrait switch the hasPortrait mode, then call
 * updateFocus with the current focus so the look matches the new content at once. The white ring
 * applies only while a portrait bitmap is shown; an avatar button without one looks like the
 * others.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A round, focusable button of the home header (network, control center, avatar). OK runs its
 * action. Focus lifts it and turns it white with a dark icon; the avatar keeps its picture and
 * gets a white ring instead.
 */
public final class HeaderButton extends FrameLayout {
    public final ImageView icon;
    public final int iconRes;
    public final boolean isAvatar;
    public final DeferredAction2 action;
    /**
     * The one background drawable, recolored in place by updateFocus rather than replaced on each
     * focus change.
     */
    public final GradientDrawable surface;
    /**
     * Chooses which branch updateFocus paints; only setIcon and setPortrait change it.
     */
    public boolean hasPortrait;

    public HeaderButton(Context context, int iconRes, boolean isAvatar, DeferredAction2 action) {
        super(context);
        this.iconRes = iconRes;
        this.isAvatar = isAvatar;
        this.action = action;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(46, 255, 255, 255));
        this.surface = circle;
        setBackground(circle);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setImageResource(iconRes);
        this.icon = image;
        // The avatar fills the whole circle; other icons sit 5 dp in from the edge.
        int inset = isAvatar ? 0 : HomeHelpers.dpToPx(this, 5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(inset, inset, inset, inset);
        addView(image, params);
        // The picture is clipped to the circle.
        HomeHelpers.clipToRoundedOutline(this, HomeHelpers.dpToPx(this, 14));
        setFocusable(true);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeaderButton.this.action.invoke();
            }
        });
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocus(hasFocus);
            }
        });
    }

    /**
     * Leaving portrait mode, updateFocus must run again so a focused button gets its white fill
     * and dark tint back.
     */
    public final void setIcon(int res) {
        hasPortrait = false;
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setImageResource(res);
        updateFocus(hasFocus());
    }

    /** The uploaded avatar picture, or null for the default icon. */
    public final void setPortrait(Bitmap bitmap) {
        // Null falls back to the icon given to the constructor.
        if (bitmap == null) {
            setIcon(iconRes);
            return;
        }
        hasPortrait = true;
        // The portrait branch of updateFocus returns before touching the filter, so a dark tint
        // left from icon mode has to be cleared here.
        icon.clearColorFilter();
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageBitmap(bitmap);
        updateFocus(hasFocus());
    }

    public final void updateFocus(boolean focused) {
        animate().scaleX(focused ? 1.18f : 1.0f).scaleY(focused ? 1.18f : 1.0f).setDuration(150L).start();
        if (hasPortrait) {
            surface.setColor(Color.TRANSPARENT);
            surface.setStroke(focused ? HomeHelpers.dpToPx(this, 2) : 0, -1);
            return;
        }
        // A ring left from portrait mode is removed here.
        surface.setStroke(0, 0);
        // -1 is opaque white; the idle fill is white at alpha 46 of 255, about 18%.
        surface.setColor(focused ? -1 : Color.argb(46, 255, 255, 255));
        if (focused) {
            icon.setColorFilter(Color.rgb(20, 27, 38));
        } else {
            icon.clearColorFilter();
        }
    }
}
