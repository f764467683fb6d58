/*
 * A focus listener whose kind byte decides how its three fields are cast. Kind 0 treats them as a
 * ControlCenter, a ControlTile and an IconShape, and scales the tile by an amount that depends on
 * the shape. Any other kind treats them as a TileHolder, an AppTileView and a TileAdapter. It
 * animates the card, and on gaining focus records the selected index in HomeActivity. It then
 * either schedules the shelf to open after 300 ms, leaves an already open shelf for the same
 * package alone, or clears it.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Focus listener for control tiles (kind 0) and app cards (other kinds).
 */
public final class FocusChangeHandler2 implements View.OnFocusChangeListener {
    /**
     * The Object fields are cast according to kind, so a kind that does not match the arguments
     * fails with ClassCastException on the first focus change.
     */
    public final byte kind;
    public final Object source;
    public final ViewGroup target;
    public final Object extra;

    public FocusChangeHandler2(Object source, ViewGroup target, Object extra, byte kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, final boolean gainFocus) {
        switch (this.kind) {
            case 0: {
                ControlCenter controlCenter = (ControlCenter) this.source;
                ControlTile controlTile = (ControlTile) this.target;
                IconShape shape = (IconShape) this.extra;
                AnimatedDrawable glow = controlTile.glow;
                // Ordinals 0, 1 and 2 give scales of 1.06, 1.05 and 1.1. Any other ordinal throws
                // UnhandledStateException, so a new shape constant needs its own case here.
                int ordinal = shape.ordinal();
                float targetScale;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new UnhandledStateException();
                        }
                        targetScale = 1.1f;
                    } else {
                        targetScale = 1.05f;
                    }
                } else {
                    targetScale = 1.06f;
                }
                controlCenter.animateFocus(controlTile, glow, gainFocus, targetScale);
                controlTile.setFocusedState(gainFocus);
                return;
            }
            default: {
                TileHolder holder = (TileHolder) this.source;
                AppTileView card = (AppTileView) this.target;
                TileAdapter cardAdapter = (TileAdapter) this.extra;
                int position = holder.getBoundPosition();
                // 0 for positions below visibleCount and 1 otherwise; the badge fades in on focus
                // only for cards that get 1.
                int i = position < cardAdapter.visibleCount ? 0 : 1;
                card.setTranslationZ(gainFocus ? 1.0f : 0.0f);
                float f = gainFocus ? 1.12f : 1.0f;
                FrameLayout frameLayout = card.frame;
                // Gaining focus scales to 1.12 over 230 ms on the emphasized curve with a 4 dp
                // value. Losing focus returns to scale 1 over 170 ms.
                long j = gainFocus ? 230L : 170L;
                HomeHelpers.animateFocusScale(frameLayout, f, j, gainFocus ? Easing.EMPHASIZED : Easing.STANDARD, gainFocus ? (float) HomeHelpers.dpToPx(card, 4) : 0.0f, new ListSequence(card, (byte) 8));
                // The title moves to -lift plus 16 dp when focused and plus 4 dp when not, and its
                // alpha moves between 0.46 and 0.18.
                card.title.animate().alpha(gainFocus ? 0.46f : 0.18f).translationY(-card.lift + HomeHelpers.dpToPx(card, gainFocus ? 16 : 4)).setDuration(gainFocus ? 230L : 170L).start();
                card.badge.animate().alpha((!gainFocus || i == 0) ? 0.0f : 1.0f).setDuration(gainFocus ? 180L : 120L).start();
                // A position of -1 means the holder is not bound, and the selection state is then
                // left as it is.
                if (gainFocus && position != -1) {
                    HomeActivity activity = cardAdapter.activity;
                    HomeActivityAction onSelectedAction = activity.shelfRefresh;
                    Handler handler = activity.handler;
                    activity.selectedIndex = position;
                    TileAdapter adapter = activity.adapter;
                    String selectedPkg = null;
                    if (adapter == null) {
                        StringUtils.throwNotInitialized("adapter");
                        throw null;
                    }
                    AppInfo appInfo = (AppInfo) CollectionUtils2.getOrNull(position, adapter.items);
                    if (appInfo != null) {
                        selectedPkg = appInfo.packageName;
                    }
                    // A pending shelf selection is dropped once focus moves to a card with a
                    // different package.
                    if (activity.shelfSelect && !StringUtils.areEqual(selectedPkg, activity.shelfPackage)) {
                        activity.shelfSelect = false;
                    }
                    // Any earlier scheduled open is cancelled first, so moving focus quickly
                    // across cards opens the shelf only for a card that keeps focus for 300 ms.
                    handler.removeCallbacks(onSelectedAction);
                    // A shelf can appear only for positions below columns with a known package.
                    // The shelf source must also resolve to something other than NONE, and
                    // movingIndex must be negative.
                    if (position < activity.columns && selectedPkg != null) {
                        ShelfRepository shelfRepository = ShelfRepository.instance;
                        if (ShelfRepository.resolveSourceKind(selectedPkg, activity.getShelfSource()) != ColorSource.NONE && activity.movingIndex < 0) {
                            // Focus is back on the card whose shelf is already showing, so nothing
                            // changes.
                            if (selectedPkg.equals(activity.shelfPackage) && activity.shelfVisible) {
                                return;
                            }
                            if (activity.shelfVisible) {
                                activity.clearShelf();
                            }
                            // Open the shelf for the focused card after a short delay
                            activity.shelfFeed = selectedPkg;
                            handler.postDelayed(onSelectedAction, 300L);
                            return;
                        }
                    }
                    // Every other focused card, with a valid position, closes the shelf.
                    activity.clearShelf();
                }
                return;
            }
        }
    }
}
