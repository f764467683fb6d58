package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * The shared idle timer. While "unified_idle" is on, the system's screen_off_timeout is set to the
 * photo frame's idle delay, so the TV's screensaver and the in-app frame start after the same idle
 * time, and the takeover is marked in the "idle_timer_takeover" preferences (HomeActivity then
 * schedules by the in-app delay alone). Turning it off puts the saved system value back.
 */
public final class IdleTimerSync {

    public static void apply(Context context) {
        SharedPreferences state = context.getSharedPreferences("idle_timer_takeover", 0);
        TvHomePrefs prefs = new TvHomePrefs(context);
        Callback read = new SettingsAccessor(context, (byte) 0);
        Mapper write = new SettingsAccessor(context, (byte) 1);
        boolean active = state.getBoolean("active", false);
        if (prefs.prefs.getBoolean("unified_idle", true)) {
            // The system value is saved once, when the takeover starts.
            if (!active) {
                state.edit().putString("screen_off_timeout", (String) read.invoke("screen_off_timeout")).apply();
            }
            Serializable timeout = String.valueOf(prefs.getFrameIdleMinutes() * 60000L);
            state.edit().putBoolean("active", write(write, timeout)).apply();
            return;
        }
        if (active) {
            String saved = state.getString("screen_off_timeout", null);
            if (saved == null || write(write, saved)) {
                state.edit().putBoolean("active", false).remove("screen_off_timeout").apply();
            }
        }
    }

    // Writing system settings needs WRITE_SETTINGS; a refusal counts as not written.
    private static boolean write(Mapper write, Serializable value) {
        try {
            return Boolean.TRUE.equals(write.map("screen_off_timeout", value));
        } catch (SecurityException e) {
            return false;
        }
    }
}
