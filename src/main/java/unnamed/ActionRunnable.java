package unnamed;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.EditText;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * One runnable type for several small jobs, picked by kind; each kind casts target and payload to
 * the types it expects.
 */
public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = null;
    }

    public ActionRunnable(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // A control-center slider value reached the TV. A value changed meanwhile is sent
                // now, and polls leave the slider alone for a moment.
                ChannelItemView item = (ChannelItemView) this.target;
                item.updatePending = false;
                item.lastUpdateTime = android.os.SystemClock.uptimeMillis();
                item.scheduleUpdate();
                return;
            }
            case 9: {
                // The boot cover's intro player, stopped and released off the main thread once the
                // reveal has begun.
                MediaPlayer player = (MediaPlayer) this.payload;
                try {
                    player.stop();
                } catch (Throwable e) {
                    Log.i("TigrisBoot", "stop failed " + e.getClass().getSimpleName());
                }
                player.release();
                return;
            }
            case 10: {
                // Custom links came from the phone: the custom source is fetched at once, as
                // /api/wallhaven does for its own.
                SettingsServer server = (SettingsServer) this.target;
                WallpaperCategories custom = new WallpaperCategories(server.context, "custom");
                if (custom.refresh(true)) {
                    custom.advanceSlot(server.settings.prefs.getInt("wall_minutes", 30), true);
                }
                return;
            }
            case 14: {
                // The wallpaper quality changed: the current source is fetched again, forced, since
                // its files were kept or cropped under the old quality.
                SettingsActivity activity = (SettingsActivity) this.target;
                WallpaperCategories category = new WallpaperCategories(activity.getApplicationContext(), HomeHelpers.normalizeInterval(activity.prefs.getBackground()));
                category.refresh(true);
                category.advanceSlot(activity.prefs.prefs.getInt("wall_minutes", 30), true);
                return;
            }
            case 15:
                // The Shelf address dialog is showing: its field takes the focus, so the remote's
                // keys type into it.
                ((EditText) this.target).requestFocus();
                return;
            case 16: {
                // A home panel has faded out: it leaves the screen, its glass is released and its
                // end action runs.
                OverlayDialog dialog = (OverlayDialog) this.target;
                dialog.backdrop.removeCallbacks(dialog.hideRunnable);
                dialog.parent.removeView(dialog.backdrop);
                if (dialog.blurEffect != null) {
                    dialog.blurEffect.release();
                }
                if (dialog.action != null) {
                    dialog.action.invoke();
                }
                return;
            }
            case 20:
                // The video wallpaper buffered for 20 s without getting ready: the clip counts as
                // failed.
                ((VideoWallpaper) this.target).handlePlaybackError();
                return;
            default:
                return;
        }
    }
}
