/*
 * Builds a modal overlay inside a given FrameLayout. A dimmed, clickable backdrop holds a centred
 * vertical column with a title, an optional message and any number of option chips added through
 * addButton. The backdrop starts fully transparent and is raised by 200dp of translation Z, and
 * dismiss fades it out. captureScreenshot renders a scaled-down copy of the screen into a bitmap
 * for the optional blur effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvevio.tvhome.HomeActivity;

public final class OverlayDialog {
    public DialogAction action;
    public BlurEffect blurEffect;
    public final FrameLayout backdrop;
    public final Context context;
    public final LinearLayout content;
    public final TaskRunnable2 hideRunnable;
    public final FrameLayout parent;
    public final GlassInkTextView titleView;
    public final GlassInkTextView messageView;

    public OverlayDialog(FrameLayout parent) {
        this.parent = parent;
        Context context = parent.getContext();
        this.context = context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setClipChildren(false);
        this.content = linearLayout;
        GlassInkTextView createTextView = HomeHelpers.createTextView(context, 28.0F, 0, 0, 10);
        createTextView.setGravity(Gravity.CENTER);
        this.titleView = createTextView;
        GlassInkTextView createTextView2 = HomeHelpers.createTextView(context, 16.0F, Color.argb(180, 255, 255, 255), 0, 12);
        createTextView2.setGravity(Gravity.CENTER);
        createTextView2.setLineSpacing(0.0F, 1.25F);
        this.messageView = createTextView2;
        this.hideRunnable = new TaskRunnable2(this, (byte) 7);

        linearLayout.addView(createTextView);
        // The message is fixed at 520dp wide with wrap-content height, so long text wraps. Margins
        // of 12dp above and 28dp below separate it from the title and the buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(context, Integer.valueOf(520)), -2);
        layoutParams.topMargin = HomeHelpers.dpToPx(context, 12);
        layoutParams.bottomMargin = HomeHelpers.dpToPx(context, 28);
        linearLayout.addView(createTextView2, layoutParams);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        frameLayout.setClipChildren(false);
        // Being clickable, the backdrop consumes touches on the dim area instead of letting them
        // reach the views underneath.
        frameLayout.setClickable(true);
        frameLayout.setAlpha(0.0F);
        frameLayout.setTranslationZ((float) HomeHelpers.dpToPx(context, 200));
        // With no outline provider, the raised backdrop casts no shadow.
        frameLayout.setOutlineProvider(null);
        this.backdrop = frameLayout;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        frameLayout.addView(linearLayout, layoutParams2);
        frameLayout.setOnKeyListener(new KeyHandler(this, (byte) 1));
    }

    public final void dismiss() {
        // Only an attached backdrop is animated. The 140 ms fade ends by running the dialog's end
        // action.
        if (this.backdrop.getParent() != null) {
            this.backdrop.animate().alpha(0.0F).setDuration(140L).withEndAction(new ActionRunnable(this, (byte) 16)).start();
        }
    }

    public final void setMessage(String str) {
        int i = 0;
        if (str == null) {
            str = "";
        }
        this.messageView.setText(str);
        GlassInkTextView glassInkTextView = this.messageView;
        // A null or empty message hides the view with GONE (8) so it takes no space; otherwise it
        // is VISIBLE (0).
        if (str.length() == 0) {
            i = 8;
        }
        glassInkTextView.setVisibility(i);
    }

    public final void captureScreenshot() {
        // A parent that has not been laid out has zero size, and nothing is captured.
        if (this.parent.getWidth() > 0 && this.parent.getHeight() > 0) {
            // Width is capped at 960 and height keeps the aspect ratio, so a 1920x1080 parent
            // gives 960x540 and a scale of 0.5 on both axes. A 3000x2 parent would compute height
            // 0, which is raised to 1 because a bitmap cannot be empty.
            int min = Math.min(this.parent.getWidth(), 960);
            float f = (float) min;
            int height = (int) ((((float) this.parent.getHeight()) * f) / ((float) this.parent.getWidth()));
            if (height < 1) {
                height = 1;
            }
            Bitmap bitmap = Bitmap.createBitmap(min, height, Bitmap.Config.ARGB_8888);
            bitmap.getClass();
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(f / ((float) this.parent.getWidth()), ((float) height) / ((float) this.parent.getHeight()));
            Context context = this.context;
            HomeActivity homeActivity = null;
            // A HomeActivity context draws its own backdrop into the canvas; any other context
            // draws the parent view.
            if (context instanceof HomeActivity) {
                homeActivity = (HomeActivity) context;
            }
            if (homeActivity != null) {
                homeActivity.drawBackdrop(canvas);
            } else {
                this.parent.draw(canvas);
            }
            BlurEffect blurEffect = this.blurEffect;
            if (blurEffect != null) {
                blurEffect.applyBitmap(bitmap);
            }
        }
    }

    public static void addButton(OverlayDialog overlayDialog, String str, Integer num, DeferredAction2 deferredAction2, int i) {
        // When bit 2 of i is set, num is discarded and the chip is built with null.
        if ((i & 2) != 0) {
            num = null;
        }
        str.getClass();
        OptionChip optionChip = new OptionChip(overlayDialog.context, str, num, new InputCallback(overlayDialog, deferredAction2, (byte) 7));
        ViewGroup viewGroup = overlayDialog.content;
        // Each chip is 420dp by 52dp with a 12dp top margin. Chips are appended to the column, so
        // buttons stack below the message in call order.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(overlayDialog.context, Integer.valueOf(420)), HomeHelpers.dpToPx(overlayDialog.context, Integer.valueOf(52)));
        layoutParams.topMargin = HomeHelpers.dpToPx(overlayDialog.context, 12);
        viewGroup.addView(optionChip, layoutParams);
    }
}
