/*
 * Applies a finished shelf thumbnail to a HomeActivity card, but only while the activity still
 * shows the same shelf request. Otherwise it drops the result. After applying the image, or
 * resetting the target when the image is missing, it keeps shelf rotation going unless a selection
 * is active.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvevio.tvhome.HomeActivity;

public final class ThumbnailApplyTask implements Runnable {
    public final long typeID;
    public final HomeActivity activity;
    public final long runId;
    public final String packageName;
    public final Bitmap bitmap;
    public final DockImages overlay;
    public final int cardIndex;

    public ThumbnailApplyTask(long typeID, HomeActivity activity, long runId, String packageName, Bitmap bitmap, DockImages overlay, int cardIndex) {
        this.typeID = typeID;
        this.activity = activity;
        this.runId = runId;
        this.packageName = packageName;
        this.bitmap = bitmap;
        this.overlay = overlay;
        this.cardIndex = cardIndex;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        long shelfSession = activity.shelfGeneration;
        long loadToken = activity.shelfRequest;
        String shelfPkg = activity.shelfPackage;

        // All three must hold: the shelf is visible, the activity is resumed and it is not
        // destroyed.
        boolean isResumed = activity.shelfVisible && activity.resumed && !activity.isDestroyed();

        ControlCenter control = activity.control;
        if (control == null) {
            // A null control is reported through throwUninitialized instead of being dereferenced.
            StringUtils.throwUninitialized("control");
        }
        boolean controlVisible = control.visible;

        String packageName = this.packageName;

        // Only apply the result while it still belongs to the current shelf
        if (this.typeID != shelfSession || this.runId != loadToken || !packageName.equals(shelfPkg) || !isResumed || controlVisible) {
            return;
        }
        Bitmap bitmap = this.bitmap;
        DockImages overlay;

        // A missing bitmap or overlay resets shelfTarget to shelfIndex instead of changing a card.
        if (bitmap != null && (overlay = this.overlay) != null) {
            activity.applyShelfItem(this.cardIndex, bitmap, overlay);
        } else {
            activity.shelfTarget = activity.shelfIndex;
        }

        // Both outcomes reach this point, so rotation is rescheduled whether or not an image was
        // applied.
        if (!activity.shelfSelect) {
            activity.scheduleShelfRotate();
        }
    }
}
