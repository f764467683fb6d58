/*
 * Builds a vertical tile: a rounded 224 by 126 dp frame that stacks the preview image, a dimmed
 * status overlay and a white border mark, each filling the frame, above a single-line label of the
 * same width. The constructor creates every child once. Callers then fill preview, show or hide
 * selectedMark and call setStatus, while focus changes scale the whole tile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One wallpaper source on the picker screen: its preview, its label, the mark of the chosen
 * source and a status line over the preview (for example while the first picture downloads).
 */
public final class WallpaperTab extends LinearLayout {
    public final String id;
    public final ImageView preview;
    public final TextView label;
    public final View selectedMark;
    public final TextView status;

    public WallpaperTab(Context context, String id, String title) {
        super(context);
        this.id = id;
        setOrientation(VERTICAL);
        setFocusable(true);
        setClickable(true);
        int width = HomeHelpers.dpToPx(context, 224);
        int height = HomeHelpers.dpToPx(context, 126);
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(Color.argb(60, 255, 255, 255));
        placeholder.setCornerRadius(HomeHelpers.dpToPx(context, 12));
        frame.setBackground(placeholder);
        // Clipping to the outline makes the rounded background also round off the corners of the
        // picture drawn inside the frame.
        frame.setClipToOutline(true);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT on both sides, so the cropped image covers the whole frame.
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        this.preview = image;

        TextView statusView = HomeHelpers.createTextView(context, 13.0f, 0, 0, 14);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        // The status starts hidden and only setStatus with non-null text shows it. Its black
        // backing at alpha 150 keeps the text readable over any picture.
        statusView.setVisibility(GONE);
        // Children added later draw on top, so the status covers the image.
        frame.addView(statusView, new FrameLayout.LayoutParams(-1, -1));
        this.status = statusView;

        View mark = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(HomeHelpers.dpToPx(context, 3), Color.WHITE);
        border.setCornerRadius(HomeHelpers.dpToPx(context, 12));
        mark.setBackground(border);
        // The mark is added last, so its 3 dp white stroke draws over both the image and the
        // status.
        mark.setVisibility(GONE);
        frame.addView(mark, new FrameLayout.LayoutParams(-1, -1));
        this.selectedMark = mark;
        addView(frame, new LinearLayout.LayoutParams(width, height));

        TextView labelView = HomeHelpers.createTextView(context, 16.0f, 0, 0, 14);
        labelView.setText(title);
        labelView.setSingleLine(true);
        // The label gets the frame's width and a height of -2 (WRAP_CONTENT), so its single line
        // stays inside the tile.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(width, -2);
        labelParams.topMargin = HomeHelpers.dpToPx(context, 8);
        addView(labelView, labelParams);
        this.label = labelView;
    }

    /** Shows text over the preview; null hides the line. */
    public final void setStatus(String text) {
        // Empty text replaces a null so the hidden view holds no old message.
        this.status.setText(text != null ? text : "");
        this.status.setVisibility(text != null ? VISIBLE : GONE);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The focused source grows a little so the D-pad position stays visible.
        float scale = gainFocus ? 1.08f : 1.0f;
        // The animator starts from the current scale, so a quick change of focus reverses partway
        // instead of jumping.
        animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }
}
