/*
 * Renders a settings background and warms the cache for its alternate variant. When no cached
 * background is passed in, it renders one for key and hands it, with mode, to the activity's UI
 * thread through a DeferredTask. It then decides once per process whether the device is low-end.
 * If not, it renders the variant opposite to the one the preferences select, so a later switch can
 * find it cached.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.fenvevio.tvhome.SettingsActivity;

public final class DeviceCapabilityTask implements Runnable {
    public final SettingsActivity activity;
    public final Context context;
    public final int mode;
    public final String key;
    public final CachedBackground cached;

    public DeviceCapabilityTask(CachedBackground cached, Context context,
                         String key, SettingsActivity activity, int mode) {
        this.cached = cached;
        this.context = context;
        this.key = key;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CachedBackground cachedBackground = this.cached;
        Context context = this.context;
        String str = this.key;
        Activity activity = this.activity;
        final int i = this.mode;
        // When a cached background is already present, the first render is skipped, but the
        // prefetch below still runs.
        if (cachedBackground == null) {
            CachedBackground renderBackground = SettingsIconLoader.renderBackground(context, str, new TvHomePrefs(context).isSettingsBackground());
            final SettingsActivity settingsActivity = (SettingsActivity) activity;
            settingsActivity.runOnUiThread(new DeferredTask(settingsActivity, i, renderBackground, (byte) 3));
        }
        // The low-end check runs once per process; its result is kept in StringUtils.lowEndDevice.
        Boolean lowRamCache = StringUtils.lowEndDevice;
        boolean lowRam;
        if (lowRamCache != null) {
            lowRam = lowRamCache;
        } else {
            // Devices with the low-RAM flag, less memory, an API level below 30 or fewer than four cores count as low-end.
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // 2621440000 bytes is 2500 MiB, and any one condition is enough to count as low-end.
            lowRam = activityManager.isLowRamDevice() || memoryInfo.totalMem < 2621440000L
                    || Build.VERSION.SDK_INT < 30 || Runtime.getRuntime().availableProcessors() < 4;
            StringUtils.lowEndDevice = lowRam;
        }
        if (!lowRam && SettingsIconLoader.getBackgroundFile(context) != null) {
            boolean z = !new TvHomePrefs(context).isSettingsBackground();
            String backgroundKey = SettingsIconLoader.backgroundKey(context, z);
            // The opposite variant is rendered only when its key has no cache entry. Any failure
            // there is swallowed so it never stops the task.
            if (SettingsIconLoader.findCached(backgroundKey) == null) {
                try {
                    SettingsIconLoader.renderBackground(context, backgroundKey, z);
                } catch (Throwable unused) {
                }
            }
        }
    }
}
