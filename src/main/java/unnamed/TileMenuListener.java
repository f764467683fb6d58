/*
 * Dispatches a folder tile's menu choice. The dialog is dismissed first, then the work goes to
 * TileActions or to the activity. index is the tile's grid position, used only for moving.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The folder tile menu: 0 open, 1 rename, 2 move, 3 ungroup.
 */
public final class TileMenuListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final TileSpec tile;
    public final TileActions actions;
    public final int index;

    public TileMenuListener(HomeActivity activity, TileSpec tile, TileActions actions, int index) {
        this.activity = activity;
        this.tile = tile;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                this.actions.open(this.tile);
                return;
            case 1:
                // The rename dialog gets the folder's current name; the NameCallback carries the
                // actions and tile so the new name reaches TileActions.
                this.activity.showRenameDialog(this.tile.name, new NameCallback(this.actions, this.tile, (byte) 0));
                return;
            case 2:
                this.activity.startMove(this.index);
                return;
            // Any which other than 0, 1 or 2 lands here, not only 3.
            default:
                this.actions.ungroup(this.tile);
                return;
        }
    }
}
