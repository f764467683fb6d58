package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Holds one home tile: the card, the id of the item bound to it, and its click and key handling.
 */
public final class TileHolder extends ViewHolder implements View.OnClickListener, View.OnKeyListener {
    public final AppTileView card;
    public final TileAdapter adapter;
    public String boundId;

    public TileHolder(AppTileView card, TileAdapter adapter) {
        super(card);
        this.card = card;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = getBoundPosition();
        if (position >= 0) {
            this.adapter.onTileClick(position);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int position = getBoundPosition();
        return position >= 0 && this.adapter.onMoveKey(position, keyCode, event);
    }
}
