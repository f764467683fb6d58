package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import com.fenvevio.tvhome.HomeGuardService;
import com.fenvevio.tvhome.RevivalListener;

import java.util.List;

/**
 * Process-wide helpers and state of the home screen: the app context, string lookup and checks.
 */
public final class Session {
    public static Context appContext;
    /** Own video wallpaper or boot intro playing, and when it last stopped (elapsed ms). */
    public static volatile boolean videoBusy;
    public static volatile long videoEndedAt = Long.MIN_VALUE;
    /** The home screen's state for the photo frame: resumed, paused since, focus, last wake. */
    public static volatile boolean homeResumed;
    public static volatile long homePausedAt = Long.MIN_VALUE;
    public static volatile boolean homeFocused;
    public static volatile long focusLostAt = Long.MIN_VALUE;
    public static volatile long wakeAt = Long.MIN_VALUE;

    /**
     * The same number for the whole time the TV is up, and a new one after each boot: the
     * system's boot count, or the boot time in whole minutes where the count is not kept.
     */
    public static long bootId(Context context) {
        int count = android.provider.Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
        if (count >= 0) {
            return count;
        }
        return (System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime()) / 60000L;
    }

    /**
     * The media state the photo frame weighs: own is this app's playback; the rest is read from
     * the other apps' media sessions (needs notification access, else unknown) and the audio
     * system. With inFront the app in front (usage stats) is checked too: a casting receiver, or
     * its own session paused.
     */
    public static PolicyInput playbackState(Context context, PolicyInput own, boolean inFront) {
        String self = context.getPackageName();
        Boolean sessionPlaying = null;
        String frontPackage = null;
        if (inFront && HomeGuardService.instance != null) {
            KeyValue front = HomeGuardService.instance.findForeignForeground();
            frontPackage = front != null ? (String) front.first : null;
        }
        boolean frontPaused = false;
        try {
            List<MediaController> sessions = context.getSystemService(MediaSessionManager.class)
                    .getActiveSessions(new ComponentName(context, RevivalListener.class));
            sessionPlaying = Boolean.FALSE;
            for (MediaController controller : sessions) {
                PlaybackState state = controller.getPlaybackState();
                if (state == null || self.equals(controller.getPackageName())) {
                    continue;
                }
                if (state.getState() == PlaybackState.STATE_PLAYING) {
                    sessionPlaying = Boolean.TRUE;
                } else if (state.getState() == PlaybackState.STATE_PAUSED && controller.getPackageName().equals(frontPackage)) {
                    frontPaused = true;
                }
            }
        } catch (RuntimeException e) {
            // No notification access: the sessions stay unknown.
        }
        AudioManager audio = context.getSystemService(AudioManager.class);
        Boolean audioActive = null;
        boolean musicActive = false;
        boolean remote = false;
        if (audio != null) {
            musicActive = audio.isMusicActive();
            // Media audio of any app; it can only be told apart from own playback when there is none.
            boolean mediaAudio = false;
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                for (AudioPlaybackConfiguration config : audio.getActivePlaybackConfigurations()) {
                    if (config.getAudioAttributes().getUsage() == AudioAttributes.USAGE_MEDIA) {
                        mediaAudio = true;
                    }
                }
                audioActive = own.ownPlayback ? (mediaAudio ? null : Boolean.FALSE) : Boolean.valueOf(mediaAudio);
            }
            try {
                remote = Boolean.TRUE.equals(AudioManager.class.getMethod("isMusicActiveRemotely").invoke(audio));
            } catch (ReflectiveOperationException | RuntimeException e) {
                remote = false;
            }
        }
        boolean casting = frontPackage != null && IdlePolicy.castReceiverPackages.contains(frontPackage);
        return new PolicyInput(sessionPlaying, audioActive, own.ownPlayback, own.msSinceOwnPlayback, musicActive, remote, casting, frontPaused);
    }

    public static String tr(int resId) {
        return AppContext.text(resId);
    }

    public static List listOf(Object element) {
        return AppContext.listOf(element);
    }

    public static void checkState(boolean condition) {
        AppContext.checkState(condition);
    }
}
