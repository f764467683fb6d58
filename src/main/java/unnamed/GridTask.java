package unnamed;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Home grid tasks. Kind 0 focuses the tile at index once the grid has jumped to it; kinds 2 (after
 * a move) and 4 (the tile to move) focus it through the activity; kind 1 draws a tile on the
 * adapter's pool and kind 3 sets the drawn tile on the main thread if the holder still shows it.
 */
public final class GridTask implements Runnable {
    public final byte kind;
    public final HomeActivity activity;
    public final int index;
    public final TileHolder holder;
    public final AppInfo entry;
    public final TileBitmap tile;

    public GridTask(HomeActivity activity, int index, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
        this.holder = null;
        this.entry = null;
        this.tile = null;
    }

    public GridTask(TileHolder holder, AppInfo entry, TileBitmap tile, byte kind) {
        this.kind = kind;
        this.activity = holder.adapter.activity;
        this.index = holder.position;
        this.holder = holder;
        this.entry = entry;
        this.tile = tile;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TileHolder target = this.activity.grid.findHolder(this.index);
                if (target != null) {
                    target.itemView.requestFocus();
                }
                return;
            }
            case 1: {
                TileBitmap drawn = this.holder.adapter.repo.renderTile(this.entry);
                this.activity.handler.post(new GridTask(this.holder, this.entry, drawn, (byte) 3));
                return;
            }
            case 3:
                if (this.entry.id.equals(this.holder.boundId)) {
                    this.holder.card.image.setImageBitmap(this.tile._bitmap);
                }
                return;
            default:
                this.activity.focusTile(this.index);
                return;
        }
    }
}
