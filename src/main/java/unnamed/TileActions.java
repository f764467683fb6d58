package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Desktop folder actions of the home screen: open a folder, create, rename and ungroup one. Each
 * change is saved in the DesktopFolderStore and reloads the tiles.
 */
public final class TileActions implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final DesktopFolderStore store;
    // The member apps listed by the open folder dialog.
    public final ArrayList shown = new ArrayList();

    public TileActions(HomeActivity activity) {
        this.activity = activity;
        this.store = new DesktopFolderStore(activity);
    }

    /** Lists the folder's visible member apps; picking one launches it. */
    public final void open(TileSpec folder) {
        HashMap apps = new HashMap();
        for (Object item : this.activity.repo.queryLauncherItems()) {
            apps.put(((AppInfo) item).id, item);
        }
        Set hidden = this.activity.prefs.getHiddenPackages();
        this.shown.clear();
        for (Object member : folder.members) {
            Object app = apps.get(member);
            if (app != null && !hidden.contains(member)) {
                this.shown.add(app);
            }
        }
        String[] labels = new String[this.shown.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((AppInfo) this.shown.get(i)).label;
        }
        new AlertDialog.Builder(this.activity).setTitle(folder.name).setItems(labels, this)
                .setNegativeButton(Session.tr(R.string.i18n_homeactivity_038), null).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.adapter.launch((AppInfo) this.shown.get(which));
    }

    public final void rename(TileSpec folder, String name) {
        List folders = this.store.loadFolders();
        ArrayList renamed = new ArrayList(folders.size());
        for (Object item : folders) {
            TileSpec spec = (TileSpec) item;
            renamed.add(spec.id.equals(folder.id) ? new TileSpec(spec.id, name, spec.members) : spec);
        }
        this.store.saveFolders(renamed);
        reload(folder.id);
    }

    /** Removes the folder; its apps return to the grid. */
    public final void ungroup(TileSpec folder) {
        ArrayList kept = new ArrayList();
        for (Object item : this.store.loadFolders()) {
            if (!((TileSpec) item).id.equals(folder.id)) {
                kept.add(item);
            }
        }
        this.store.saveFolders(kept);
        reload(null);
    }

    /** Creates a folder called name holding the app, taking it out of any other folder. */
    public final void createFolder(String name, AppInfo app) {
        String id = "folder_" + System.currentTimeMillis();
        ArrayList folders = new ArrayList(this.store.loadFolders());
        folders.add(new TileSpec(id, name, new ArrayList()));
        this.store.saveFolders(folders);
        this.store.addMemberAcrossFolders(app.packageName, id);
        reload(id);
    }

    /** Drops the changed folder's cached tile and reloads the grid, focusing focusId if given. */
    public final void reload(String focusId) {
        if (focusId != null) {
            this.activity.repo.evictTiles(focusId);
        }
        HomeActivity.reloadApps(this.activity, focusId, focusId == null ? 3 : 0);
    }
}
