/*
 * Draws vertical and horizontal scrollbar thumbs with their tracks over a RecyclerList, as an item
 * decoration, and keeps the visibility state that fades them in and out. The constructor sizes the
 * drawables, connects the show/hide animator to the fade listeners, and registers itself on the
 * list three times: as a decoration, as a scroll listener, and through a ScrollSync. onDrawOver
 * paints each visible thumb at its stored center. When the list's size has changed, it records the
 * new size and resets the state instead of drawing. setState drives the pressed look, show() and a
 * delayed hideRunnable. scrollOffset turns thumb movement into a scroll distance, and the two hit
 * tests check a point against the current thumb bounds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.ArrayList;

public final class FastScroller extends ItemDecoration {
    /**
     * Applied to the vertical thumb while state is 2; EMPTY_STATE_SET restores its normal look
     * when state leaves 2.
     */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public int verticalThumbHeight;
    /**
     * Center of the vertical thumb in list pixels, used both for drawing and for hit testing, so
     * both always agree on where the thumb is.
     */
    public int verticalThumbCenterY;
    public float verticalDragY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    public float horizontalDragX;
    public int recyclerViewWidth;
    public int recyclerViewHeight;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    /**
     * 0 only invalidates the list, 1 shows the bars and posts the hide after 1500 ms, and 2
     * presses the thumb and cancels any pending hide; see setState.
     */
    public byte state;
    public byte dragState;
    /**
     * Each range holds two entries, and scrollOffset treats range[1] - range[0] as the usable bar
     * length.
     */
    public final int[] verticalRange;
    public final int[] horizontalRange;
    public final ValueAnimator showHideAnimator;
    /**
     * While this is 0 onDrawOver draws nothing; show() moves it to 1, and it restarts the fade
     * only from 0 or 3.
     */
    public byte animationState;
    /**
     * Posted with a delay by setState and removed again before each repost, so at most one hide is
     * pending through these paths.
     */
    public final TaskRunnable2 hideRunnable;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int verticalMargin;
    public final int horizontalMargin;
    public RecyclerList recyclerView;

    public FastScroller(RecyclerList recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange, int margin) {
        boolean willNotDraw = false;
        this.recyclerViewWidth = 0;
        this.recyclerViewHeight = 0;
        this.verticalVisible = false;
        this.horizontalVisible = false;
        this.state = 0;
        this.dragState = 0;
        this.verticalRange = new int[2];
        this.horizontalRange = new int[2];
        this.showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animationState = 0;
        this.hideRunnable = new TaskRunnable2(this, (byte) 3);
        ScrollSync scrollSync = new ScrollSync(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;

        // Thumbs and tracks are never thinner than defaultWidth; for example, defaultWidth 8 with
        // an intrinsic width of 4 gives 8.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.verticalMargin = scrollbarMinimumRange;
        this.horizontalMargin = margin;
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);
        // Both fade listeners receive this scroller, so animation updates and the animation end
        // can act on its fields.
        this.showHideAnimator.addListener(new FadeAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new FadeUpdateListener(this));
        // recyclerView is still null here, so a null list argument returns at once and leaves the
        // scroller unattached.
        RecyclerList previousParent = this.recyclerView;
        if (previousParent == recyclerView) {
            return;
        }
        // Detach from the previously attached list first
        if (previousParent != null) {
            ArrayList decorations = previousParent.itemDecorations;
            LayoutManager layoutManager = previousParent.layoutManager;
            if (layoutManager != null) {
                layoutManager.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }
            decorations.remove(this);
            if (decorations.isEmpty()) {
                // Overscroll mode 2 is View.OVER_SCROLL_NEVER; with no decorations left and no
                // overscroll glow, the old list may skip drawing.
                if (previousParent.getOverScrollMode() == 2) {
                    willNotDraw = true;
                }
                previousParent.setWillNotDraw(willNotDraw);
            }
            previousParent.stopScroll();
            previousParent.requestLayout();
            RecyclerList recyclerList = this.recyclerView;
            recyclerList.onScrollListeners.remove(this);
            if (recyclerList.activeScrollListener == this) {
                recyclerList.activeScrollListener = null;
            }
            ArrayList arrayList = this.recyclerView.scrollListeners;
            if (arrayList != null) {
                arrayList.remove(scrollSync);
            }
            this.recyclerView.removeCallbacks(this.hideRunnable);
        }
        this.recyclerView = recyclerView;
        // Registers on the new list in three roles: decoration, scroll listener, and the
        // ScrollSync entry in scrollListeners.
        recyclerView.addDecoration(this);
        this.recyclerView.onScrollListeners.add(this);
        RecyclerList recyclerList = this.recyclerView;
        ArrayList scrollSyncs = recyclerList.scrollListeners;
        // The list's scrollListeners collection is created on first use.
        if (scrollSyncs == null) {
            scrollSyncs = new ArrayList<>();
            recyclerList.scrollListeners = scrollSyncs;
        }
        scrollSyncs.add(scrollSync);
    }

    // Converts a drag from startPosition to currentPosition into a scroll distance, or 0 if it leaves the scrollable range
    public static int scrollOffset(float startPosition, float currentPosition, int[] range, int viewLength, int scrollOffset, int thumbLength) {
        int availableScrollBarLength = range[1] - range[0];
        // A zero-length bar range returns 0 before the division, so no infinite or NaN distance is
        // produced.
        if (availableScrollBarLength == 0) {
            return 0;
        }
        int scrollableViewLength = viewLength - thumbLength;
        // Scales the drag from bar pixels to content pixels and truncates toward zero. For
        // example, range {0, 100}, viewLength 1000 and thumbLength 100 give 900 scrollable pixels,
        // so a 10 px drag gives 90.
        int percentageMangling = (int) ((currentPosition - startPosition) / availableScrollBarLength * scrollableViewLength);
        int offset = scrollOffset + percentageMangling;
        // With scrollOffset 850, that 90 would reach 940, past 900, so the whole step is dropped
        // and 0 is returned instead of clamping.
        if (offset >= scrollableViewLength || offset < 0) {
            return 0;
        }
        return percentageMangling;
    }

    @Override
    public final void onDrawOver(Canvas canvas) {
        int recyclerViewWidth = this.recyclerViewWidth;
        View view = this.recyclerView;
        // Draws only when the cached size still matches the list. Otherwise the code below caches
        // the new size, and setState(0) invalidates the list so the next pass draws with correct
        // positions.
        if (recyclerViewWidth == view.getWidth() && this.recyclerViewHeight == view.getHeight()) {
            if (this.animationState != 0) {
                if (this.verticalVisible) {
                    int verticalThumbWidth = this.verticalThumbWidth;
                    int thumbLeft = this.recyclerViewWidth - verticalThumbWidth;
                    int verticalThumbHeight = this.verticalThumbHeight;
                    // The thumb is centered on verticalThumbCenterY; center 300 with height 80
                    // gives a top of 260.
                    int thumbTop = this.verticalThumbCenterY - verticalThumbHeight / 2;
                    Drawable drawable = this.verticalThumbDrawable;
                    drawable.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);
                    Drawable drawable2 = this.verticalTrackDrawable;
                    drawable2.setBounds(0, 0, this.verticalTrackWidth, this.recyclerViewHeight);
                    // Layout direction 1 is right-to-left: the track sits at the left edge, and
                    // the thumb is mirrored by translating by its width and scaling x by -1, then
                    // the transform is undone in reverse order.
                    if (view.getLayoutDirection() == 1) {
                        drawable2.draw(canvas);
                        canvas.translate(verticalThumbWidth, thumbTop);
                        canvas.scale(-1.0f, 1.0f);
                        drawable.draw(canvas);
                        canvas.scale(-1.0f, 1.0f);
                        canvas.translate(-verticalThumbWidth, -thumbTop);
                    } else {
                        // Left-to-right puts the bar on the right edge; for example, width 1000
                        // and thumb 20 give x 980.
                        canvas.translate(thumbLeft, 0.0f);
                        drawable2.draw(canvas);
                        canvas.translate(0.0f, thumbTop);
                        drawable.draw(canvas);
                        // Undoes both translations so later drawing on the shared canvas starts
                        // from the original origin.
                        canvas.translate(-thumbLeft, -thumbTop);
                    }
                }
                if (this.horizontalVisible) {
                    int horizontalThumbHeight = this.horizontalThumbHeight;
                    // The horizontal bar runs along the bottom edge, with its thumb centered on
                    // horizontalThumbCenterX.
                    int thumbTop = this.recyclerViewHeight - horizontalThumbHeight;
                    int horizontalThumbWidth = this.horizontalThumbWidth;
                    int thumbLeft = this.horizontalThumbCenterX - horizontalThumbWidth / 2;
                    Drawable drawable3 = this.horizontalThumbDrawable;
                    drawable3.setBounds(0, 0, horizontalThumbWidth, horizontalThumbHeight);
                    Drawable drawable4 = this.horizontalTrackDrawable;
                    drawable4.setBounds(0, 0, this.recyclerViewWidth, this.horizontalTrackHeight);
                    canvas.translate(0.0f, thumbTop);
                    drawable4.draw(canvas);
                    canvas.translate(thumbLeft, 0.0f);
                    drawable3.draw(canvas);
                    canvas.translate(-thumbLeft, -thumbTop);
                }
            }
            return;
        }
        this.recyclerViewWidth = view.getWidth();
        this.recyclerViewHeight = view.getHeight();
        setState(0);
    }

    public final boolean isPointInHorizontalThumb(float x, float y) {
        // Only the bottom band, horizontalThumbHeight tall, can hit. Within it, x must lie within
        // half the width of the center, inclusive; the integer halving means width 81 allows 40 on
        // each side.
        if (y < this.recyclerViewHeight - this.horizontalThumbHeight) {
            return false;
        }
        int thumbCenterX = this.horizontalThumbCenterX;
        int thumbWidth = this.horizontalThumbWidth;
        return x >= thumbCenterX - (thumbWidth / 2) && x <= thumbCenterX + (thumbWidth / 2);
    }

    public final boolean isPointInVerticalThumb(float x, float y) {
        // In right-to-left layout the thumb is at the left edge, so x must be at most the thumb
        // width; otherwise x must be in the rightmost thumb-width strip.
        if (this.recyclerView.getLayoutDirection() == 1) {
            if (x > this.verticalThumbWidth) {
                return false;
            }
        } else {
            if (x < this.recyclerViewWidth - this.verticalThumbWidth) {
                return false;
            }
        }
        int thumbCenterY = this.verticalThumbCenterY;
        int thumbHeight = this.verticalThumbHeight;
        return y >= thumbCenterY - (thumbHeight / 2) && y <= thumbCenterY + (thumbHeight / 2);
    }

    public final void setState(int state) {
        View view = this.recyclerView;
        TaskRunnable2 hideRunnable = this.hideRunnable;
        Drawable verticalThumbDrawable = this.verticalThumbDrawable;
        // Entering state 2 presses the thumb and cancels any pending hide, so the bars stay up
        // while the thumb is held.
        if (state == 2 && this.state != 2) {
            verticalThumbDrawable.setState(PRESSED_STATE_SET);
            view.removeCallbacks(hideRunnable);
        }
        // State 0 only requests a redraw; any other state calls show().
        if (state == 0) {
            view.invalidate();
        } else {
            show();
        }
        // Leaving state 2 releases the pressed look and reposts the hide at 1200 ms. Otherwise, a
        // request for state 1 reposts it at 1500 ms, removing any earlier post first.
        if (this.state == 2 && state != 2) {
            verticalThumbDrawable.setState(EMPTY_STATE_SET);
            view.removeCallbacks(hideRunnable);
            view.postDelayed(hideRunnable, 1200L);
        } else if (state == 1) {
            view.removeCallbacks(hideRunnable);
            view.postDelayed(hideRunnable, 1500L);
        }
        // Stored last because the checks above compare against the previous state.
        this.state = (byte) state;
    }

    public final void show() {
        byte animationState = this.animationState;
        ValueAnimator valueAnimator = this.showHideAnimator;
        // Returns while a show is running or the bars are shown; only 0 (hidden) or 3 starts a new
        // fade-in, and 3 first cancels the running animator.
        if (animationState != 0) {
            if (animationState != 3) {
                return;
            }
            valueAnimator.cancel();
        }
        this.animationState = 1;
        // Starts from the current animated value, so a half-faded bar resumes rather than jumping;
        // at 0.4 it animates 0.4 to 1.0 over the fixed 500 ms.
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0F);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }
}
