/*
 * Runs one step of a package update flow, chosen by a kind byte fixed at construction, and returns
 * DeviceGuard.INSTANCE or null. Kind 0 starts a check whose follow-up is a kind-4 step. Kind 1
 * acts on the target's resolved state by launching the app, asking for an uninstall, or starting a
 * check with a follow-up step. Kind 2 resumes a pending session or shows a message, and the other
 * kinds enqueue the target with SoftwareUpdater. Steps share the "software_updates" preferences,
 * keyed by package name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.UpdateActivity;

public final class UpdateStepTask implements DeferredAction2 {
   /**
    * 0 starts a check, 1 acts on resolved state, 2 resumes or reports, and 3 enqueues after
    * clearing a failed phase. Any other value, such as the 4 created in invoke, cancels and
    * enqueues without checking the phase.
    */
   public final byte kind;
   public final UpdateActivity activity;
   public final PackageTarget target;

   public UpdateStepTask(UpdateActivity activity, PackageTarget target, byte kind) {
      this.kind = kind;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      Object result = null;
      switch (kind) {
         case 0:
            // Kind 4 has no case of its own, so the follow-up lands in the default branch.
            this.activity.startCheck(new UpdateStepTask(this.activity, this.target, (byte) 4));
            return DeviceGuard.INSTANCE;
         case 1: {
            UpdateActivity activity = this.activity;
            PackageTarget target = this.target;
            handled:
            {
               // While a check is already running nothing happens, and the step still returns
               // DeviceGuard.
               if (!activity.checking) {
                  // Dispatch on the ordinal of the resolved update state
                  switch (activity.resolveState(target).ordinal()) {
                     case 1:
                        // The leanback launch intent is tried first; the regular launch intent is
                        // only the fallback when that returns null.
                        Intent leanbackIntent = activity.getPackageManager().getLeanbackLaunchIntentForPackage(target.packageName);
                        Intent launchIntent = leanbackIntent;
                        if (leanbackIntent == null) {
                           launchIntent = activity.getPackageManager().getLaunchIntentForPackage(target.packageName);
                        }

                        if (launchIntent != null) {
                           activity.startActivity(launchIntent);
                           break handled;
                        }

                        Context appContext = AppContext.context;
                        // Without an app context the message cannot be resolved, so the error is
                        // logged and null is returned instead of DeviceGuard.
                        if (appContext == null) {
                           Logger2.logError("I18n.initialize() must run in App.onCreate()");
                        } else {
                           String notInstalledMessage = appContext.getResources().getString(R.string.optional_app_not_installed);
                           Toast.makeText(activity, (CharSequence)notInstalledMessage, Toast.LENGTH_LONG).show();
                           break handled;
                        }

                        return result;
                     case 3:
                        activity.startCheck(new ActionClickListener(activity, (byte)1));
                        break handled;
                     case 5:
                        // The flag is written before the system uninstall screen opens for a fixed
                        // package; apply saves it asynchronously.
                        activity.getSharedPreferences("software_updates", 0).edit()
                              .putBoolean("legacy_uninstall_requested", true).apply();
                        activity.startActivity(new Intent("android.intent.action.DELETE",
                              Uri.parse("package:com.weekd.miracastreceiver")));
                        break handled;
                     // Kind 2 follows this check, so it resumes a session or reports why there is
                     // none.
                     case 9:
                        activity.startCheck(new UpdateStepTask(activity, target, (byte)2));
                        break handled;
                     // Kind 3 follows these checks. Ordinals with no case here, such as 4, 6, 7 or
                     // 8, do nothing and still return DeviceGuard.
                     case 0:
                     case 2:
                     case 10:
                        activity.startCheck(new UpdateStepTask(activity, target, (byte)3));
                  }
               }
            }

            // Reached by every break out of the labeled block, by unmatched ordinals, and while a
            // check is running.
            result = DeviceGuard.INSTANCE;
            return result;
         }
         case 2: {
            Context activity = (Context) this.activity;
            PackageTarget target = this.target;
            // Returns DeviceGuard only when a pending session resumed; after showing a message, or
            // with no app context, it returns null.
            if (!SoftwareUpdater.resumePendingSession(activity, target)) {
               SharedPreferences prefs = activity.getSharedPreferences("software_updates", 0);
               // status defaults to null and phase to "", so the phase comparison below never sees
               // null.
               String status = prefs.getString(target.packageName + ".status", null);
               String phase = prefs.getString(target.packageName + ".phase", "");
               String message;
               // If phase is "failed" and status is "Disk full", that status is shown. A blank
               // status, or any other phase, falls back to the localized no-confirmation text.
               if (Checks.isSame(phase, "failed") && status != null && !StringUtils2.isBlank(status)) {
                  message = status;
               } else {
                  Context appContext = AppContext.context;
                  if (appContext == null) {
                     Logger2.logError("I18n.initialize() must run in App.onCreate()");
                     return result;
                  }

                  message = HttpUtils.getResourceString(appContext, R.string.update_no_confirmation);
               }

               Toasts.show(message);
            } else {
               result = DeviceGuard.INSTANCE;
            }
            return result;
         }
         case 3: {
            Context activity = (Context) this.activity;
            PackageTarget target = this.target;
            // Only a phase of "failed" calls cancelUpdate first; any other phase goes straight to
            // the queue steps.
            if (Checks.isSame(activity.getSharedPreferences("software_updates", 0).getString(target.packageName + ".phase", ""),
                  "failed")) {
               SoftwareUpdater.cancelUpdate(activity.getApplicationContext(), target, true);
            }
            // The queue is started only when the target is not yet queued, but enqueueUpdate runs
            // either way. All these calls use the application context, not the activity.
            if (!SoftwareUpdater.isUpdateQueued(activity.getApplicationContext(), target)) {
               SoftwareUpdater.startQueue(activity.getApplicationContext());
            }
            SoftwareUpdater.enqueueUpdate(activity.getApplicationContext(), target);
            return DeviceGuard.INSTANCE;
         }
         default: {
            Context activity = (Context) this.activity;
            PackageTarget target = this.target;
            // Unlike kind 3, cancelUpdate runs here whatever the stored phase is.
            SoftwareUpdater.cancelUpdate(activity.getApplicationContext(), target, true);
            if (!SoftwareUpdater.isUpdateQueued(activity.getApplicationContext(), target)) {
               SoftwareUpdater.startQueue(activity.getApplicationContext());
            }
            SoftwareUpdater.enqueueUpdate(activity.getApplicationContext(), target);
            return DeviceGuard.INSTANCE;
         }
      }
   }
}
