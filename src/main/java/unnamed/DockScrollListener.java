/*
 * Drives the home screen's scroll effects from the grid's scroll events, reading and writing
 * fields of the shared HomeActivity. Each event first recomputes activity.gridScroll. It uses an
 * absolute offset from the first visible child's adapter position when one exists, and otherwise
 * adds dy to the previous value. It then moves the dock, its shadow and the overlay up by that
 * amount. A 0..1 ratio of the offset cross-fades the frame hint, the frost view, the glass
 * drawable and, when no shelf is shown, the big clock.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvevio.tvhome.HomeActivity;

public final class DockScrollListener extends OnScrollListener {
    public final HomeActivity activity;
    public final LinearLayout overlay;

    public DockScrollListener(HomeActivity homeActivity, LinearLayout linearLayout) {
        this.activity = homeActivity;
        this.overlay = linearLayout;
    }

    @Override // unnamed.OnScrollListener
    public final void onScrolled(RecyclerList recyclerList, int dy) {
        // 0 is View.VISIBLE; it is switched to 4 (View.INVISIBLE) below once the overlay has
        // scrolled out.
        int visibility = 0;
        int initialFlag = HomeActivity.STABLE;
        HomeActivity homeActivity = this.activity;
        // -1 marks "no adapter position", which makes the code fall back to adding dy.
        int position = -1;
        RecyclerList grid = homeActivity.grid;
        LayoutManager layoutManager = grid.getLayoutManager();
        Integer num = null;
        if (layoutManager != null) {
            ViewGroup gridGroup = homeActivity.grid;
            View childAt = gridGroup.getChildAt(0);
            if (childAt != null) {
                ViewHolder childViewHolder = RecyclerList.getChildViewHolder(childAt);
                if (childViewHolder != null) {
                    RecyclerList owner = childViewHolder.owner;
                    if (owner != null) {
                        position = owner.getAdapterPosition(childViewHolder);
                    }
                }
                Integer adapterPosition = position >= 0 ? Integer.valueOf(position) : null;
                if (adapterPosition != null) {
                    // Absolute scroll offset derived from the first visible row
                    num = Integer.valueOf((((adapterPosition.intValue() / homeActivity.columns) * homeActivity.shelfHeight) + homeActivity.gridTop) - LayoutManager.getTopOffset(childAt));
                }
            }
        }
        // Example with first visible position 7, 3 columns, shelfHeight 200, gridTop 40 and a top
        // offset of 10: (7/3)*200 + 40 - 10 = 430.
        homeActivity.gridScroll = num != null ? num.intValue() : dy + homeActivity.gridScroll;
        float scrolled = homeActivity.gridScroll;
        // Reaches 1 after 70% of one shelf height has been scrolled; with shelfHeight 200 that is
        // 140 px, so 70 px gives 0.5.
        float clamp = MathUtils.coerceIn(scrolled / (homeActivity.shelfHeight * 0.7f), 0.0f, 1.0f);
        View dockView = homeActivity.dock;
        // Negative so that the dock, its shadow and the overlay slide up in step with the grid
        // content.
        float translation = -scrolled;
        dockView.setTranslationY(translation);
        View dockBorder = homeActivity.dockShadow;
        if (dockBorder != null) {
            dockBorder.setTranslationY(translation);
        }
        LinearLayout linearLayout = this.overlay;
        linearLayout.setTranslationY(translation);
        View statusPill = homeActivity.frameHint;
        float fade = 1.0f - clamp;
        statusPill.setAlpha(fade);
        // Hides the overlay only once the scroll offset reaches its bottom edge, that is, once it
        // is fully off the top.
        if (scrolled > 0.0f && scrolled >= linearLayout.getBottom()) {
            visibility = 4;
        }
        linearLayout.setVisibility(visibility);
        View dockAlphaView = homeActivity.dock;
        dockAlphaView.setAlpha(1.0f);
        View frostView = homeActivity.frost;
        frostView.setAlpha(clamp);
        GlassDrawable glassDrawable = homeActivity.scrollGlass;
        glassDrawable.alpha = MathUtils.coerceIn(clamp, 0.0f, 1.0f);
        glassDrawable.invalidateSelf();
        ImageView dockImage = homeActivity.dock;
        // While scrolled, the dock always shows the glass drawable. At the top, the preference
        // decides between glass and the plain dock drawable.
        if (scrolled > 0.0f) {
            dockImage.setImageDrawable(homeActivity.scrollGlass);
            Drawable glass = homeActivity.scrollGlass;
            glass.invalidateSelf();
        } else {
            TvHomePrefs tvHomePrefs = homeActivity.prefs;
            Drawable drawable;
            if (tvHomePrefs.isExtremeGlass()) {
                drawable = homeActivity.scrollGlass;
            } else {
                drawable = homeActivity.dockDrawable;
            }
            dockImage.setImageDrawable(drawable);
        }
        // The big clock fades only when no shelf is visible; otherwise its alpha is left as is.
        if (homeActivity.shelfVisible) {
            return;
        }
        View bigClock = homeActivity.bigClock;
        bigClock.setAlpha(fade);
    }
}
