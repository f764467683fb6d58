package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.HomeGuardService;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import java.io.File;
import java.util.List;

/**
 * One task type for several jobs posted to a handler or the UI thread, picked by kind. Each kind
 * casts first, second and third to the types it expects.
 */
public final class BitmapLoadTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public BitmapLoadTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 0: puts the guard's entry back into enabled_accessibility_services after HomeGuardTask
     * took it out, so the system restarts the guard.
     */
    public BitmapLoadTask(DeviceGuard guard, ContentResolver resolver, String component, HomeGuardService service) {
        this.kind = (byte) 0;
        this.first = resolver;
        this.second = component;
        this.third = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ContentResolver resolver = (ContentResolver) this.first;
                String component = (String) this.second;
                HomeGuardService service = (HomeGuardService) this.third;
                try {
                    List services = DeviceGuard.filterOutComponent(service, component);
                    services.add(component);
                    Settings.Secure.putString(resolver, "enabled_accessibility_services", TextUtils.join(":", services));
                    Log.i("TigrisGuard", "home guard switched back on");
                } catch (Throwable e) {
                    Log.w("TigrisGuard", "could not restart the home guard", e);
                }
                return;
            }
            case 1: {
                // The current file of a dynamic wallpaper, picked on the worker (TaskDispatcher2
                // kind 11). Dropped when the background changed meanwhile or the activity is gone.
                HomeActivity activity = (HomeActivity) this.first;
                String id = (String) this.second;
                File file = (File) this.third;
                if (!activity.isDestroyed() && id.equals(activity.prefs.getBackground())) {
                    activity.loadWallpaper(file, id);
                }
                return;
            }
            case 2: {
                // A weather fetch (TaskDispatcher2 kind 13) is over: the next minute tick may start
                // another. A reading for the city still chosen replaces the card text; without one
                // the card keeps what the minute tick showed.
                HomeActivity activity = (HomeActivity) this.first;
                City city = (City) this.second;
                WeatherData data = (WeatherData) this.third;
                activity.overlayShown = false;
                if (data != null && !activity.isDestroyed() && activity.prefs.isWeatherEnabled()
                        && city.name.equals(activity.prefs.getWeatherCity())) {
                    activity.frameHint.setText(MathUtils.buildWeatherText(data, activity.prefs.prefs.getBoolean("weather_fahrenheit", false)));
                }
                return;
            }
            case 6: {
                // A photo decoded for the frame (WorkerTask 0) with its caption.
                ((ArtworkLoader) this.first).showPhoto((Bitmap) this.second, (String) this.third);
                return;
            }
            case 7: {
                // The settings Removed apps row, on its own thread: an app removed for user 0 is
                // installed again from the system image, then the row shows how that went.
                SettingsActivity activity = (SettingsActivity) this.first;
                String pkg = (String) this.second;
                String output = LocalAdb.INSTANCE.shellOutput(activity, "pm install-existing --user 0 " + pkg, 15000);
                boolean restored = output != null && StringUtils2.containsText(output, "installed for user", false);
                if (restored) {
                    activity.prefs.prefs.edit().putStringSet("removed", SetUtilsKt.minusElement(activity.prefs.getRemovedPackages(), pkg)).apply();
                }
                activity.runOnUiThread(new DeferredUiAction(this.third, restored, (byte) 1));
                return;
            }
            case 8: {
                // The settings ADB row: the probe's outcome as the row label and a toast.
                SettingsActivity activity = (SettingsActivity) this.first;
                TextView view = (TextView) this.second;
                LoadResult result = (LoadResult) this.third;
                activity.pending = false;
                view.setText(AppContext.getString(result.failure == null ? R.string.i18n_settingsactivity_117 : R.string.i18n_settingsactivity_118));
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            default:
                return;
        }
    }
}
