/*
 * Posted work that fills a HomeActivity's shelf with a fetched list of items. It drops the result
 * when it is stale or cannot be shown: the generation or package no longer matches, the activity
 * is paused or destroyed, the control center is visible, or the cover or item is missing.
 * Otherwise it resets the shelf position state, sets the source title, and rebuilds one dot per
 * item. It then shows the first item and starts rotation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevio.tvhome.HomeActivity;

import java.util.List;

public final class ShelfUpdateRunnable implements Runnable {
    public final long generation;
    public final HomeActivity activity;

    public final String sourceKey;

    public final Bitmap cover;
    public final DockImages item;

    public final List items;

    public ShelfUpdateRunnable(long generation, HomeActivity activity, String sourceKey, Bitmap cover, DockImages item, List items) {
        this.generation = generation;
        this.activity = activity;
        this.sourceKey = sourceKey;
        this.cover = cover;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void run() {
        long generation = this.generation;
        HomeActivity activity = this.activity;
        String sourceKey = this.sourceKey;
        Bitmap cover = this.cover;
        DockImages item = this.item;
        List items = this.items;
        // Generation and package are compared with the activity's current values, so a result
        // captured for any other generation or package is discarded.
        if (generation != activity.shelfGeneration || !StringUtils.areEqual(activity.shelfPackage, sourceKey) || !activity.resumed || activity.isDestroyed()) return;
        ControlCenter control = activity.control;
        if (control == null) {
            StringUtils.throwUninitializedProperty("control");
            // The helper throws for a property that was never set; throw null only ends the
            // branch.
            throw null;
        }
        if (control.visible || cover == null || item == null) return;
        activity.shelfItems = items;
        activity.shelfIndex = 0;
        activity.shelfTarget = 0;
        activity.shelfSelect = false;
        TextView shelfSource = activity.shelfSource;
        if (shelfSource == null) {
            StringUtils.throwUninitializedProperty("shelfSource");
            throw null;
        }
        ShelfRepository shelfRepository = ShelfRepository.instance;

        String title;
        // Reads the title maps under the listCache monitor. A known title wins; otherwise the
        // fetch source's name is used, and an unknown key gives "".
        synchronized (ShelfRepository.listCache) {
            title = (String) ShelfRepository.sourceTitles.get(sourceKey);
            if (title == null) {
                FetchSource fetchSource = (FetchSource) ShelfRepository.buildSourceOptions().get(sourceKey);
                String sourceName = fetchSource != null ? fetchSource.name : null;

                title = sourceName == null ? "" : sourceName;
            }
        }
        shelfSource.setText((CharSequence) title);
        ViewGroup shelfDots = activity.shelfDots;
        if (shelfDots == null) {
            StringUtils.throwUninitializedProperty("shelfDots");
            throw null;
        }
        shelfDots.removeAllViews();
        int size = items.size();
        // Adds one 7dp dot with a 7dp start margin for each item, so an empty list leaves the dot
        // row empty.
        for (int i = 0; i < size; i++) {
            ViewGroup shelfDots2 = activity.shelfDots;
            if (shelfDots2 == null) {
                StringUtils.throwUninitializedProperty("shelfDots");
                throw null;
            }
            View view = new View(activity);
            view.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(view, 4), -1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(activity, 7), HomeHelpers.dpToPx(activity, 7));
            lp.setMarginStart(HomeHelpers.dpToPx(activity, 7));
            shelfDots2.addView(view, (ViewGroup.LayoutParams) lp);
        }
        // Index 0 matches the shelfIndex reset above.
        activity.applyShelfItem(0, cover, item);
        activity.setShelfVisible(true);
        activity.updateShelfHint();
        activity.scheduleShelfRotate();
    }
}
