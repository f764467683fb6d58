/*
 * Runs one of four HomeGuardService jobs chosen by the method byte. 0 decides which app is in
 * front, records that as a HomeKind on the service's homeState, and may bring this app back over
 * the stock HOME. 1 repeats the home check during the first three minutes after boot. 2 follows up
 * a Home press that caused no window change, using usage stats and, once, switching the
 * accessibility service off and on. Any other value handles boot completion by scheduling checks
 * while the screen is interactive. All jobs work on service fields and static HomeGuardService
 * flags.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.fenvevio.tvhome.HomeGuardService;

import java.util.ArrayList;
import java.util.Set;

public final class HomeGuardTask implements Runnable {
    public final byte method;
    public final HomeGuardService service;

    public HomeGuardTask(HomeGuardService service, byte method) {
        this.method = method;
        this.service = service;
    }

    @Override
    public final void run() {
        byte method = this.method;
        switch (method) {
            case 0:
                {
                    // Stays UNKNOWN unless a foreground app is identified below.
                    HomeKind state = HomeKind.UNKNOWN;
                    HomeGuardService service = this.service;
                    String reason = service.reason;
                    // Nothing happens at all when the guard service is not enabled.
                    if (DeviceGuard.isServiceEnabled(service)) {
                        check:
                        {
                            // Without a pending check, classification is skipped, but the
                            // take-over decision after this block still runs.
                            if (service.checkPending) {
                                Set emptySet = EmptySets.EMPTY;
                                // stockHomes maps a package name to the set of its home activity
                                // names and is rebuilt lazily when empty.
                                if (service.stockHomes.isEmpty()) {
                                    service.rebuildHomeMap();
                                }
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                KeyValue currentComponent = service.currentComponent;
                                // A recorded component that is one of homeComponents is treated as
                                // unknown and looked up through usage stats instead.
                                if (currentComponent == null || service.homeComponents.contains(currentComponent)) {
                                    currentComponent = null;
                                }

                                KeyValue foregroundApp = null;

                                if (currentComponent == null) {
                                    currentComponent = service.findForeignForeground();
                                    if (currentComponent != null) {
                                        Log.i("TigrisGuard", reason + "; usage stats say " + currentComponent.first + " is in front");
                                        foregroundApp = currentComponent;
                                    }
                                } else if (StringUtils.areEqual(currentComponent.first, service.getPackageName()) && !HomeGuardService.homeInFront) {
                                    if (StringUtils.areEqual(currentComponent.first, service.getPackageName()) && !HomeGuardService.homeInFront && DeviceGuard.hasUsageStatsAccess(service)) {
                                        KeyValue foreignFront = service.findForeignForeground();
                                        if (foreignFront != null) {
                                            Set entry = (Set) service.stockHomes.get(foreignFront.first);
                                            if ((entry == null ? emptySet : entry).contains(foreignFront.second)) {
                                                Log.i("TigrisGuard", "Tigris is not resumed and usage stats say " + foreignFront.first + " is in front");
                                                foregroundApp = foreignFront;
                                            }
                                        }
                                    }
                                    if (foregroundApp == null) {
                                        foregroundApp = currentComponent;
                                    }
                                } else {
                                    foregroundApp = currentComponent;
                                }
                                // With the front still unknown on an unlocked user, this counts
                                // recent revival times of this app.
                                if (foregroundApp == null && DeviceGuard.isUserUnlocked(service)) {
                                    long now = System.currentTimeMillis();
                                    ArrayList revivals = DeviceGuard.loadRevivalTimes(service);
                                    // Wall-clock time of boot, used so revivals from before this
                                    // boot are ignored.
                                    long bootTime = now - SystemClock.elapsedRealtime();

                                    // Count revivals since boot within the last ten minutes
                                    int recentCount = 0;
                                    if (!revivals.isEmpty()) {
                                        int index = 0;
                                        int size = revivals.size();
                                        while (index < size) {
                                            long time = ((Number) revivals.get(index)).longValue();
                                            index += 1;
                                            long age = now - time;
                                            // A revival counts when its age is 0 to 600000 ms
                                            // inclusive and it falls after boot; an int overflow
                                            // of the counter throws.
                                            if (0L <= age && age < 600001L && time >= bootTime && ++recentCount < 0) {
                                                throw new ArithmeticException("Count overflow has happened.");
                                            }
                                        }
                                    }
                                    // Three or more recent revivals record UNKNOWN with the
                                    // current time and skip the rest of the classification. The
                                    // take-over check below still runs.
                                    if (recentCount >= 3) {
                                        Log.i("TigrisGuard", reason + ", but Tigris keeps being stopped and the front is unknown; leaving it");
                                        HomeKeyDetector homeState = service.homeState;
                                        homeState.getClass();
                                        homeState.state = state;
                                        homeState.lastHomeTime = elapsedRealtime;
                                        break check;
                                    }
                                }

                                // The stock launcher's boot screen counts as stock HOME during the first three minutes
                                boolean stockHome;
                                if (foregroundApp != null) {
                                    Set homes = (Set) service.stockHomes.get(foregroundApp.first);
                                    // For example, BootActivity at 120000 ms after boot counts as
                                    // stock HOME, but at 200000 ms it counts only if stockHomes
                                    // lists it.
                                    stockHome = (homes != null ? homes : emptySet).contains(foregroundApp.second)
                                            || StringUtils.areEqual(foregroundApp.first, "com.mitv.tvhome")
                                            && StringUtils.areEqual(foregroundApp.second, "com.mitv.tvhome.BootActivity")
                                            && elapsedRealtime < 180000L;
                                } else {
                                    stockHome = false;
                                }

                                HomeKeyDetector detector = service.homeState;

                                if (stockHome) {
                                    state = HomeKind.STOCK_HOME;
                                } else if (foregroundApp != null) {
                                    state = HomeKind.OTHER;
                                }
                                // A stock HOME detection is recorded 350 ms before now; any other
                                // outcome is recorded at now.
                                long lastHomeTime = stockHome ? elapsedRealtime - 350L : elapsedRealtime;
                                detector.getClass();
                                detector.state = state;
                                detector.lastHomeTime = lastHomeTime;

                                if (foregroundApp != null && !stockHome) {
                                    Log.i("TigrisGuard", reason + " with " + foregroundApp.first + " in front; leaving it there");
                                }
                            }
                        }
                        // Only the reason "stock HOME window" maps to HomeSource.WINDOW; every
                        // other reason maps to AUTOMATIC.
                        HomeSource source = StringUtils.areEqual(reason, "stock HOME window") ? HomeSource.WINDOW : HomeSource.AUTOMATIC;
                        if (service.shouldTakeOver(SystemClock.elapsedRealtime(), source)) {
                            Log.i("TigrisGuard", reason + ": stock HOME still in front; bringing Tigris back");
                            service.bringHomeBack();
                        }
                    }
                }
                return;
            case 1:
                {
                    HomeGuardService service = this.service;
                    HomeGuardService instance = HomeGuardService.instance;
                    long elapsed = SystemClock.elapsedRealtime();
                    // Once 180000 ms have passed since boot, this re-check does nothing.
                    if (elapsed >= 180000L) {
                        return;
                    }
                    if (service.stockHomes.isEmpty()) {
                        service.rebuildHomeMap();
                    }
                    service.scheduleHomeCheck("looking again after boot");
                    return;
                }
            case 2:
                {
                    HomeGuardService service = this.service;
                    HomeGuardService instance = HomeGuardService.instance;
                    // Continues only while eventCount equals lastEventTime, the case the log below
                    // calls no window change since the Home press.
                    if (service.eventCount != service.lastEventTime) {
                        return;
                    }
                    KeyValue foreground = service.findForeignForeground();
                    // Unlike the check in case 0, any activity of a package listed in stockHomes
                    // counts here.
                    if (foreground != null && service.stockHomes.containsKey(foreground.first)) {
                        Log.i("TigrisGuard", "Home pressed, no window change since, and usage stats say " + foreground.first + " is in front");
                        service.currentComponent = foreground;
                        HomeGuardService.eventPending = true;
                        service.bringBackIfNeeded("Home key without a window change");
                        // The static started flag limits the accessibility toggle to once while it
                        // stays true.
                        if (!HomeGuardService.started) {
                            HomeGuardService.started = true;
                            Log.i("TigrisGuard", "no window change for that Home press; switching accessibility off and on");
                            DeviceGuard guard = DeviceGuard.trackInstance;
                            // Rewriting secure settings needs that permission; without it the
                            // toggle is skipped silently.
                            if (DeviceGuard.hasWriteSecureSettings(service)) {
                                String guardComponentName = DeviceGuard.guardComponentName(service);
                                ContentResolver resolver = service.getContentResolver();
                                // Drop the guard from the enabled services now; the posted task adds it back
                                Object result;
                                // A throw from putString or from posting becomes an ErrorResult
                                // and is logged below rather than propagated.
                                try {
                                    Settings.Secure.putString(resolver, "enabled_accessibility_services", CollectionUtils2.joinToString(DeviceGuard.filterOutComponent(service, guardComponentName), ":", null, 62));
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(guard, resolver, guardComponentName, service);
                                    result = handler.postDelayed(bitmapLoadTask, 1500L);
                                } catch (Throwable e) {
                                    result = new ErrorResult(e);
                                }
                                Throwable failure = Failure.getThrowable(result);
                                if (failure != null) {
                                    Log.w("TigrisGuard", "could not restart the home guard", failure);
                                }
                            }
                        }
                        return;
                    }
                    // Otherwise, while an event is pending and less than 1500 ms of uptime have
                    // passed since lastBootTime, idleTask is polled again after 150 ms.
                    if (!HomeGuardService.eventPending || SystemClock.uptimeMillis() - service.lastBootTime >= 1500L) {
                        return;
                    }
                    service.handler.postDelayed(service.idleTask, 150L);
                }
                return;
            default:
                {
                    HomeGuardService service = this.service;

                    KeyValue currentComponent = service.currentComponent;

                    String packageName = null;
                    if (currentComponent != null) {
                        packageName = (String) currentComponent.first;
                    }
                    // Nothing is scheduled while this app's own package is in front and HomeActivity is resumed.
                    if (StringUtils.areEqual(packageName, service.getPackageName()) && HomeGuardService.homeInFront) {
                        return;
                    }
                    // getSystemService can return null; then, or when the screen is not
                    // interactive, nothing is scheduled.
                    PowerManager powMgr = service.getSystemService(PowerManager.class);
                    boolean isScreenAwake = powMgr != null && powMgr.isInteractive();
                    if (isScreenAwake) {
                        service.scheduleHomeCheck("boot completed");
                        service.scheduleRetries();
                    }
                }
                return;
        }
    }
}
