package com.fenvevio.tvhome;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import unnamed.DispatchTask;
import unnamed.TaskRunnable;
import unnamed.TvHomePrefs;

/**
 * Background keeper: closes background apps every clean_interval hours and on standby
 * (clean_on_standby), and shuts the TV down on the power key when shutdown_on_power is set.
 * HomeActivity starts it; Settings sends "reschedule" after changing the interval.
 */
public final class KeeperService extends Service {
    /** Default of the clean_interval pref, in hours; 0 means no periodic clean. */
    public static final int DEFAULT_VALUE = 0;

    /** Counts onDestroy calls, so a shutdown check started before one is dropped. */
    public int destroyCount;
    public TvHomePrefs prefs;
    public Handler handler;
    public final Runnable cleanTask = this::cleanPeriodically;
    public final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new TvHomePrefs(this);
        handler = new Handler(Looper.getMainLooper());
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        schedule();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "reschedule".equals(intent.getAction())) {
            schedule();
        }
        return START_STICKY;
    }

    /**
     * Plans the next periodic clean clean_interval hours from now, or none when it is 0.
     */
    public void schedule() {
        handler.removeCallbacks(cleanTask);
        int hours = prefs.prefs.getInt("clean_interval", DEFAULT_VALUE);
        if (hours > 0) {
            handler.postDelayed(cleanTask, hours * 3600000L);
        }
    }

    public void cleanPeriodically() {
        // The app in front is left running.
        new Thread(new TaskRunnable(true, this, acquireWakeLock())).start();
        schedule();
    }

    /**
     * A partial wake lock that TaskRunnable releases once the clean is done.
     */
    public PowerManager.WakeLock acquireWakeLock() {
        PowerManager.WakeLock wakeLock = getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tvhome:keeper");
        wakeLock.acquire(600000L);
        return wakeLock;
    }

    @Override
    public void onDestroy() {
        destroyCount++;
        handler.removeCallbacks(cleanTask);
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On screen off: the power-key shutdown check over ADB, and the standby clean.
     */
    public final class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (prefs.prefs.getBoolean("shutdown_on_power", false)) {
                Log.i("TigrisPower", "screen off; checking for a power-button shutdown");
                new Thread(new DispatchTask(KeeperService.this, destroyCount, (byte) 1)).start();
            }
            if (prefs.prefs.getBoolean("clean_on_standby", false)) {
                new Thread(new TaskRunnable(false, KeeperService.this, acquireWakeLock())).start();
            }
        }
    }
}
