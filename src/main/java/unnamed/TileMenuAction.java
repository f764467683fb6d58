/*
 * Carries out one long-press menu action for a tile, picked by actionId. 0 opens the system app
 * details page, 1 offers a folder dialog, 2 hides the app, and 3 opens the wallpaper screen to
 * upload a tile icon. 4 restores the default icon, and any other value asks for the tile source.
 * Each branch returns DeviceGuard.unitInstance once done. Branches 1 and 3 need AppContext.context
 * to be set; without it they call TaggedFunctions.throwIllegalState and return null if that call
 * returns.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.WallpaperActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A tile's long-press menu action, chosen by [actionId].
 * [activity] the enclosing activity; [tile] the tile the menu was opened
 * on. */
public final class TileMenuAction implements DeferredAction2 {
    public final byte actionId;
    public final HomeActivity activity;
    public final AppInfo tile;

    public TileMenuAction(HomeActivity activity, AppInfo tile, byte actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.tile = tile;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
        case 0: {
            // Open the system app-info page
            activity.startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:".concat(tile.packageName)))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return DeviceGuard.unitInstance;
        }
        case 1: {
            // Add to a folder: the new-folder entries first, then the existing folders
            DesktopFolderStore store = new DesktopFolderStore(activity);
            // The folder list is loaded once and handed to the click listener, so the listener and
            // the dialog's folder names come from the same list.
            List folders = store.loadFolders();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(AppContext.text(R.string.i18n_homeactivity_020));
            // Items start with the new-folder entries, one per line of that string resource,
            // followed by the folder names in load order.
            List newFolderItems = StringUtils2.splitLines(AppContext.text(R.string.i18n_homeactivity_021));
            ArrayList folderNames = new ArrayList<>(CollectionUtils3.sizeOrDefault(folders));
            Iterator iterator = folders.iterator();
            while (iterator.hasNext()) {
                folderNames.add(((TileSpec) iterator.next()).name);
            }
            AlertDialog.Builder itemsBuilder = builder.setItems(
                    (CharSequence[]) CollectionUtils2.concat(newFolderItems, folderNames).toArray(new String[0]),
                    new FolderPickListener(activity, store, tile, folders));
            // The cancel label comes from the application context's resources, not from the
            // activity.
            Context context = AppContext.context;
            if (context != null) {
                String cancel = context.getResources().getString(R.string.i18n_homeactivity_023);
                itemsBuilder.setNegativeButton(cancel, null).show();
                return DeviceGuard.unitInstance;
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        case 2: {
            // Hide the app: add it to the hidden packages and reload the tiles
            activity.prefs.setHiddenPackages(SetUtilsKt.plusElement(activity.prefs.getHiddenPackages(), tile.packageName));
            HomeActivity.reloadApps(activity, null, 3);
            return DeviceGuard.unitInstance;
        }
        case 3: {
            // Replace icon: open the wallpaper picker for this tile and show
            // the scan hint
            activity.startActivity(new Intent(activity, WallpaperActivity.class).putExtra("upload_tile_icon",
                    tile.packageName));
            Context context = AppContext.context;
            if (context != null) {
                Toast.makeText(activity, HttpUtils.getFormattedString(
                                        new Object[]{tile.label}, 1, context.getResources(),
                                        R.string.icon_scan_hint),
                                Toast.LENGTH_LONG)
                        .show();
                return DeviceGuard.unitInstance;
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        case 4: {
            // Restore the default icon: delete the override file, stamp the
            // icon revision, evict the cached tile and reload it in the background
            String pkg = tile.packageName;
            MathUtils.tileIconFile(activity, pkg).delete();
            TvHomePrefs iconPrefs = new TvHomePrefs(activity);
            long now = System.currentTimeMillis();
            // The same timestamp goes to this package's key and to the shared revision, and commit
            // runs before that revision is read back into activity.tileIconRev.
            iconPrefs.prefs.edit().putLong("tile_icon_".concat(pkg), now)
                    .putLong("tile_icon_rev", now).commit();
            activity.tileIconRev = activity.prefs.prefs.getLong("tile_icon_rev", 0L);
            // Evicts the cached tiles for this package, then queues a reload task for it on
            // activity.worker.
            activity.repo.evictTiles(pkg);
            activity.worker.execute(new TaskRunnable(activity, pkg, true, (byte) 0));
            return DeviceGuard.unitInstance;
        }
        default: {
            // Tile source: auto / banner / icon / classic, stored per package
            String current = "auto";
            String[] values = {"auto", "banner", "icon", "classic"};
            Integer[] labelIds = {R.string.tile_source_auto, R.string.tile_source_banner,
                    R.string.tile_source_icon, R.string.tile_source_classic};
            // Labels are built in the same order as values, so a dialog index lines up with the
            // stored value it stands for.
            ArrayList labels = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                labels.add(activity.getString(labelIds[i].intValue()));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.tile_source_choose) + " · " + tile.label);
            String stored = activity.prefs.prefs.getString("tile_source_".concat(tile.packageName), "auto");
            // A null result keeps the default "auto".
            if (stored != null) {
                current = stored;
            }
            int checked = -1;
            // The current source picks the preselected index: stored "icon" checks 2, while a
            // value not in the list leaves -1, and the dialog then preselects 0, auto.
            for (int i = 0; i < 4; i++) {
                if (current.equals(values[i])) {
                    checked = i;
                    break;
                }
            }
            builder.setSingleChoiceItems(
                            (CharSequence[]) labels.toArray(new String[0]),
                            checked >= 0 ? checked : 0,
                            new TileSourceListener(activity, tile, values))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return DeviceGuard.unitInstance;
        }
        }
    }
}
