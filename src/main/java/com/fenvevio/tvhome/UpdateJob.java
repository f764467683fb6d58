package com.fenvevio.tvhome;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import unnamed.DeferredTask2;

/**
 * Automatic updates: a periodic job that checks every source and, while "auto" is on, installs
 * the available updates of installed apps (DeferredTask2 kind 0, which finishes the job).
 */
public final class UpdateJob extends JobService {
    public static final int JOB_ID = 0x7e5d;
    /** Twice a day, on any network, kept across reboots. */
    public static final long PERIOD_MS = 12L * 60 * 60 * 1000;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Network and install work blocks, so it runs on its own thread; the job stays open until
        // DeferredTask2 calls jobFinished.
        new Thread(new DeferredTask2(this, params, (byte) 0), "TigrisUpdateJob").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    /**
     * Schedules the periodic job when enabled and cancels it otherwise. The auto-update switch
     * calls this on every change.
     */
    public static void schedule(Context context, boolean enabled) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (!enabled) {
            scheduler.cancel(JOB_ID);
            return;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, UpdateJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(PERIOD_MS)
                .setPersisted(true)
                .build());
    }
}
