/*
 * Runs one of several background or deferred jobs, chosen by the action byte. Each constructor
 * fixes which context and target types run expects. Action 0 builds the launcher's item list and
 * posts it back through the activity's handler. Action 1 removes the welcome view and restores
 * focus. Action 2 uninstalls a package through a local adb shell and posts an UninstallResult.
 * Action 3 cleans background apps while holding a wake lock, which is released afterwards. Any
 * other value scrolls a settings row into view. Results reach the UI by posting to
 * HomeActivity.handler; the scroll branch changes views directly.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.KeeperService;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.List;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 refreshes the list, 1 dismisses the welcome view, 2 uninstalls,
     * 3 cleans, and anything else scrolls a settings row.
     */
    public final byte action;
    public final ContextWrapper context;
    public final Object target;
    public final boolean flag;

    public TaskRunnable(HomeActivity homeActivity, boolean flag, AppInfo appInfo) {
        this.action = (byte) 2;
        this.context = homeActivity;
        this.flag = flag;
        this.target = appInfo;
    }

    public TaskRunnable(boolean flag, KeeperService keeperService, PowerManager.WakeLock wakeLock) {
        this.action = (byte) 3;
        this.flag = flag;
        this.context = keeperService;
        this.target = wakeLock;
    }

    /**
     * The caller picks the action, so context and target must match the types the chosen case
     * casts to, or run throws ClassCastException.
     */
    public TaskRunnable(Activity activity, Object target, boolean flag, byte action) {
        this.action = action;
        this.context = activity;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.context;
                String str = (String) this.target;
                LauncherModel launcherModel = homeActivity.repo;
                List buildItems = launcherModel.buildItems();
                homeActivity.handler.post(new ListPost(homeActivity, buildItems, str, this.flag));
                return;
            case 1:
                HomeActivity welcomeActivity = (HomeActivity) this.context;
                WelcomeView welcomeView = (WelcomeView) this.target;
                ViewGroup viewGroup = welcomeActivity.root;
                // The view is removed even when the activity is finishing; the remaining steps run
                // only for a live activity.
                viewGroup.removeView(welcomeView);
                if (!welcomeActivity.isDestroyed() && !welcomeActivity.isFinishing()) {
                    if (welcomeActivity.resumed) {
                        welcomeActivity.applyWallpaper();
                    }
                    welcomeActivity.blockFocus(false);
                    welcomeActivity.focusTile(welcomeActivity.selectedIndex);
                    // If flag is false and the adb preference is not set, HomeActivityAction 8 is
                    // posted 550 ms later.
                    if (!this.flag) {
                        TvHomePrefs tvHomePrefs = welcomeActivity.prefs;
                        if (!tvHomePrefs.isAdbOk()) {
                            welcomeActivity.handler.postDelayed(new HomeActivityAction(welcomeActivity, (byte) 8), 550L);
                        }
                    }
                }
                return;
            case 2:
                HomeActivity uninstallActivity = (HomeActivity) this.context;
                AppInfo appInfo = (AppInfo) this.target;
                int initialFlag = HomeActivity.STABLE;
                String packageName = appInfo.packageName;
                LocalAdb localAdb = LocalAdb.INSTANCE;
                boolean keepData = this.flag;
                // With flag true, "-k --user 0" keeps the app's data and removes the package only
                // for user 0; otherwise a full uninstall is requested.
                String command = (keepData ? "pm uninstall -k --user 0 " : "pm uninstall ").concat(packageName);
                String shellOutput = localAdb.shellOutput(uninstallActivity, command, 15000);
                // Counts as a success only if the shell returned output that contains "Success";
                // null output is treated as failure.
                uninstallActivity.handler.post(new UninstallResult(shellOutput != null && StringUtils2.containsText(shellOutput, "Success", false), keepData, uninstallActivity, appInfo, shellOutput));
                return;
            case 3:
                KeeperService keeperService = (KeeperService) this.context;
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.target;
                int i = KeeperService.DEFAULT_VALUE;
                try {
                    boolean useTopActivity = this.flag;
                    // When flag is true, the current top activity is passed along to
                    // cleanBackground; otherwise null is passed.
                    DeviceGuard.cleanBackground(keeperService, useTopActivity ? DeviceGuard.topActivity(keeperService) : null, true);
                    return;
                } finally {
                    // The finally block releases the wake lock even if cleaning throws, and the
                    // isHeld check avoids releasing a lock that is no longer held.
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.context;
                View view = (View) this.target;
                int textColor = SettingsActivity.TEXT_PRIMARY;
                if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                    ViewParent parent = view.getParent();
                    LinearLayout linearLayout = settingsActivity.list;
                    // Only a view that is still a direct child of the settings list is scrolled;
                    // any other view is ignored.
                    if (parent == linearLayout) {
                        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                        ViewGroup listGroup = settingsActivity.list;
                        listGroup.offsetDescendantRectToMyCoords(view, rect);
                        int dpToPx = HomeHelpers.dpToPx(settingsActivity, 16);
                        ScrollView scrollView = settingsActivity.scroll;
                        // Scroll just enough to bring the view fully on screen with a margin
                        int targetY;
                        // Example with a margin of 32 px, scrollY 100 and height 500: a top of 120
                        // is under 132, so targetY is 88. A bottom of 600 exceeds 568, so targetY
                        // is 600 - 500 + 32 = 132.
                        if (rect.top < scrollView.getScrollY() + dpToPx) {
                            targetY = rect.top - dpToPx;
                        } else if (rect.bottom > scrollView.getHeight() + scrollView.getScrollY() - dpToPx) {
                            targetY = rect.bottom - scrollView.getHeight() + dpToPx;
                        } else {
                            targetY = scrollView.getScrollY();
                        }
                        int maxScroll = settingsActivity.list.getHeight() - scrollView.getHeight();
                        // Clamped to 0..max(0, list height - scroll height); for example, a 1000
                        // px list in a 500 px scroll view allows 0..500.
                        int coerceIn = MathUtils.coerceIn(targetY, 0, maxScroll < 0 ? 0 : maxScroll);
                        ScrollView scrollTarget = settingsActivity.scroll;
                        // flag true jumps straight to the position; false animates with
                        // smoothScrollTo.
                        if (this.flag) {
                            scrollTarget.scrollTo(0, coerceIn);
                            return;
                        }
                        scrollTarget.smoothScrollTo(0, coerceIn);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
