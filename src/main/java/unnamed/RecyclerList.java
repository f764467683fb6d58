/*
 * A ViewGroup that keeps one attached holder per adapter item and hands placement, scrolling and
 * focus moves to its ListLayoutManager. Adapter notifications reach onDataChanged or
 * onRangeChanged, which grow, trim and rebind holders and then request layout. layoutTiles places
 * the children, clamps the scroll offset and runs any jump that was waiting for layout. Scroll
 * frames come from the flinger, which setScrollState cancels, and layout-manager scrolls are
 * reported through dispatchOnScrolled. Edge glows are created lazily and drawn over children and
 * decorations in draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;

import java.util.ArrayList;

/**
 * The home screen's list widget: one vertical grid of tiles. It keeps a holder for every item (the
 * grid holds at most a few hundred apps), so D-pad focus moves between real views, and it scrolls
 * by its own scroll offset, telling `scrollListeners` of every change.
 */
public class RecyclerList extends ViewGroup {
    // (t - 1)^5 + 1, the quintic ease-out of flings and smooth scrolls.
    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator(2.5f);
    public static final boolean USE_FAST_FLING = Build.VERSION.SDK_INT >= 21;
    /**
     * Null until setAdapter. The notification methods use it, and they run only after setAdapter
     * has registered the list.
     */
    public TileAdapter adapter;
    /**
     * May be null. Most paths check it, but consumeNestedScroll calls it directly, so that path
     * needs a manager set.
     */
    public ListLayoutManager layoutManager;
    // OnScrollListener entries, each told of every scroll by onScrolled(list, dy).
    public ArrayList scrollListeners;
    // The one listener told of each fling frame.
    public OnScrollListener scrollListener;
    /**
     * Each is drawn over the children in draw, in the order added.
     */
    public final ArrayList itemDecorations = new ArrayList();
    // Touch handlers (View.OnTouchListener) that may take over a gesture, such as a fast scroller.
    public final ArrayList onScrollListeners = new ArrayList();
    /**
     * The handler that claimed the current gesture in onInterceptTouchEvent. It is cleared on
     * ACTION_UP or ACTION_CANCEL.
     */
    public Object activeScrollListener;
    /**
     * The constructor installs a TileItemAnimator. onRangeChanged animates changes only while the
     * animator is one.
     */
    public GridItemAnimator itemAnimator;
    // One holder per adapter position.
    public final ArrayList holders = new ArrayList();
    /**
     * Made once per list. Whenever the scroll state leaves 2, setScrollState removes its queued
     * frame and aborts its scroller.
     */
    public final FlingRunnable flinger;
    public final int[] nestedConsumed = new int[2];
    public EdgeEffect leftEdge;
    public EdgeEffect topEdge;
    public EdgeEffect rightEdge;
    public EdgeEffect bottomEdge;
    public final ViewInfoStore viewInfo = new ViewInfoStore();
    public final ItemCountSource adapterHelper = new ItemCountSource(this);
    // 0 idle, 1 dragging, 2 settling.
    public int scrollState;
    /**
     * True only while layoutChildren runs. While it is set, requestChildFocus does not scroll the
     * focused child into view.
     */
    public boolean inLayout;
    /**
     * An adapter position to bring on screen at the next layout, or -1 for none.
     */
    public int pendingJump = -1;

    public RecyclerList(Context context) {
        super(context);
        TileItemAnimator animator = new TileItemAnimator();
        // The animator gets its back reference before it is installed.
        animator.list = this;
        this.itemAnimator = animator;
        this.flinger = new FlingRunnable(this);
    }

    public final void setAdapter(TileAdapter tileAdapter) {
        // Unregisters from the old adapter first, so the list does not hear changes from two
        // adapters. It then rebuilds every holder for the new adapter at once.
        if (this.adapter != null) {
            this.adapter.observable.observers.remove(this);
        }
        this.adapter = tileAdapter;
        tileAdapter.observable.observers.add(this);
        onDataChanged();
    }

    public final void setLayoutManager(ListLayoutManager manager) {
        this.layoutManager = manager;
        // The manager gets its back reference, and the layout request lets it place the children.
        manager.list = this;
        requestLayout();
    }

    public final ListLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public final GridItemAnimator getItemAnimator() {
        return this.itemAnimator;
    }

    /** Every holder stays attached here, so there is no cache of detached views to size. */
    public final void setItemViewCacheSize(int size) {
    }

    public final void addDecoration(ItemDecoration decoration) {
        if (this.layoutManager != null) {
            this.layoutManager.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
        }
        // A ViewGroup skips draw() unless told it draws, so the first decoration turns drawing on
        // so that onDrawOver runs.
        if (this.itemDecorations.isEmpty()) {
            setWillNotDraw(false);
        }
        this.itemDecorations.add(decoration);
        requestLayout();
    }

    public final TileHolder findHolder(int position) {
        // Null for any index outside 0..size-1, so callers such as jumpTo treat a position out of
        // range like one with no holder yet.
        if (position < 0 || position >= this.holders.size()) {
            return null;
        }
        return (TileHolder) this.holders.get(position);
    }

    public final int getAdapterPosition(ViewHolder holder) {
        // A holder from another list, or one trimmed in onDataChanged (its owner is cleared),
        // gives -1.
        return holder.owner == this ? holder.position : -1;
    }

    public static ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Only children whose params are GridLayoutParamsBase carry a holder; any other child
        // gives null.
        return params instanceof GridLayoutParamsBase ? ((GridLayoutParamsBase) params).holder : null;
    }

    /** Scrolls at once so the item at position is on screen; before the first layout it waits for it. */
    public final void jumpTo(int position) {
        // Ends a running fling first, so it cannot carry the list away from the item.
        stopScroll();
        TileHolder holder = findHolder(position);
        // Without a placed view, or with a layout pending, the item's place on screen is not
        // final. The jump is stored, and layoutTiles performs it after placing the children.
        if (holder == null || this.layoutManager == null || !holder.itemView.isLaidOut() || isLayoutRequested()) {
            this.pendingJump = position;
            requestLayout();
            return;
        }
        this.pendingJump = -1;
        View view = holder.itemView;
        this.layoutManager.requestChildRectangleOnScreen(this, view, new Rect(0, 0, view.getWidth(), view.getHeight()), true, false);
    }

    /** Scrolls vertically by dy over duration ms (Integer.MIN_VALUE: from the distance). */
    public final void smoothScrollTo(int dx, int dy, Interpolator interpolator, int duration, boolean nested) {
        // The grid scrolls only vertically.
        if (this.layoutManager == null || dy == 0) {
            return;
        }
        // The nested flag only opens the vertical nested-scroll channel; the distance itself still
        // goes to the flinger.
        if (nested) {
            startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        }
        this.flinger.startScroll(0, dy, duration, interpolator);
    }

    public final void stopScroll() {
        setScrollState(0);
    }

    public final void setScrollState(int state) {
        // Only a change of state does anything. Any state but 2 (settling) cancels the flinger, so
        // entering 1 for a drag also ends a fling.
        if (state == this.scrollState) {
            return;
        }
        this.scrollState = state;
        if (state != 2) {
            removeCallbacks(this.flinger);
            this.flinger.scroller.abortAnimation();
        }
    }

    /** Runs a pending layout now, so a scroll frame works on placed children. */
    public final void ensureLayout() {
        // isLaidOut keeps this from laying out before the framework's first layout pass.
        if (this.layoutManager != null && isLayoutRequested() && isLaidOut()) {
            layoutTiles();
        }
    }

    /** Scrolls by dy as far as the content allows; consumed gets the distances scrolled. */
    public final void consumeNestedScroll(int dx, int dy, int[] consumed) {
        consumed[0] = 0;
        // consumed[0] is always 0. consumed[1] is the distance the layout manager reports it
        // scrolled, and a dy of 0 skips the call.
        consumed[1] = dy != 0 ? this.layoutManager.scrollVerticallyBy(dy, this) : 0;
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        // The platform keeps one nested-scroll channel, so touch and non-touch types share it.
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // The platform call does not report what the parent took, so consumed stays as given.
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public final void stopNestedScroll(int type) {
        stopNestedScroll();
    }

    public final void dispatchOnScrolled(int dx, int dy) {
        ArrayList listeners = this.scrollListeners;
        if (listeners != null) {
            // Walks from last to first, so a listener that removes itself during onScrolled does
            // not shift the ones still to be called. Only dy is passed on.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((OnScrollListener) listeners.get(i)).onScrolled(this, dy);
            }
        }
    }

    /** Releases the edge glows that a scroll of dx, dy pulls away from. */
    public final void overScrollBy(int dx, int dy) {
        // The non-short-circuit | gives every edge its release check, rather than stopping at the
        // first that reports true.
        boolean released = release(this.leftEdge, dx > 0) | release(this.rightEdge, dx < 0)
                | release(this.topEdge, dy > 0) | release(this.bottomEdge, dy < 0);
        if (released) {
            postInvalidateOnAnimation();
        }
    }

    private static boolean release(EdgeEffect edge, boolean pulledAway) {
        // True only when the scroll moves away from the edge and onRelease finishes it at once; an
        // edge still animating its release gives false.
        if (edge == null || edge.isFinished() || !pulledAway) {
            return false;
        }
        edge.onRelease();
        return edge.isFinished();
    }

    /**
     * A stretched edge takes up a fling's delta first (API 31 stretch edges); returns what is left
     * for scrolling.
     */
    public static int computeOverscroll(int delta, EdgeEffect startEdge, EdgeEffect endEdge, int size) {
        // Without a size the pull fraction cannot be formed, and stretch distances exist only from
        // API 31.
        if (size <= 0 || Build.VERSION.SDK_INT < 31) {
            return delta;
        }
        // A positive delta scrolls away from the start edge, so the edge's stretch takes it up
        // first. Multiplying by 4 / size turns pixels into a pull fraction, and size / 4 turns it
        // back.
        if (delta > 0 && startEdge != null && startEdge.getDistance() != 0.0f) {
            // Example: size 1000 and delta 40 ask for a pull of -0.16. If the edge gives back
            // -0.16, consumed = round(-250 * -0.16) = 40 and nothing scrolls. If it gives back
            // only -0.1, consumed is 25, the edge is finished and 15 remains.
            int consumed = Math.round(-size / 4.0f * startEdge.onPullDistance(-delta * 4.0f / size, 0.5f));
            if (consumed != delta) {
                startEdge.finish();
            }
            return delta - consumed;
        }
        if (delta < 0 && endEdge != null && endEdge.getDistance() != 0.0f) {
            // This mirrors the start edge. A delta of -40 over size 1000 asks the end edge for
            // 0.16, and consumed carries the sign of delta.
            int consumed = Math.round(size / 4.0f * endEdge.onPullDistance(delta * 4.0f / size, 0.5f));
            if (consumed != delta) {
                endEdge.finish();
            }
            return delta - consumed;
        }
        return delta;
    }

    public static boolean hasActiveEdgeEffect(RecyclerList list) {
        return active(list.leftEdge) || active(list.topEdge) || active(list.rightEdge) || active(list.bottomEdge);
    }

    private static boolean active(EdgeEffect edge) {
        return edge != null && !edge.isFinished();
    }

    public final void ensureLeftGlow() {
        if (this.leftEdge == null) {
            // The side glows take the height as their width, because draw rotates them by 90 or
            // 270 degrees to lie along the side edges.
            this.leftEdge = newEdge(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    public final void ensureRightGlow() {
        if (this.rightEdge == null) {
            this.rightEdge = newEdge(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    public final void ensureTopGlow() {
        if (this.topEdge == null) {
            // The top and bottom glows lie along the width, so they take it as their width.
            this.topEdge = newEdge(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public final void ensureBottomGlow() {
        if (this.bottomEdge == null) {
            this.bottomEdge = newEdge(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private EdgeEffect newEdge(int width, int height) {
        // Glows are drawn in draw(), which a ViewGroup skips unless told it draws.
        setWillNotDraw(false);
        EdgeEffect edge = new EdgeEffect(getContext());
        edge.setSize(width, height);
        return edge;
    }

    // Called by the adapter's observable: the item set changed as a whole.
    public final void onDataChanged() {
        TileAdapter tileAdapter = this.adapter;
        int count = tileAdapter.getItemCount();
        // The focused item's id is read before rebinding, since binding may give its holder
        // another item.
        String focusedId = null;
        View focused = getFocusedChild();
        ViewHolder focusedHolder = focused != null ? getChildViewHolder(focused) : null;
        if (tileAdapter.stableIds && focusedHolder instanceof TileHolder) {
            focusedId = ((TileHolder) focusedHolder).boundId;
        }
        while (this.holders.size() > count) {
            // Removes from the end, so the remaining holders keep matching their positions. A
            // removed holder loses its owner, and getAdapterPosition then gives -1 for it.
            ViewHolder holder = (ViewHolder) this.holders.remove(this.holders.size() - 1);
            holder.owner = null;
            holder.position = -1;
            removeView(holder.itemView);
        }
        while (this.holders.size() < count) {
            TileHolder holder = tileAdapter.createHolder(this);
            holder.owner = this;
            ViewGroup.LayoutParams given = holder.itemView.getLayoutParams();
            // The view's own params are copied into GridLayoutParams so they can carry the holder.
            // With no params, the view fills the width and wraps its height (-1, -2).
            GridLayoutParams params = given != null ? new GridLayoutParams(given) : new GridLayoutParams(-1, -2);
            params.holder = holder;
            this.holders.add(holder);
            addView(holder.itemView, params);
        }
        for (int i = 0; i < count; i++) {
            // Every position is rebound, including holders that already existed, because any item
            // may have moved.
            bind(i);
        }
        // With stable ids, focus follows its item to the item's new position.
        if (focusedId != null) {
            int index = tileAdapter.indexOfId(focusedId);
            // focusedHolder is non-null here, since focusedId is set only for a TileHolder. If the
            // item kept its index, focus already sits on the right holder.
            if (index >= 0 && index != focusedHolder.position) {
                ((ViewHolder) this.holders.get(index)).itemView.requestFocus();
            }
        }
        requestLayout();
    }

    // Called by the adapter's observable: count items from start changed in place.
    public final void onRangeChanged(int start, int count) {
        // A count mismatch means items were inserted or removed, which a changed range cannot
        // describe, so the list falls back to a full rebuild.
        if (this.adapter.getItemCount() != this.holders.size()) {
            onDataChanged();
            return;
        }
        // The range is clamped to the existing holders. For example, start 8 and count 5 over 10
        // holders rebinds only 8 and 9; a negative start begins at 0.
        int end = Math.min(this.holders.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            bind(i);
            if (this.itemAnimator instanceof TileItemAnimator) {
                ((TileItemAnimator) this.itemAnimator).animateChange((ViewHolder) this.holders.get(i));
            }
        }
    }

    private void bind(int position) {
        TileHolder holder = (TileHolder) this.holders.get(position);
        // The position is written before bindHolder runs, so the holder already reports it during
        // binding.
        holder.position = position;
        this.adapter.bindHolder(holder, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes only the list from the specs; no child is measured in this pass.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.layoutManager != null) {
            layoutTiles();
        }
    }

    private void layoutTiles() {
        // inLayout brackets layoutChildren so that focus changes during placement do not trigger
        // scrolls from requestChildFocus.
        this.inLayout = true;
        this.layoutManager.layoutChildren(this);
        this.inLayout = false;
        // Fewer rows than before can leave the offset past the end.
        int max = this.layoutManager.maxScroll(this);
        // Example: if the content now allows at most 300 and the offset is 450, dy = -150 scrolls
        // back to 300 and the listeners hear -150.
        if (getScrollY() > max) {
            int dy = max - getScrollY();
            scrollBy(0, dy);
            dispatchOnScrolled(0, dy);
        }
        int position = this.pendingJump;
        if (position >= 0) {
            // A jump stored by jumpTo runs only now that the children are placed. It is cleared
            // first, so it runs once.
            this.pendingJump = -1;
            TileHolder holder = findHolder(position);
            if (holder != null) {
                View view = holder.itemView;
                this.layoutManager.requestChildRectangleOnScreen(this, view, new Rect(0, 0, view.getWidth(), view.getHeight()), true, false);
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (this.layoutManager != null && !this.inLayout) {
            // Before the first layout the child is brought on screen at once; after that, with a
            // non-immediate scroll.
            this.layoutManager.requestChildRectangleOnScreen(this, child, new Rect(0, 0, child.getWidth(), child.getHeight()), !isLaidOut(), false);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return this.layoutManager != null && this.layoutManager.requestChildRectangleOnScreen(this, child, rect, immediate, false);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View found = this.layoutManager != null ? this.layoutManager.onInterceptFocusSearch(this, focused, direction) : null;
        // The layout manager may choose the next tile itself. A null result falls back to the
        // platform search.
        return found != null ? found : super.focusSearch(focused, direction);
    }

    @Override
    public int computeVerticalScrollRange() {
        return this.layoutManager != null ? this.layoutManager.contentHeight : super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollOffset() {
        // The offset is the view's own scroll and the extent is its height, so the scrollbar
        // follows the list's own scrolling over contentHeight.
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Handlers are asked in the order added. The first to return true claims the gesture, and
        // later events go straight to it in onTouchEvent.
        for (Object handler : this.onScrollListeners) {
            if (handler instanceof View.OnTouchListener && ((View.OnTouchListener) handler).onTouch(this, event)) {
                this.activeScrollListener = handler;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object handler = this.activeScrollListener;
        if (handler == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // The end of a gesture releases the claim, but the ending event still reaches the handler.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.activeScrollListener = null;
        }
        return ((View.OnTouchListener) handler).onTouch(this, event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Decorations are drawn after the children, and the glows after both.
        super.draw(canvas);
        for (Object decoration : this.itemDecorations) {
            ((ItemDecoration) decoration).onDrawOver(canvas);
        }
        // Glows are drawn in the visible window, which starts at the scroll offset.
        int width = getWidth();
        int height = getHeight();
        // The non-short-circuit | draws every glow, and any glow still animating schedules another
        // frame.
        boolean more = drawEdge(canvas, this.topEdge, 0.0f, 0.0f, 0.0f)
                | drawEdge(canvas, this.bottomEdge, 180.0f, -width, -height)
                | drawEdge(canvas, this.leftEdge, 270.0f, -height, 0.0f)
                | drawEdge(canvas, this.rightEdge, 90.0f, 0.0f, -width);
        if (more) {
            postInvalidateOnAnimation();
        }
    }

    private boolean drawEdge(Canvas canvas, EdgeEffect edge, float degrees, float dx, float dy) {
        if (edge == null || edge.isFinished()) {
            return false;
        }
        int save = canvas.save();
        // Moves to the scroll offset and then rotates, so each glow lies along its edge. For
        // example, the bottom glow is turned 180 degrees and shifted by -width, -height back into
        // view.
        canvas.translate(0.0f, getScrollY());
        canvas.rotate(degrees);
        canvas.translate(dx, dy);
        boolean more = edge.draw(canvas);
        canvas.restoreToCount(save);
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only params that can carry a holder are accepted, so addView replaces any other params
        // through generateLayoutParams.
        return params instanceof GridLayoutParamsBase;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams(-1, -2);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new GridLayoutParams(params);
    }
}
