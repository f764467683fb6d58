package unnamed;

import android.animation.ValueAnimator;

/**
 * Applies a FastScroller's fade value to its vertical thumb and track and redraws the list.
 */
public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastScroller scroller;

    public FadeUpdateListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        FastScroller scroller = this.scroller;
        int alpha = (int) (((Float) animation.getAnimatedValue()).floatValue() * 255.0f);
        scroller.verticalThumbDrawable.setAlpha(alpha);
        scroller.verticalTrackDrawable.setAlpha(alpha);
        if (scroller.recyclerView != null) {
            scroller.recyclerView.invalidate();
        }
    }
}
