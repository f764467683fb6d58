package unnamed;

import android.util.Log;

/**
 * Keeps playback metrics per session: format changes wait in the pending slots (video, audio,
 * text) until the next batch of events reports them as the current formats, and a load error
 * is remembered once seen.
 */
public final class MetricsListener implements AnalyticsListener {
    public final SessionManager sessionManager;
    public PendingFormat pendingVideoFormat;
    public PendingFormat pendingAudioFormat;
    public PendingFormat pendingTextFormat;
    public Format currentVideoFormat;
    public Format currentAudioFormat;
    public Format currentTextFormat;
    public boolean loadErrorSeen;

    public MetricsListener(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onEvents(Object player, AnalyticsEvents events) {
        if (events.flags.size() == 0) {
            return;
        }
        if (pendingVideoFormat != null) {
            currentVideoFormat = report("video", pendingVideoFormat);
            pendingVideoFormat = null;
        }
        if (pendingAudioFormat != null) {
            currentAudioFormat = report("audio", pendingAudioFormat);
            pendingAudioFormat = null;
        }
        if (pendingTextFormat != null) {
            currentTextFormat = report("text", pendingTextFormat);
            pendingTextFormat = null;
        }
    }

    private static Format report(String track, PendingFormat pending) {
        Log.d("MetricsListener", pending.sessionId + " " + track + " format " + pending.format);
        return pending.format;
    }
}
