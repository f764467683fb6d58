package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One app tile of the home grid: the tile image in a rounded frame, a faint title under it and a
 * label badge above it that focus brings out.
 */
public final class AppTileView extends FrameLayout {
    public final FrameLayout frame;
    public final ImageView image;
    public final TextView title;
    public final TextView badge;
    // How far the title is tucked up under the frame.
    public final float lift;
    public final GradientDrawable movingBorder;

    public AppTileView(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);
        setClipChildren(false);
        int radius = HomeHelpers.dpToPx(this, 12);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(HomeHelpers.createRoundedDrawable(radius, 0x33FFFFFF));
        frame.setClipToOutline(true);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        addView(frame, new FrameLayout.LayoutParams(-1, -1));
        this.frame = frame;
        this.image = image;
        TextView title = HomeHelpers.createTextView(context, 15.0f, 0, 500, 2);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine(true);
        title.setAlpha(0.18f);
        int titleHeight = HomeHelpers.dpToPx(this, 30);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, titleHeight, Gravity.BOTTOM);
        // A negative margin puts the title just below the tile.
        titleParams.bottomMargin = -titleHeight;
        addView(title, titleParams);
        this.title = title;
        TextView badge = HomeHelpers.createTextView(context, 15.0f, 0, 600, 2);
        badge.setSingleLine(true);
        badge.setPadding(HomeHelpers.dpToPx(this, 12), HomeHelpers.dpToPx(this, 4), HomeHelpers.dpToPx(this, 12), HomeHelpers.dpToPx(this, 4));
        badge.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(this, 14), 0x66000000));
        badge.setAlpha(0.0f);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
        badgeParams.topMargin = -HomeHelpers.dpToPx(this, 40);
        addView(badge, badgeParams);
        this.badge = badge;
        this.lift = HomeHelpers.dpToPx(this, 4);
        title.setTranslationY(0.0f);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(radius);
        border.setStroke(HomeHelpers.dpToPx(this, 3), -1);
        this.movingBorder = border;
    }

    public final void bind(String label, boolean moving) {
        this.title.setText(label);
        this.badge.setText(label);
        setContentDescription(label);
        // The tile being moved is marked by a white border and a dimmed image.
        this.frame.setForeground(moving ? this.movingBorder : null);
        this.image.setAlpha(moving ? 0.7f : 1.0f);
    }
}
