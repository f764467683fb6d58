/*
 * A Runnable whose kind byte selects one of six jobs; each job casts first and second to the types
 * that kind expects. Kind 0 runs an update check and, when automatic updates are enabled, starts
 * each eligible update, then always finishes the job. Kind 1 saves a copy of a downloaded package
 * file for manual installation and records a failed update state with a status message. Kinds 2
 * and 3 pass events and requests to the player. Kind 4 loads the wordmark and posts kind 5 to the
 * view, which applies it.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.util.Log;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.UpdateJob;

import java.io.File;
import java.util.List;

public final class DeferredTask2 implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DeferredTask2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        switch(kind) {
            case 0: {
                UpdateJob job = (UpdateJob)this.first;
                JobParameters params = (JobParameters)this.second;
                try {
                    SoftwareUpdater.checkForUpdates(job);
                    // checkForUpdates always runs, and the "auto" flag in software_updates decides
                    // whether any update is started.
                    if(job.getSharedPreferences("software_updates", 0).getBoolean("auto", false)) {
                        for(PackageTarget target : (List<PackageTarget>)SoftwareUpdater.getUpdateSources()) {
                            String packageName = target.packageName;
                            boolean installed = SoftwareUpdater.getInstalledVersion(job, target) != null;
                            // These packages are only updated when already installed.
                            if((!packageName.equals("top.jast.miracastreceiver") && !packageName.equals("com.weekd.miracastreceiver")
                                    && !packageName.equals("com.hgtv.star") || installed) && SoftwareUpdater.getInstalledVersion(job, target) != null
                                    && job.getSharedPreferences("software_updates", 0).getBoolean(target.packageName + ".available", false)) {
                                // Besides the name rule, a target needs an installed version and
                                // its ".available" flag set before its update starts.
                                Object outcome;
                                // A failing startUpdate is wrapped in ErrorResult, so one
                                // package's failure is shown in a notification without ending the
                                // loop.
                                try {
                                    SoftwareUpdater.startUpdate(job, target);
                                    outcome = DeviceGuard.INSTANCE;
                                }
                                catch(Throwable e) {
                                    outcome = new ErrorResult(e);
                                }

                                Throwable error = Failure.getThrowable(outcome);
                                if(error != null) {
                                    SoftwareUpdater updater = SoftwareUpdater.instance;
                                    String message = error.getMessage();
                                    // A throwable with no message falls back to a localized
                                    // string. A missing I18n.context throws here instead of being
                                    // reported.
                                    if(message == null) {
                                        Context context = I18n.context;
                                        if(context == null) {
                                            throw new IllegalStateException("I18n.initialize() must run in App.onCreate()");
                                        }

                                        message = context.getResources().getString(R.string.i18n_updates_024);
                                    }

                                    SoftwareUpdater.showUpdateNotification(updater, job, target, message);
                                }
                            }
                        }
                    }
                }
                finally {
                    // jobFinished runs even when an exception escapes, and false asks the system
                    // not to reschedule the job.
                    job.jobFinished(params, false);
                }

                return;
            }
            case 1: {
                Context context = (Context)this.first;
                PackageTarget target = (PackageTarget)this.second;
                SoftwareUpdater updater = SoftwareUpdater.instance;
                File apk = SoftwareUpdater.getApkFile(context, target.packageName);
                String status;
                try {
                    // A missing file gives the fallback status. Otherwise a copy is saved using
                    // the stored digest, with a null digest replaced by "".
                    if(!apk.isFile()) {
                        Context appContext = I18n.context;
                        if(appContext == null) {
                            throw new IllegalStateException("I18n.initialize() must run in App.onCreate()");
                        }

                        status = appContext.getResources().getString(R.string.update_no_install_ui_missing_copy);
                    }
                    else {
                        String digest = context.getSharedPreferences("software_updates", 0).getString(target.packageName + ".digest", "");
                        String path = SoftwareUpdater.saveSideloadCopy(context, target, apk, digest != null ? digest : "").getAbsolutePath();
                        status = SoftwareUpdater.buildAdbInstallMessage(path);
                    }
                }
                catch(IllegalStateException e) {
                    // Only IllegalStateException is caught, and its message becomes the status.
                    // Any other exception propagates after the finally block, so the preferences
                    // below are not written.
                    status = e.getMessage();
                    if(status == null) {
                        Context appContext = I18n.context;
                        if(appContext == null) {
                            throw new IllegalStateException("I18n.initialize() must run in App.onCreate()");
                        }

                        status = appContext.getResources().getString(R.string.update_no_install_ui_missing_copy);
                    }
                }
                finally {
                    // The downloaded file is deleted on every path, including when an exception is
                    // thrown.
                    apk.delete();
                }

                // A single apply writes phase "failed", progress -1, the status and available true
                // together, so the package stays marked as available.
                context.getSharedPreferences("software_updates", 0).edit().putString(target.packageName + ".phase", "failed").putInt(target.packageName + ".progress", -1).putString(target.packageName + ".status", status).putBoolean(target.packageName + ".available", true).apply();
                Log.w("TigrisUpdate", "sideload status: " + status);
                SoftwareUpdater.showUpdateNotification(updater, context, target, status);
                return;
            }
            // The progress event is wrapped in a VideoSizeEvent and handed to the player's
            // listeners under code 25.
            case 2: {
                ((HomeHost)this.first).screenState.player.listeners.enqueueAndFlush(25, new VideoSizeEvent(((ProgressEvent)this.second)));
                return;
            }
            case 3: {
                HomeHost host = (HomeHost)this.first;
                Monitor monitor = (Monitor)this.second;
                synchronized(monitor) {
                    // Only acquires the monitor so its latest state is visible.
                }

                ContentRouter router = host.screenState.player.analytics;
                // The request targets the period the queue is currently reading.
                PeriodRequest request = router.createRequest(((MediaPeriodId)router.queue.readingPeriod));
                router.send(request, 1020, new TaggedFunctions((byte)18));
                return;
            }
            case 4: {
                WelcomeView view = (WelcomeView)this.first;
                HomeActivity activity = (HomeActivity)this.second;
                Object result;
                try {
                    // Any Throwable from loading becomes null assets. view.post runs kind 5 on the
                    // view's UI thread.
                    result = HomeHelpers.loadWordmark(activity);
                }
                catch(Throwable e) {
                    result = new ErrorResult(e);
                }

                Assets assets = (Assets)(result instanceof ErrorResult ? null : result);
                view.post(new DeferredTask2(view, assets, (byte)5));
                return;
            }
            default: {
                WelcomeView view = (WelcomeView)this.first;
                Assets assets = (Assets)this.second;
                // A released view ignores a result that arrives late.
                if(view.released) {
                    return;
                }

                WelcomeGraphic content = view.graphic;
                // Null assets are assigned too. The graphic is redrawn, and the animation starts
                // only if the view's animating flag is set.
                content.assets = assets;
                content.invalidate();
                view.shown = true;
                if(view.animating) {
                    view.startAnimation();
                }

                return;
            }
        }
    }
}
