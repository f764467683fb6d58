/*
 * Draws a switch whose track colour and thumb position both follow progress. setChecked either
 * snaps progress to 0 or 1 or starts a 180 ms animation on the shared ChoreographerAnimator, and
 * onDraw reads progress on every frame. The view is neither focusable nor exposed to
 * accessibility.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A small on/off switch drawn as a rounded track with a round thumb. progress runs from 0 (off)
 * to 1 (on) and is animated by ValueUpdateAction kind 2.
 */
public final class ToggleSwitch extends View {
    public float progress;
    public boolean checked;
    public boolean initialized;
    public final ChoreographerAnimator animator = new ChoreographerAnimator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleSwitch(Context context) {
        super(context);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * The first call sets the state without animating; later changes slide the thumb.
     */
    public final void setChecked(boolean checked) {
        // The first call always goes through, even when it repeats the default false; later calls
        // with an unchanged value return early.
        if (initialized && this.checked == checked) return;
        this.checked = checked;
        // A detached view snaps instead of animating; cancelling the running animation stops it
        // from overwriting the snapped progress.
        if (!initialized || !isAttachedToWindow()) {
            initialized = true;
            animator.cancel();
            progress = checked ? 1 : 0;
            invalidate();
            return;
        }
        // The animation starts from the current progress, so reversing mid-slide continues from
        // where the thumb is.
        ChoreographerAnimator.startDefault(animator, 180, Easing.DEFAULT, new ValueUpdateAction(this, progress, checked, (byte) 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = HomeHelpers.dpToPx(this, 3);
        rect.set(0, 0, w, h);
        int off = Color.argb(70, 255, 255, 255);
        int on = Color.rgb(76, 175, 120);
        paint.setColor(blend(off, on, progress));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float radius = h / 2 - inset;
        // The thumb centre moves from inset+radius to w-inset-radius; for w=48, h=24 and an inset
        // of 3 px, radius is 9 and cx runs from 12 to 36.
        float cx = inset + radius + (w - 2 * (inset + radius)) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }

    /**
     * Each ARGB channel is interpolated on its own with HomeHelpers.lerp and truncated to int.
     */
    private static int blend(int from, int to, float t) {
        return Color.argb(
                (int) HomeHelpers.lerp(Color.alpha(from), Color.alpha(to), t),
                (int) HomeHelpers.lerp(Color.red(from), Color.red(to), t),
                (int) HomeHelpers.lerp(Color.green(from), Color.green(to), t),
                (int) HomeHelpers.lerp(Color.blue(from), Color.blue(to), t));
    }
}
