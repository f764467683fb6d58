/*
 * Shows a full-screen welcome overlay that plays a 5600 ms animation driven by Choreographer frame
 * callbacks. renderFrame maps elapsed time to the graphic's progress, then fades in and raises the
 * continue button, giving it focus once. startAnimation posts frame callbacks while time remains.
 * doFrame adds the time since frameStartMs to the stored elapsedMs, and does nothing unless
 * animating is set and release has not run. release stops the callbacks, cancels any animator
 * tagged on the button and shuts down the executor; detaching from the window calls it.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;
import android.widget.FrameLayout;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WelcomeView extends FrameLayout implements Choreographer.FrameCallback {
    /**
     * By this point both eased values in renderFrame are clamped at 1, so later frames would not
     * change anything.
     */
    private static final long ANIMATION_DURATION_MS = 5600;
    public final GlassInkTextView continueButton;
    public final ExecutorService executor;
    public final WelcomeGraphic graphic;
    public final SettingsTitleSupplier primaryAction;
    public final SettingsTitleSupplier secondaryAction;
    /**
     * Uptime when the current run started.
     */
    public long frameStartMs = 0;
    /**
     * Time accounted before the current run. It is set to the full duration only when the
     * animation completes.
     */
    public long elapsedMs = 0;
    public boolean animating = false;
    /**
     * Makes the button reveal and its focus grab happen only once.
     */
    public boolean contentShown = false;
    public boolean shown = false;
    public boolean released = false;

    public WelcomeView(HomeActivity context, SettingsTitleSupplier onContinued, SettingsTitleSupplier onContent) {
        super(context);
        this.primaryAction = onContinued;
        this.secondaryAction = onContent;
        this.executor = Executors.newSingleThreadExecutor();
        this.graphic = new WelcomeGraphic(context);
        GlassInkTextView textView = HomeHelpers.createTextView(context, 17.0f, 0, 500, 6);
        textView.setText(AppContext.getString(R.string.welcome_continue));
        textView.setGravity(17);
        textView.setTextColor(-13544074);
        Integer horizontalPadding = 24;
        Integer verticalPadding = 12;
        textView.setPadding(HomeHelpers.dpToPx(context, horizontalPadding), HomeHelpers.dpToPx(context, verticalPadding), HomeHelpers.dpToPx(context, horizontalPadding), HomeHelpers.dpToPx(context, verticalPadding));
        // Stays invisible until renderFrame first gives it a non-zero alpha.
        textView.setVisibility(4);
        textView.setFocusable(true);
        textView.setClickable(true);
        AutoClickListener c = new AutoClickListener(this, (byte) 3);
        textView.setOnClickListener(c);
        textView.setOnFocusChangeListener(new FocusHighlightListener(textView, (byte) 1));
        textView.setAccessibilityLiveRegion(1);
        this.continueButton = textView;
        setBackgroundColor(-13203506);
        setTranslationZ(HomeHelpers.dpToPx(context, 402));
        setFocusable(true);
        setContentDescription(AppContext.getString(R.string.welcome_writing));
        addView(this.graphic, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(-2, -2, 81);
        // 10.5% of the screen height: 1080 px gives 113 after truncation.
        buttonParams.bottomMargin = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.105f);
        addView(textView, buttonParams);
        // Queued on the single-thread executor, which release shuts down.
        this.executor.execute(new DeferredTask2(this, context, (byte) 4));
        requestFocus();
    }

    public final void renderFrame(long elapsedMs) {
        // Progress goes from 0 to 1 between 300 ms and 4600 ms. At 2450 ms it is (2450-300)/4300 =
        // 0.5.
        float welcomeProgress = MathUtils.coerceIn((elapsedMs - 300) / 4300.0f, 0.0f, 1.0f);
        WelcomeGraphic graphic = this.graphic;
        graphic.progress = welcomeProgress;
        graphic.invalidate();
        // The button fades in from 4950 ms to 5600 ms. At 5275 ms its alpha is 0.5 and it sits 4
        // dp below its resting place.
        float buttonAlpha = MathUtils.coerceIn((elapsedMs - 4950) / 650.0f, 0.0f, 1.0f);
        GlassInkTextView textView = this.continueButton;
        // The first frame with visible alpha drops the overlay's description, shows the button and
        // moves focus to it.
        if (buttonAlpha > 0.0f && !this.contentShown) {
            this.contentShown = true;
            setContentDescription(null);
            textView.setVisibility(0);
            textView.requestFocus();
        }
        textView.setAlpha(buttonAlpha);
        textView.setTranslationY((1.0f - buttonAlpha) * HomeHelpers.dpToPx(getContext(), 8));
    }

    public final void release() {
        // Later calls return immediately, so detaching after an explicit release is harmless.
        if (this.released) {
            return;
        }
        this.released = true;
        this.animating = false;
        Choreographer.getInstance().removeFrameCallback(this);
        Object buttonAnimatorTag = this.continueButton.getTag(R.id.motion_focus);
        // Only a ChoreographerAnimator stored under that tag is cancelled; any other tag value is
        // ignored.
        ChoreographerAnimator animator = buttonAnimatorTag instanceof ChoreographerAnimator ? (ChoreographerAnimator) buttonAnimatorTag : null;
        if (animator != null) {
            animator.cancel();
        }
        this.executor.shutdownNow();
    }

    public final void startAnimation() {
        long elapsed = this.elapsedMs;
        // Removing before posting keeps a single pending callback. Once the duration has been
        // reached, the final frame is drawn directly instead.
        if (elapsed < ANIMATION_DURATION_MS) {
            this.frameStartMs = SystemClock.uptimeMillis();
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            renderFrame(elapsed);
        }
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        if (this.released || !this.animating) {
            return;
        }
        // The stored base plus the uptime since this run began.
        long elapsedMs = (this.elapsedMs + SystemClock.uptimeMillis()) - this.frameStartMs;
        renderFrame(elapsedMs);
        if (elapsedMs < ANIMATION_DURATION_MS) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            // Snapping to exactly the duration means a later startAnimation takes the
            // direct-render branch.
            this.elapsedMs = ANIMATION_DURATION_MS;
            this.frameStartMs = 0L;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
