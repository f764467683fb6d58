package unnamed;

import android.content.DialogInterface;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The tile image choice: stores the picked source in tile_source_<package>, stamps the tile's icon
 * revision so its cached tile is drawn again, and reloads the tile.
 */
public final class TileSourceListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final AppInfo app;
    public final String[] values;

    public TileSourceListener(HomeActivity activity, AppInfo app, String[] values) {
        this.activity = activity;
        this.app = app;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HomeActivity activity = this.activity;
        String pkg = this.app.packageName;
        long now = System.currentTimeMillis();
        activity.prefs.prefs.edit().putString("tile_source_".concat(pkg), this.values[which])
                .putLong("tile_icon_".concat(pkg), now).putLong("tile_icon_rev", now).commit();
        activity.tileIconRev = now;
        activity.repo.evictTiles(pkg);
        activity.worker.execute(new TaskRunnable(activity, pkg, true, (byte) 0));
    }
}
