/*
 * Handles two kinds of broadcast for HomeActivity, chosen by the eventKind fixed at construction.
 * Kind 0 reacts to a package change by dropping that package's tiles and reloading its apps. Any
 * other kind handles screen on and off: screen off stops the video wallpaper and arms the wake,
 * and screen on records the wake time, then either applies the wallpaper, consumes the armed wake
 * or starts the activity to show it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvevio.tvhome.HomeActivity;

public final class HomeEventReceiver extends BroadcastReceiver {
    public final byte eventKind;
    public final HomeActivity home;

    public HomeEventReceiver(HomeActivity home, byte eventKind) {
        this.eventKind = eventKind;
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte eventKind = this.eventKind;
        HomeActivity home = this.home;
        // getClass() forces a NullPointerException on null arguments.
        context.getClass();
        intent.getClass();
        switch (eventKind) {
            case 0: {
                Uri data = intent.getData();
                // For a package: URI the scheme-specific part is the package name; with no data it
                // stays null and is passed on as null.
                String packageName = data != null ? data.getSchemeSpecificPart() : null;
                LauncherModel repo = home.repo;
                if (repo != null) {
                    repo.evictTiles(packageName);
                    HomeActivity.reloadApps(home, packageName, 2);
                    return;
                }
                StringUtils.throwMissing("repo");
                return;
            }
            default: {
                // Any action other than SCREEN_ON is logged as screen_off.
                String stateDesc = StringUtils.equal(intent.getAction(), "android.intent.action.SCREEN_ON") ? "screen_on" : "screen_off";

                int initialFlag = HomeActivity.STABLE;

                home.logLifecycle(stateDesc);
                if (StringUtils.equal(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
                    // Screen off drops the video flag, stops the wallpaper video and arms the
                    // wake, so the next screen on takes the wake path below.
                    home.videoActive = false;
                    VideoWallpaper settings = home.videoWallpaper;
                    if (settings != null) {
                        settings.stop();
                        home.updateVideoState();
                        home.cancelFrameIdle();
                        home.armWake();
                    } else {
                        StringUtils.throwMissing("videoWallpaper");
                    }
                } else {
                    // A resume or focus within 3 s of this is the wake itself, not new activity.
                    Session.wakeAt = android.os.SystemClock.elapsedRealtime();
                    if (home.resumed) {
                        home.scheduleFrameIdle(true);
                    }
                    // The wallpaper is reapplied only when no wake is armed; an armed wake is
                    // handled below instead.
                    if (home.resumed && !home.wakeArmed) {
                        home.applyWallpaper();
                    }
                    // With the activity resumed, the armed wake is consumed in place; otherwise
                    // HomeActivity is started in a new task with the wake extra set to true.
                    if (home.wakeArmed) {
                        if (home.resumed) {
                            home.consumeWake();
                        } else {
                            Intent wakeIntent = new Intent(context, HomeActivity.class);
                            wakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wakeIntent.putExtra("com.example.tvhome.WAKE", true);
                            home.startActivity(wakeIntent);
                        }
                    }
                }
                return;
            }
        }
    }
}
