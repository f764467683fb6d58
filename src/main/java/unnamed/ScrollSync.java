package unnamed;

/**
 * Moves a FastScroller's vertical thumb to follow the list's scroll and shows it.
 */
public final class ScrollSync extends OnScrollListener {
    public final FastScroller scroller;

    public ScrollSync(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerList list, int dy) {
        FastScroller scroller = this.scroller;
        int range = list.computeVerticalScrollRange();
        int height = scroller.recyclerViewHeight;
        // The thumb shows only when the content is at least the scrollbar's minimum range taller
        // than the list.
        scroller.verticalVisible = range - height > 0 && height >= scroller.verticalMargin;
        if (!scroller.verticalVisible) {
            if (scroller.state != 0) {
                scroller.setState(0);
            }
            return;
        }
        float middle = list.computeVerticalScrollOffset() + height / 2.0f;
        scroller.verticalThumbCenterY = (int) (height * middle / range);
        scroller.verticalThumbHeight = Math.min(height, height * height / range);
        if (scroller.state == 0 || scroller.state == 1) {
            scroller.setState(1);
        }
    }
}
