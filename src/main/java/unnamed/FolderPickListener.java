/*
 * Handles a pick in the add-to-folder list. The leading indexes belong to new-folder entries,
 * counted from a localized string's lines, and the rest index into folders.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.List;

/**
 * The add-to-folder list: the new-folder entries come first and ask for a name; a folder after
 * them takes the app.
 */
public final class FolderPickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final DesktopFolderStore store;
    public final AppInfo app;
    public final List folders;

    public FolderPickListener(HomeActivity activity, DesktopFolderStore store, AppInfo app, List folders) {
        this.activity = activity;
        this.store = store;
        this.app = app;
        this.folders = folders;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String newFolder = AppContext.text(R.string.i18n_homeactivity_021);
        // With a one-line string, index 0 opens the name dialog and index 1 picks folders.get(0).
        int newCount = StringUtils2.splitLines(newFolder).size();
        TileActions actions = new TileActions(this.activity);
        if (which < newCount) {
            this.activity.showRenameDialog(newFolder, new NameCallback(actions, this.app, (byte) 1));
            return;
        }
        TileSpec folder = (TileSpec) this.folders.get(which - newCount);
        // The app is added by package name to the chosen folder's id, and that folder is then
        // reloaded.
        this.store.addMemberAcrossFolders(this.app.packageName, folder.id);
        actions.reload(folder.id);
    }
}
