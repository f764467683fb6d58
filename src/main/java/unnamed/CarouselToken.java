package unnamed;

import java.util.ArrayList;

/**
 * The application side of a player: the playback state last received from the playback thread,
 * the playlist entries with their timelines, and the window and position it reports.
 */
public final class CarouselToken {
    public final ArrayList playlist = new ArrayList();
    public final TimelineWindow window = new TimelineWindow();
    public final Period tempPeriod = new Period();
    public MediaPeriodInfo playbackInfo = new MediaPeriodInfo(Timeline.EMPTY, new MediaPeriodId(new Object()), 0L, 0L);
    /** Operations sent to the playback thread and not yet acknowledged. */
    public int pendingOps;
    public int playlistIndex;
    public boolean pendingReset;
    /** -1 while no window is known. */
    public int currentWindowIndex = -1;
    public long currentPositionMs;

    public Timeline getCurrentTimeline() {
        return playbackInfo.timeline;
    }

    public int getCurrentMediaItemIndex() {
        return currentWindowIndex == -1 ? 0 : currentWindowIndex;
    }

    public long getCurrentPosition() {
        return currentPositionMs;
    }

    /**
     * Takes a new playback state. A discontinuity with a known start position moves the reported
     * position there; the window is the one the playing period belongs to.
     */
    public void updateMediaPeriod(MediaPeriodInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityPositionUs, int oldMaskingIndex, boolean repeatCurrentItem) {
        this.playbackInfo = info;
        if (positionDiscontinuity && discontinuityPositionUs != -9223372036854775807L) {
            this.currentPositionMs = discontinuityPositionUs / 1000;
        }
        if (!info.timeline.isEmpty()) {
            this.currentWindowIndex = info.timeline.getPeriodByUid(info.periodId.periodUid, tempPeriod).windowIndex;
        }
    }
}
