package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home grid's adapter: one tile per AppInfo in items, drawn by the LauncherModel on a small
 * pool. A click launches the app, opens the folder or switches to the input; in move mode the
 * D-pad swaps the moving tile with its neighbour.
 */
public final class TileAdapter {
    public final LauncherModel repo;
    public final int tileWidth;
    public final int tileHeight;
    public final HomeActivity activity;
    public final ArrayList items = new ArrayList();
    public final AdapterObservable observable = new AdapterObservable();
    public final ExecutorService pool = Executors.newFixedThreadPool(2);
    // Package of the tile being moved, or null.
    public String movingPackage;
    public boolean stableIds;
    public int columns;
    // Tiles in the first row.
    public int visibleCount;

    public TileAdapter(LauncherModel repo, int tileWidth, int tileHeight, HomeActivity activity) {
        this.repo = repo;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.activity = activity;
    }

    /** Replaces the tiles with a freshly loaded list. */
    public final void setItems(List list) {
        this.items.clear();
        this.items.addAll(list);
        this.visibleCount = Math.min(this.columns, this.items.size());
        this.observable.notifyChanged();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int indexOfId(String id) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((AppInfo) this.items.get(i)).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public final TileHolder createHolder(RecyclerList list) {
        AppTileView card = new AppTileView(this.activity);
        card.setLayoutParams(new ViewGroup.LayoutParams(this.tileWidth, this.tileHeight));
        TileHolder holder = new TileHolder(card, this);
        card.setOnClickListener(holder);
        card.setOnKeyListener(holder);
        card.setOnLongClickListener(new TileLongClickListener(holder, this, new LongClickState()));
        card.setOnFocusChangeListener(new FocusChangeHandler2(holder, card, this, (byte) 1));
        return holder;
    }

    public final void bindHolder(TileHolder holder, int position) {
        AppInfo entry = (AppInfo) this.items.get(position);
        AppTileView card = holder.card;
        card.bind(entry.label, entry.packageName.equals(this.movingPackage));
        holder.boundId = entry.id;
        // A cached tile shows at once; any other is drawn on the pool and set if the holder
        // still shows the same item.
        TileBitmap cached = (TileBitmap) this.repo.tileCache.get(this.repo.cacheKey(entry.id));
        if (cached != null) {
            card.image.setImageBitmap(cached._bitmap);
            return;
        }
        card.image.setImageDrawable(null);
        this.pool.execute(new GridTask(holder, entry, null, (byte) 1));
    }

    public final void onTileClick(int position) {
        HomeActivity activity = this.activity;
        // OK on the moving tile drops it where it is.
        if (activity.movingIndex >= 0) {
            activity.finishMove();
            return;
        }
        AppInfo entry = (AppInfo) CollectionUtils2.getOrNull(position, this.items);
        if (entry == null) {
            return;
        }
        activity.selectedIndex = position;
        if (entry.tileSpec != null) {
            new TileActions(activity).open(entry.tileSpec);
        } else if (entry.input != null) {
            new TaskDispatcher2(activity, entry.input, (byte) 18).run();
        } else {
            launch(entry);
        }
    }

    public final void launch(AppInfo entry) {
        HomeActivity activity = this.activity;
        String packageName = entry.packageName;
        try {
            Intent intent = this.repo.createLaunchIntent(entry);
            activity.startActivity(intent);
            activity.rememberLaunch(packageName);
            HomeHelpers.recordRecentApp(activity, packageName);
            activity.promoteRecent(packageName);
        } catch (Exception e) {
            Toast.makeText(activity, HttpUtils.getFormattedString(new Object[]{entry.label}, 1,
                    activity.getResources(), R.string.i18n_homeactivity_005), Toast.LENGTH_SHORT).show();
        }
    }

    /** In move mode the D-pad swaps the moving tile with the neighbour in that direction. */
    public final boolean onMoveKey(int position, int keyCode, KeyEvent event) {
        HomeActivity activity = this.activity;
        if (activity.movingIndex < 0 || keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        int size = this.items.size();
        int columns = this.columns;
        int target;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                target = position - columns;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                target = position + columns;
                // Down into a short last row lands on its last tile.
                if (target >= size && position / columns < (size - 1) / columns) {
                    target = size - 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                target = position - 1;
                break;
            default:
                target = position + 1;
                break;
        }
        if (target < 0 || target >= size) {
            return true;
        }
        Collections.swap(this.items, position, target);
        activity.movingIndex = target;
        this.observable.notifyRangeChanged(position, 1);
        this.observable.notifyRangeChanged(target, 1);
        activity.focusTile(target);
        return true;
    }
}
