/*
 * Decides whether the screensaver may start and holds the constants used around that decision:
 * delay steps, cast receiver packages, window markers, parsing patterns and state sets.
 * decideStatus first asks blockingReason for anything that must keep the screen on, and only then
 * weighs the system request and paused video. Each decision carries a readable reason.
 * clampTimeout shortens a timeout by a bounded amount while keeping at least one second.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public abstract class IdlePolicy {

    public static final List delayStepsMinutes = ArrayUtil.listOf(new Integer[]{1, 3, 5, 10, 15, 30});

    public static final Set castReceiverPackages = SetUtilsKt.setOf(new String[]{
            "top.jast.miracastreceiver",
            "com.weekd.miracastreceiver",
            "com.dangbei.screencast",
            "com.google.android.apps.mediashell",
            "com.hpplay.happycast",
            "com.hpplay.happycast.tv",
            "com.limelight",
            "com.limelight.qiin"
    });

    public static final List windowMarkers = ArrayUtil.listOf(new String[]{"mHoldScreenWindow=", "mLastWakeLockHoldingWindow="});

    public static final PatternMatcher packagePattern;

    public static final PatternMatcher pidPattern;

    public static final PatternMatcher statePattern;

    // Shortens the timeout by at most maxReduction, never below one second.
    public static Long clampTimeout(Long timeout, long maxReduction) {
        if (timeout == null || timeout <= 1000L) {
            return null;
        }
        // The reduction is a quarter of the timeout, at least 1000 ms and capped at maxReduction.
        // For example, 20000 with maxReduction 3000 gives min(3000, 5000) = 3000, so the result is
        // 17000.
        long reduction = Math.min(maxReduction, Math.max(1000L, timeout / 4L));
        long adjusted = timeout - reduction;
        return adjusted >= 1000L ? adjusted : 1000L;
    }

    public static DreamDecision decideStatus(boolean spStatus, PolicyInput input) {
        String blocker = blockingReason(input);
        if (blocker != null) {
            return new DreamDecision(blocker, false);
        }
        // With no blocker, a system request is enough; otherwise only an explicitly paused
        // foreground video allows the screensaver.
        if (spStatus) {
            return new DreamDecision("system requested the screensaver over idle Tigris UI", true);
        }
        if (input.foregroundVideoPaused) {
            return new DreamDecision("system idle and foreground video is explicitly paused", true);
        }
        return new DreamDecision("foreign foreground has no verified paused media state", false);
    }

    public static String blockingReason(PolicyInput input) {
        Boolean sessionPlaying = input.foreignSessionPlaying;
        Boolean audioActive = input.foreignAudioActive;

        // The checks run in order and the first match wins, so a cast receiver in front outranks
        // every media signal.
        if (input.castReceiverInFront) {
            return "a screen-casting or remote-play receiver is in front";
        }

        Boolean trueVal = Boolean.TRUE;
        // Both foreign signals are nullable; only an explicit TRUE blocks here, so null falls
        // through to the later checks.
        if (StringUtils.areEqual(sessionPlaying, trueVal)) {
            return "a media session from another app is playing";
        }
        if (StringUtils.areEqual(audioActive, trueVal)) {
            return "another app's media audio is active";
        }
        if (input.musicActiveRemotely) {
            return "AudioManager.isMusicActiveRemotely is true";
        }

        if (input.musicActive) {
            Boolean falseVal = Boolean.FALSE;
            // Active music is excused when both foreign signals are explicitly FALSE or when the
            // playback is the app's own.
            if ((StringUtils.areEqual(sessionPlaying, falseVal) && StringUtils.areEqual(audioActive, falseVal)) || input.ownPlayback) {
                return null;
            }
            Long lastMark = input.msSinceOwnPlayback;
            // It is also excused when own playback was marked 0 to 3000 ms ago; a null, negative
            // or older mark does not count.
            if (lastMark != null && lastMark >= 0 && lastMark <= 3000) {
                return null;
            }
            return "AudioManager.isMusicActive is true and it is not Tigris playback";
        }

        return null;
    }

    static {
        // Captures a dotted, package-like name followed by a slash. pidPattern captures the digits
        // after u/pid:, and statePattern captures the letters after state:.
        packagePattern = new PatternMatcher("([A-Za-z][A-Za-z0-9_]*(?:\\.[A-Za-z0-9_]+)*)/");
        pidPattern = new PatternMatcher("u/pid:(\\d+)/");
        statePattern = new PatternMatcher("state:([A-Za-z_]+)");
    }

    public static final Set idleStates = SetUtilsKt.setOf(new String[]{"released", "idle", "paused", "stopped"});
    public static final Set wakeFlagCodes = SetUtilsKt.setOf(new Integer[]{3, 4, 5, 6, 8, 9, 10, 11});
}
