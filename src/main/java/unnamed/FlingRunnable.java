/*
 * Drives animated scrolling of a RecyclerList one frame at a time: fling and startScroll configure
 * an OverScroller from origin 0,0, then post schedules run on the view's animation callback. Each
 * run reads the scroller's new position and turns the change since lastX/lastY into a delta. It
 * offers that delta to nested-scroll parents, lets the view consume it, updates any active
 * ScrollState and reposts itself until the scroll stops. The running and pendingPost flags
 * coordinate posting: a post made during run is recorded and carried out once run finishes. When
 * scrolling ends, leftover velocity feeds the edge glows.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.lang.reflect.Field;
import java.util.Arrays;

public final class FlingRunnable implements Runnable {
    public final RecyclerList view;
    public int lastX;
    public int lastY;
    /**
     * Interpolator that the current scroller was built with; a new OverScroller is created
     * whenever a different interpolator is needed, because OverScroller takes one only in its
     * constructor.
     */
    public Interpolator interpolator;
    /**
     * Set when post is called while run is executing; run then reposts once at its end instead of
     * setting the scroll state to 0.
     */
    public boolean pendingPost;
    public OverScroller scroller;
    /**
     * True only while run is executing, between its start-of-frame setup and its final repost
     * check.
     */
    public boolean running;

    public FlingRunnable(RecyclerList view) {
        this.view = view;
        Interpolator interp = RecyclerList.DEFAULT_INTERPOLATOR;
        this.interpolator = interp;
        this.running = false;
        this.pendingPost = false;
        this.scroller = new OverScroller(view.getContext(), interp);
    }

    public final void fling(int velocityX, int velocityY) {
        RecyclerList view = this.view;
        // Scroll state 2 is set here and is replaced by 0 in run once no repost is pending.
        view.setScrollState(2);
        // The deltas in run are measured from these, and every scroll here starts from 0,0, so
        // both must be reset before the scroller starts.
        this.lastY = 0;
        this.lastX = 0;
        Interpolator interp = this.interpolator;
        Interpolator defaultInterp = RecyclerList.DEFAULT_INTERPOLATOR;
        // A fling always uses the default interpolator, replacing any custom one left behind by
        // startScroll.
        if (interp != defaultInterp) {
            this.interpolator = defaultInterp;
            this.scroller = new OverScroller(view.getContext(), defaultInterp);
        }
        // The bounds span the full int range, so the scroller does not clamp the fling; the stop
        // test in run ends it when the view can no longer consume the motion.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        post();
    }

    public final void post() {
        // While run() is executing, defer the repost until it finishes.
        if (this.running) {
            this.pendingPost = true;
            return;
        }
        RecyclerList view = this.view;
        // Removing first means at most one callback of this runnable is queued at a time.
        view.removeCallbacks(this);
        Field field = ViewFields.cachedField;
        view.postOnAnimation(this);
    }

    public final void startScroll(int dx, int dy, int duration, Interpolator interpolator) {
        RecyclerList view = this.view;
        // Integer.MIN_VALUE asks for a derived duration: (larger distance / view size on that axis
        // + 1) * 300 ms, capped at 2000. For example, dx 500 and dy 100 on a width of 1000 give
        // (0.5 + 1) * 300 = 450. On a tie the height is the divisor, and a zero size with a
        // nonzero distance gives 2000.
        if (duration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            int scrollAmount = (absDx <= absDy) ? absDy : absDx;
            float f = ((float) scrollAmount / (absDx > absDy ? view.getWidth() : view.getHeight())) + 1.0f;
            float durationPerPage = 300.0f;
            float totalDuration = f * durationPerPage;
            duration = (int) totalDuration;
            duration = Math.min(duration, 2000);
        }
        Interpolator interp = interpolator;
        // A null interpolator means the default one.
        if (interpolator == null) {
            interp = RecyclerList.DEFAULT_INTERPOLATOR;
        }
        if (this.interpolator != interp) {
            this.interpolator = interp;
            this.scroller = new OverScroller(view.getContext(), interp);
        }
        this.lastX = 0;
        this.lastY = 0;
        view.setScrollState(2);
        this.scroller.startScroll(0, 0, dx, dy, duration);
        post();
    }

    @Override
    public final void run() {
        RecyclerList view = this.view;
        int[] nestedScrollOffset = view.nestedConsumed;
        // Without a layout manager nothing can scroll, so the callback and the animation are
        // cancelled and running stays false.
        if (view.layoutManager == null) {
            view.removeCallbacks(this);
            OverScroller overScroller = this.scroller;
            overScroller.abortAnimation();
            return;
        }
        // pendingPost is cleared at the start of the frame, so only posts made during this run
        // cause the repost at the end.
        this.pendingPost = false;
        this.running = true;
        view.ensureLayout();
        OverScroller overScroller2 = this.scroller;
        // computeScrollOffset returns false once the animation is over; then only the ScrollState
        // check and the end-of-run handling below take place.
        if (overScroller2.computeScrollOffset()) {
            int x = overScroller2.getCurrX();
            int y = overScroller2.getCurrY();
            // Each delta is the scroller's movement since the previous frame; for example, currX
            // 120 after lastX 80 gives dx 40.
            int dx = x - this.lastX;
            int dy = y - this.lastY;
            this.lastX = x;
            this.lastY = y;
            int adjustedDx = RecyclerList.computeOverscroll(dx, view.leftEdge, view.rightEdge, view.getWidth());
            int adjustedDy = RecyclerList.computeOverscroll(dy, view.topEdge, view.bottomEdge, view.getHeight());
            // consumed, scrollConsumed, dispatchConsumed and nestedScrollOffset are all the same
            // array, view.nestedConsumed; it is zeroed before each nested call so that the values
            // read afterwards come from that call alone.
            int[] consumed = view.nestedConsumed;
            consumed[1] = 0;
            consumed[0] = 0;
            boolean preDispatched = view.dispatchNestedPreScroll(adjustedDx, adjustedDy, 1, consumed, null);
            // Whatever a parent took in the pre-scroll is subtracted before the view scrolls.
            if (preDispatched) {
                adjustedDx -= nestedScrollOffset[0];
                adjustedDy -= nestedScrollOffset[1];
            }
            // 2 is View.OVER_SCROLL_NEVER, so this step is skipped when over-scrolling is
            // disabled.
            if (view.getOverScrollMode() != 2) {
                view.overScrollBy(adjustedDx, adjustedDy);
            }
            if (view.adapter != null) {
                int[] scrollConsumed = view.nestedConsumed;
                scrollConsumed[0] = 0;
                scrollConsumed[1] = 0;
                // After this call the array holds what the view itself scrolled. Those amounts
                // become dx and dy, and the remainders stay in adjustedDx/adjustedDy as the
                // unconsumed part.
                view.consumeNestedScroll(adjustedDx, adjustedDy, nestedScrollOffset);
                int consumedX = nestedScrollOffset[0];
                int consumedY = nestedScrollOffset[1];
                adjustedDx -= consumedX;
                adjustedDy -= consumedY;

                ScrollState scrollState = view.layoutManager.scrollState;
                if (scrollState != null && !scrollState.done && scrollState.active) {
                    // A smooth-scroll target is checked against the current item count: with no
                    // items the target is stopped, and a target past the end is clamped to the
                    // last item. For example, index 12 with 10 items becomes 9.
                    int itemCount = view.adapterHelper.count();
                    if (itemCount == 0) {
                        scrollState.stop();
                    } else {
                        int targetPos = scrollState.index;
                        if (targetPos < itemCount) {
                            scrollState.notifyScroll(consumedX, consumedY);
                        } else {
                            scrollState.index = itemCount - 1;
                            scrollState.notifyScroll(consumedX, consumedY);
                        }
                    }
                }
                dx = consumedX;
                dy = consumedY;
            } else {
                // Without an adapter nothing is consumed, so the whole delta counts as unconsumed.
                dx = 0;
                dy = 0;
            }
            if (!view.itemDecorations.isEmpty()) {
                view.invalidate();
            }
            int[] dispatchConsumed = view.nestedConsumed;
            dispatchConsumed[0] = 0;
            dispatchConsumed[1] = 0;
            // The consumed and unconsumed amounts are offered to nested parents. Whatever the
            // parents take is removed from the unconsumed remainder, which then drives the stop
            // test and the edge glow.
            view.dispatchNestedScroll(dx, dy, adjustedDx, adjustedDy, null, 1, dispatchConsumed);
            adjustedDx -= nestedScrollOffset[0];
            adjustedDy -= nestedScrollOffset[1];
            if (dx != 0 || dy != 0) {
                view.dispatchOnScrolled(dx, dy);
            }
            if (!RecyclerList.hasActiveEdgeEffect(view)) {
                view.invalidate();
            }
            // The scroll stops when the scroller has finished, or when, on each axis, it has
            // either reached its final position or left distance unconsumed. For example, a
            // vertical fling with 30 px left over and currX equal to finalX stops.
            boolean atEdgeX = overScroller2.getCurrX() == overScroller2.getFinalX();
            boolean atEdgeY = overScroller2.getCurrY() == overScroller2.getFinalY();
            boolean stopped = overScroller2.isFinished() || ((atEdgeX || adjustedDx != 0) && (atEdgeY || adjustedDy != 0));

            ScrollState scrollState = view.layoutManager.scrollState;
            boolean pagerDoneWithScroll = scrollState != null && scrollState.done;

            // A ScrollState with done set keeps reposting, as does any scroll that has not
            // stopped; the scroll listener's onScrolled fires only on these continuing frames.
            if (pagerDoneWithScroll || !stopped) {
                post();
                OnScrollListener listener = view.scrollListener;
                if (listener != null) {
                    listener.onScrolled(view, dx, dy);
                }
            } else {
                if (view.getOverScrollMode() != 2) {
                    // The remaining speed is signed by the direction of the unconsumed delta on
                    // each axis; an axis with no unconsumed delta gets 0. A glow absorbs the
                    // velocity only if its previous effect has finished.
                    int velocity = (int) overScroller2.getCurrVelocity();
                    int velocityX = 0;
                    int velocityY = 0;
                    if (adjustedDx < 0) {
                        velocityX = -velocity;
                    } else if (adjustedDx > 0) {
                        velocityX = velocity;
                    }
                    if (adjustedDy < 0) {
                        velocityY = -velocity;
                    } else if (adjustedDy > 0) {
                        velocityY = velocity;
                    }
                    if (velocityX < 0) {
                        view.ensureLeftGlow();
                        if (view.leftEdge.isFinished()) {
                            view.leftEdge.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        view.ensureRightGlow();
                        if (view.rightEdge.isFinished()) {
                            view.rightEdge.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        view.ensureTopGlow();
                        if (view.topEdge.isFinished()) {
                            view.topEdge.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        view.ensureBottomGlow();
                        if (view.bottomEdge.isFinished()) {
                            view.bottomEdge.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        view.postInvalidateOnAnimation();
                    }
                }

                // With USE_FAST_FLING set, once scrolling ends the view's ViewInfoStore positions
                // are filled with -1 and its flags are cleared.
                if (RecyclerList.USE_FAST_FLING) {
                    ViewInfoStore store = view.viewInfo;
                    int[] positions = store.positions;
                    if (positions != null) {
                        Arrays.fill(positions, -1);
                    }
                    store.flags = 0;
                }
            }

            int sdk = Build.VERSION.SDK_INT;
            // Only on SDK 35 and higher, the absolute current velocity is passed to
            // FrameRateHelper.onFling on each frame that computes a new offset.
            if (sdk >= 35) {
                float currVelocity = overScroller2.getCurrVelocity();
                FrameRateHelper.onFling(view, Math.abs(currVelocity));
            }
        }

        // This runs even after the scroller has finished, so a ScrollState with done set still
        // gets a zero-distance notifyScroll.
        ScrollState scrollState = view.layoutManager.scrollState;
        if (scrollState != null && scrollState.done) {
            scrollState.notifyScroll(0, 0);
        }

        // running is cleared before the repost check, so any post made after this line goes
        // straight to the view.
        this.running = false;
        // A post requested during this run is carried out now. Otherwise the scroll ends: the
        // state becomes 0 and the nested scroll of type 1, the type passed to both dispatch calls,
        // is stopped.
        if (this.pendingPost) {
            view.removeCallbacks(this);
            Field field = ViewFields.cachedField;
            view.postOnAnimation(this);
        } else {
            view.setScrollState(0);
            view.stopNestedScroll(1);
        }
    }
}
