/*
 * Ends a FastScroller show or hide animation by settling the scroller's state from the animator's
 * final value, and ignores ends that follow a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled = false;

    public final FastScroller owner;

    public FadeAnimatorListener(FastScroller owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled animator still gets onAnimationEnd; the flag swallows that one end and
        // resets for the next run.
        if (this.cancelled) {
            this.cancelled = false;
            return;
        }

        FastScroller owner = this.owner;
        // A final value of 0 means fully hidden, so both the animation state and the state become
        // 0; any other value leaves the state at 2 and redraws.
        if (((Float) owner.showHideAnimator.getAnimatedValue()).floatValue() == 0.0F) {
            owner.animationState = 0;
            owner.setState(0);
        } else {
            owner.animationState = 2;
            owner.recyclerView.invalidate();
        }
    }
}
