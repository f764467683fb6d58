package com.fenvevio.tvhome;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AccessibilityServiceQuery;
import unnamed.DeviceGuard;
import unnamed.HomeGuardReceiver;
import unnamed.HomeGuardTask;
import unnamed.HomeKeyDetector;
import unnamed.HomeKind;
import unnamed.HomeSource;
import unnamed.KeyValue;
import unnamed.MemoizedSupplier;
import unnamed.PackageCheckTask;
import unnamed.TaskRunnable2;
import unnamed.TvHomePrefs;

/**
 * The home guard: an accessibility service that notices a stock launcher coming to the front
 * (window events, the Home key, screen on, unlock, boot and a 1 s usage-stats poll) and brings
 * this home screen back. HomeKeyDetector decides how often it may take over. Log tag TigrisGuard.
 */
public final class HomeGuardService extends AccessibilityService {
    public static volatile HomeGuardService instance;
    /** Whether HomeActivity is resumed; HomeActivity sets it. */
    public static volatile boolean homeInFront;
    /** Set once a Home press had to be confirmed by usage stats; follow-ups then poll every 150 ms. */
    public static boolean eventPending;
    /** Set once the guard has switched its accessibility entry off and on. */
    public static boolean started;

    /**
     * Uptime of the last Home key the key filter saw; the Home broadcast right after it is ignored.
     * The times start at -2^62, "long ago", so differences with them cannot overflow.
     */
    public long lastPromptTime = -4611686018427387904L;
    /** Uptime of the last bring-back. */
    public long lastReturnTime = -4611686018427387904L;
    /** Uptime of a Home press while Tigris was in front or had just been brought back. */
    public long lastStartTime;
    /** eventCount at the last Home press that waits for idleTask. */
    public long lastEventTime;
    /** Activity window changes seen so far. */
    public long eventCount;
    /** Uptime of the last Home press that waits for idleTask. */
    public long lastBootTime;
    /** Usage-stats time of the last stock-launcher switch the poll handled. */
    public long lastSwitchTime;
    /** Uptime before which the poll does nothing. */
    public long suppressUntil;
    /** Uptime since which HomeActivity is not in front; 0 while it is. */
    public long awaySince;
    /** Uptime at which the guard found Tigris stopped and revived. */
    public long killedAt;
    /** Uptime of the last Home key down. */
    public long homePressAt = -4611686018427387904L;
    public boolean screenOff;
    /** Key filtering asked for by the guard itself (while HomeActivity is in front). */
    public boolean forceFilter;
    /** Whether the next home check should work out what is in front. */
    public boolean checkPending;
    /** Why the next home check runs. */
    public String reason;
    /** Package and class of the last activity window seen. */
    public KeyValue currentComponent;
    /** Other launchers: package to the class names of its home activities. */
    public Map stockHomes = new HashMap();
    /** Every home activity, this app's included, as package and class. */
    public Set homeComponents = new HashSet();
    public final HomeKeyDetector homeState = new HomeKeyDetector();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HomeGuardTask idleTask = new HomeGuardTask(this, (byte) 2);
    public final HomeGuardTask settleTask = new HomeGuardTask(this, (byte) 0);
    /** Whether this is a TV whose stock launcher is com.mitv.tvhome (API 31 and up). */
    public final MemoizedSupplier lazyHomeInfo = new MemoizedSupplier(new PackageCheckTask(this, (byte) 0)::invoke);
    /** Whether the guard pref is on and WRITE_SECURE_SETTINGS is held. */
    public final MemoizedSupplier enabled = new MemoizedSupplier(new AccessibilityServiceQuery(this, (byte) 1)::invoke);
    public final ArrayList receivers = new ArrayList();

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        PowerManager powerManager = getSystemService(PowerManager.class);
        screenOff = powerManager != null && !powerManager.isInteractive();
        // HomeActivity was in front when the process stopped, and the system has started the guard again.
        if (!homeInFront && new TvHomePrefs(this).prefs.getBoolean("home_in_front", false) && SystemClock.elapsedRealtime() >= 180000L) {
            killedAt = SystemClock.uptimeMillis();
            DeviceGuard.saveRevivalTime(this, System.currentTimeMillis());
            Log.i("TigrisGuard", "Tigris was stopped while in front; guard revived");
        }
        register(new HomeGuardReceiver(this, (byte) 0), Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        register(new HomeGuardReceiver(this, (byte) 1), Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        register(new HomeGuardReceiver(this, (byte) 2), Intent.ACTION_USER_UNLOCKED);
        refresh(true);
        handler.post(new HomeGuardTask(this, (byte) 3));
        handler.post(new TaskRunnable2(this, (byte) 5));
    }

    private void register(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null || event.getClassName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        String cls = event.getClassName().toString();
        // Only activities say what is in front; toasts and other windows do not.
        try {
            getPackageManager().getActivityInfo(new ComponentName(pkg, cls), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        eventCount++;
        currentComponent = new KeyValue(pkg, cls);
        Set homes = (Set) stockHomes.get(pkg);
        boolean stockHome = homes != null && homes.contains(cls)
                || pkg.equals("com.mitv.tvhome") && cls.equals("com.mitv.tvhome.BootActivity") && SystemClock.elapsedRealtime() < 180000L;
        if (stockHome) {
            homeState.state = HomeKind.STOCK_HOME;
            homeState.lastHomeTime = SystemClock.elapsedRealtime();
            reason = "stock HOME window";
            checkPending = false;
            handler.removeCallbacks(settleTask);
            handler.postDelayed(settleTask, 400L);
        } else if (!pkg.equals(getPackageName())) {
            homeState.state = HomeKind.OTHER;
        }
    }

    /**
     * Sees Home while key filtering is on. With the persistent Home filter the press goes straight
     * to Tigris and the stock launcher never gets it.
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_HOME) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            homePressAt = SystemClock.uptimeMillis();
            lastPromptTime = homePressAt;
        }
        if (new TvHomePrefs(this).prefs.getBoolean("persistent_home_filter", false) && (Boolean) enabled.get() && !screenOff) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !homeInFront) {
                bringBack("Home key");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        for (Object receiver : receivers) {
            unregisterReceiver((BroadcastReceiver) receiver);
        }
        receivers.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Follows HomeActivity coming to or leaving the front; rebuild also re-reads the launchers.
     */
    public final void refresh(boolean rebuild) {
        if (rebuild) {
            rebuildHomeMap();
        }
        if (homeInFront) {
            awaySince = 0L;
        } else if (awaySince == 0L) {
            awaySince = SystemClock.uptimeMillis();
        }
        forceFilter = homeInFront;
        updateKeyFiltering(forceFilter);
    }

    /**
     * Asks for key events while the screen is on and either force is set or the persistent Home
     * filter pref is on.
     */
    public final void updateKeyFiltering(boolean force) {
        AccessibilityServiceInfo info = getServiceInfo();
        if (info == null) {
            return;
        }
        boolean filter = !screenOff && (force || new TvHomePrefs(this).prefs.getBoolean("persistent_home_filter", false));
        int flags = filter ? info.flags | AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS
                : info.flags & ~AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS;
        if (flags != info.flags) {
            info.flags = flags;
            setServiceInfo(info);
        }
    }

    /**
     * Runs a home check (HomeGuardTask 0) shortly, working out what is in front first.
     */
    public final void scheduleHomeCheck(String why) {
        reason = why;
        checkPending = true;
        handler.removeCallbacks(settleTask);
        handler.postDelayed(settleTask, 400L);
    }

    /**
     * Looks again after boot, HomeKeyDetector.delaysMs from now.
     */
    public final void scheduleRetries() {
        for (Object delay : HomeKeyDetector.delaysMs) {
            handler.postDelayed(new HomeGuardTask(this, (byte) 1), (Long) delay);
        }
    }

    /**
     * Reads which activities answer Home: the other launchers go into stockHomes, every one into
     * homeComponents. On a Hisense TV its front ends count as stock launchers too.
     */
    public final void rebuildHomeMap() {
        PackageManager packageManager = getPackageManager();
        HashMap homes = new HashMap();
        HashSet components = new HashSet();
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)) {
            ActivityInfo activity = info.activityInfo;
            components.add(new KeyValue(activity.packageName, activity.name));
            if (!activity.packageName.equals(getPackageName())) {
                ((Set) homes.computeIfAbsent(activity.packageName, key -> new HashSet())).add(activity.name);
            }
        }
        if ((Boolean) new PackageCheckTask(this, (byte) 1).invoke()) {
            for (String pkg : new String[]{"com.hisense.vidaaassistant", "com.jamdeo.tv.vod"}) {
                Intent launch = packageManager.getLeanbackLaunchIntentForPackage(pkg);
                if (launch == null) {
                    launch = packageManager.getLaunchIntentForPackage(pkg);
                }
                if (launch != null && launch.getComponent() != null) {
                    ((Set) homes.computeIfAbsent(pkg, key -> new HashSet())).add(launch.getComponent().getClassName());
                }
            }
        }
        stockHomes = homes;
        homeComponents = components;
    }

    /**
     * The last app brought to the front within windowMs, from usage stats: ((package, class), time)
     * or null.
     */
    public final KeyValue findRecentForeground(long windowMs) {
        UsageStatsManager usageStats = getSystemService(UsageStatsManager.class);
        if (usageStats == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - windowMs, now);
        UsageEvents.Event event = new UsageEvents.Event();
        KeyValue latest = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                latest = new KeyValue(new KeyValue(event.getPackageName(), event.getClassName()), event.getTimeStamp());
            }
        }
        return latest;
    }

    /**
     * The app in front by usage stats (last ten minutes) when it is not this one, else null.
     */
    public final KeyValue findForeignForeground() {
        KeyValue recent = findRecentForeground(600000L);
        if (recent == null) {
            return null;
        }
        KeyValue component = (KeyValue) recent.first;
        return getPackageName().equals(component.first) ? null : component;
    }

    /**
     * Whether the guard may take Home back now. Window events right after a return count as
     * automatic ones, so a launcher that keeps coming back is given up on.
     */
    public final boolean shouldTakeOver(long now, HomeSource source) {
        boolean justReturned = SystemClock.uptimeMillis() - lastReturnTime < 10000L;
        return homeState.onHomePress(now, (Boolean) enabled.get() && !screenOff, homeInFront, source, justReturned);
    }

    public final void bringBackIfNeeded(String why) {
        if (!homeInFront && shouldTakeOver(SystemClock.elapsedRealtime(), HomeSource.USER_HOME)) {
            bringBack(why);
        }
    }

    public final void bringBack(String why) {
        Log.i("TigrisGuard", "bringing Tigris back: " + why);
        bringHomeBack();
    }

    /**
     * Starts HomeActivity over whatever is in front.
     */
    public final void bringHomeBack() {
        lastReturnTime = SystemClock.uptimeMillis();
        suppressUntil = lastReturnTime + 1000L;
        // The GUARD extra tells HomeActivity this is a bring-back, not a Home press.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).putExtra("com.example.tvhome.GUARD", true));
    }
}
