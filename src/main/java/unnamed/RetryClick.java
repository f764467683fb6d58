package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.os.SystemClock;
import android.util.Log;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.WallpaperActivity;

/**
 * The home screen's small actions, by kind: 0 whether video frames should feed the dock glass
 * now, 1 open the network settings, 2 open the control center, 3 open the avatar upload,
 * 4 the boot cover is over, 5 accept the photo-frame offer, 7 retry the ADB check, 8 make the
 * TV input hub (HomeActivity.deferred).
 */
public final class RetryClick implements DeferredAction2 {
    public final HomeActivity activity;
    public final byte kind;

    public RetryClick(HomeActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The shelf covers the backdrop, so its frames are not needed then.
                return Boolean.valueOf(activity.resumed && !activity.isDestroyed() && !activity.shelfVisible);
            case 1:
                // The network screen, or the settings home where the TV has none.
                try {
                    activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (RuntimeException e) {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch (RuntimeException ignored) {
                    }
                }
                return DeviceGuard.unitInstance;
            case 2:
                activity.control.show();
                return DeviceGuard.unitInstance;
            case 3:
                activity.startActivity(new Intent(activity, WallpaperActivity.class).putExtra("upload_avatar", true));
                return DeviceGuard.unitInstance;
            case 4:
                // The cover has removed itself; the home screen takes the screen back.
                Log.i("TigrisBoot", "cover done t=" + SystemClock.elapsedRealtime());
                activity.bootCover = null;
                activity.updateVideoState();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (activity.resumed) {
                        activity.applyWallpaper();
                    }
                    activity.focusTile(activity.selectedIndex);
                }
                return DeviceGuard.unitInstance;
            case 5:
                HttpUtils.putBoolPref(activity.prefs.prefs, "frame_offered", true);
                HttpUtils.putBoolPref(activity.prefs.prefs, "frame_screensaver", true);
                activity.scheduleFrameIdle(true);
                return DeviceGuard.unitInstance;
            case 7:
                activity.showFrameNotice();
                return DeviceGuard.unitInstance;
            default:
                return new InputEventHub(activity);
        }
    }
}
