/*
 * Builds a full-screen modal dialog from several parts. A dark translucent frame holds a centred
 * rounded card, which contains a title, an optional message and an optional caller-supplied view
 * inside a scroll area, with a row of two buttons below. One BlurEffect, created on the root
 * frame, attaches glass drawables to the card, to focusable children of the content and to both
 * buttons, and it receives the background bitmap once the view tree exists. The buttons forward
 * clicks to ButtonClickAction objects built with bytes 0 (cancel) and 1 (confirm). show makes the
 * window fill the screen and puts focus on the confirm button.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

public final class ConfirmDialog extends Dialog {
    public final SettingsActivity activity;
    public final DeferredAction2 cancelAction;
    public final DeferredAction2 confirmAction;
    /**
     * The confirm button, which show focuses so that remote or D-pad input starts on it.
     */
    public final GlassInkTextView defaultButton;
    /**
     * Shared by every glass layer in the dialog. It is built on rootLayout with 14 as its second
     * argument, and applyBitmap is called on it last in the constructor.
     */
    public final BlurEffect focusHelper;
    public final FrameLayout rootLayout;
    /**
     * Read from the activity before setContentView, so it is the view that had focus in the
     * activity behind the dialog.
     */
    public final View previousFocus;

    /**
     * The getClass calls throw NullPointerException at once if confirmText, confirmAction or
     * cancelText is null, before any view is built.
     */
    public ConfirmDialog(SettingsActivity activity, Bitmap backgroundBitmap, String title, String message, View content, boolean wrapContent, String confirmText, DeferredAction2 confirmAction, String cancelText, DeferredAction2 cancelAction) {
        super(activity);
        DeferredAction2 onConfirm = confirmAction;
        DeferredAction2 onCancel = cancelAction;
        confirmText.getClass();
        onConfirm.getClass();
        cancelText.getClass();
        this.activity = activity;
        this.confirmAction = onConfirm;
        this.cancelAction = onCancel;
        this.rootLayout = new FrameLayout(activity);
        this.focusHelper = new BlurEffect(this.rootLayout, 14);
        this.previousFocus = activity.getCurrentFocus();
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // which happens further down.
        requestWindowFeature(1);
        // A scrim at alpha 130 of 255 over the whole window. The window's own dimming is cleared
        // below, so this frame is the only darkening.
        this.rootLayout.setBackgroundColor(Color.argb(130, 3, 7, 15));
        this.rootLayout.setClipChildren(false);
        // Card width is 650dp, but never wider than the screen minus 80dp. For example, a 1920px
        // screen at density 2 gives min(1300, 1760) = 1300px, and a 600px screen at density 1
        // gives min(650, 520) = 520px.
        int minOf = Math.min(HomeHelpers.dpToPx(activity, (Integer) 650), activity.getResources().getDisplayMetrics().widthPixels - HomeHelpers.dpToPx(activity, (Integer) 80));
        // Card height is 242dp when wrapContent is true and 410dp otherwise, capped at screen
        // height minus 76dp. On a 720px screen at density 1 this gives min(410, 644) = 410px.
        int minOf2 = Math.min(HomeHelpers.dpToPx(activity, Integer.valueOf(wrapContent ? 242 : 410)), activity.getResources().getDisplayMetrics().heightPixels - HomeHelpers.dpToPx(activity, (Integer) 76));
        FrameLayout card = new FrameLayout(activity);
        card.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(activity, (Integer) 28), Color.argb(230, 12, 22, 36)));
        boolean hasMessage = false;
        card.setClipChildren(false);
        // Gravity 17 centres the card in the full-screen frame.
        this.rootLayout.addView(card, new FrameLayout.LayoutParams(minOf, minOf2, 17));
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(1);
        body.setPadding(HomeHelpers.dpToPx(body, (Integer) 28), HomeHelpers.dpToPx(body, (Integer) 24), HomeHelpers.dpToPx(body, (Integer) 28), HomeHelpers.dpToPx(body, (Integer) 22));
        body.setClipChildren(false);
        body.setClipToPadding(false);
        card.addView(body, new FrameLayout.LayoutParams(-1, -1));
        GlassDrawable2 cardGlass = BlurEffect.attach(this.focusHelper, body, 28, null, 24);
        TextView titleView = HomeHelpers.createTextView(activity, 24.0f, 0, 600, 6);
        titleView.setText(title);
        // The title goes in the first list passed to bind. The message, if any, is later passed in
        // the second list.
        cardGlass.bind(AppContext.listOf(titleView), LayerTheme.EMPTY);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.bottomMargin = HomeHelpers.dpToPx(activity, (Integer) 18);
        body.addView(titleView, titleParams);
        LinearLayout textWrap = new LinearLayout(activity);
        textWrap.setOrientation(1);
        textWrap.setClipChildren(false);
        // A null or blank message adds no message view at all, so textWrap may hold only the
        // content view, or nothing.
        if (message != null && !StringUtils2.isBlank(message)) {
            hasMessage = true;
        }
        if (hasMessage) {
            TextView messageView = HomeHelpers.createTextView(activity, 15.0f, Color.argb(220, 255, 255, 255), 0, 12);
            messageView.setText(message);
            messageView.setLineSpacing((float) HomeHelpers.dpToPx(activity, 4), 1.0f);
            cardGlass.bind(LayerTheme.EMPTY, AppContext.listOf(messageView));
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-1, -2);
            // The 16dp gap is added only when a content view follows the message.
            messageParams.bottomMargin = content != null ? HomeHelpers.dpToPx(activity, Integer.valueOf(16)) : 0;
            textWrap.addView(messageView, messageParams);
        }
        if (content != null) {
            textWrap.addView(content, new LinearLayout.LayoutParams(-1, -2));
        }
        // Only direct children of a LinearLayout content view get glass and focus handling.
        // Children that are not focusable, and views nested deeper, are left as they are.
        if (content instanceof LinearLayout) {
            LinearLayout contentLayout = (LinearLayout) content;
            int childCount = contentLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = contentLayout.getChildAt(index);
                if (child.isFocusable()) {
                    GlassDrawable2 childGlass = BlurEffect.attach(this.focusHelper, child, 14, null, 28);
                    if (child instanceof TextView) {
                        childGlass.bind(AppContext.listOf(child), LayerTheme.EMPTY);
                    }
                    child.setOnFocusChangeListener(new FocusChangeHandler(childGlass, child, (byte) 2));
                }
            }
        }
        // Height 0 with weight 1 makes the scroll area take whatever card height the title and
        // button row leave over. Long text scrolls, and the buttons stay pinned at the bottom.
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setVerticalScrollBarEnabled(false);
        // Mode 2 is View.OVER_SCROLL_NEVER.
        scrollView.setOverScrollMode(2);
        scrollView.setVerticalFadingEdgeEnabled(true);
        scrollView.setFadingEdgeLength(HomeHelpers.dpToPx(scrollView, (Integer) 10));
        scrollView.setPadding(HomeHelpers.dpToPx(scrollView, (Integer) 6), HomeHelpers.dpToPx(scrollView, (Integer) 4), HomeHelpers.dpToPx(scrollView, (Integer) 6), HomeHelpers.dpToPx(scrollView, (Integer) 8));
        scrollView.setClipToPadding(true);
        scrollView.addView(textWrap);
        body.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout buttonRow = new LinearLayout(this.activity);
        buttonRow.setOrientation(0);
        buttonRow.setClipChildren(false);
        buttonRow.setClipToPadding(false);
        buttonRow.setPadding(HomeHelpers.dpToPx(buttonRow, (Integer) 6), HomeHelpers.dpToPx(buttonRow, (Integer) 14), HomeHelpers.dpToPx(buttonRow, (Integer) 6), HomeHelpers.dpToPx(buttonRow, (Integer) 3));
        body.addView(buttonRow, new LinearLayout.LayoutParams(-1, -2));
        // The cancel button is added first, so it sits at the start of the row. The confirm button
        // is added second, gets the 16dp start margin, and is the one kept for focus.
        createButton(this, buttonRow, cancelText, new ButtonClickAction(this, (byte) 0));
        this.defaultButton = createButton(this, buttonRow, confirmText, new ButtonClickAction(this, (byte) 1));
        setContentView(this.rootLayout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the scrim and the rounded card show with no
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Input mode 16 is SOFT_INPUT_ADJUST_RESIZE. Clearing flag 2, FLAG_DIM_BEHIND, removes
            // the system dim so that it does not stack on the scrim.
            window.setSoftInputMode(16);
            window.clearFlags(2);
        }
        // Applied only after every glass layer has been attached, so all of them receive the
        // bitmap.
        this.focusHelper.applyBitmap(backgroundBitmap);
        setOnDismissListener(new DismissListener(this));
    }

    /**
     * Width 0 with weight 1 makes the two buttons split the row equally, at a fixed 46dp height.
     * Only a button that already has a sibling before it gets the 16dp start margin.
     */
    public static final GlassInkTextView createButton(ConfirmDialog dialog, LinearLayout parent, String text, DeferredAction2 action) {
        SettingsActivity activity = dialog.activity;
        GlassInkTextView textView = HomeHelpers.createTextView(activity, 16.0f, 0, 500, 6);
        textView.setText(text);
        textView.setGravity(17);
        textView.setFocusable(true);
        textView.setClickable(true);
        Integer num = 12;
        textView.setPadding(HomeHelpers.dpToPx(textView, num), 0, HomeHelpers.dpToPx(textView, num), 0);
        textView.setOnClickListener(new ClickListener(action, (byte) 2));
        GlassDrawable2 buttonGlass = BlurEffect.attach(dialog.focusHelper, textView, 22, null, 28);
        buttonGlass.bind(AppContext.listOf(textView), LayerTheme.EMPTY);
        textView.setOnFocusChangeListener(new FocusChangeHandler(buttonGlass, textView, (byte) 3));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, HomeHelpers.dpToPx(activity, (Integer) 46), 1.0f);
        if (parent.getChildCount() > 0) {
            params.setMarginStart(HomeHelpers.dpToPx(activity, (Integer) 16));
        }
        parent.addView(textView, params);
        return textView;
    }

    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Set after super.show, once the window is in use, so the dialog covers the whole
            // screen and not the default dialog size.
            window.setLayout(-1, -1);
        }
        this.defaultButton.requestFocus();
    }
}
