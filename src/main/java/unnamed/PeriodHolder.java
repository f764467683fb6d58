/*
 * Tracks one media period by window index, the position it was requested at, and its period id
 * when that id is an ad. isCompatible returns true when a request lies past this holder: in
 * another window (no id), at a later position, in a later period, or at a later ad or content
 * after the held ad group. updatePeriodIndex remaps the window index after a timeline change,
 * using scratch window and period objects from windowHolder, and reports whether the holder still
 * maps.
 */
package unnamed;

public final class PeriodHolder {
    public final SessionManager windowHolder;
    public final String id;
    public int windowIndex;
    public MediaPeriodId mediaPeriodId;
    public long requestedPositionUs;
    public boolean prepared;
    public boolean released;

    public PeriodHolder(SessionManager windowHolder, String id, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.windowHolder = windowHolder;
        this.id = id;
        this.windowIndex = windowIndex;
        // -1 marks an unknown requested position; isCompatible then returns false for any request
        // that has a period id.
        this.requestedPositionUs = mediaPeriodId == null ? -1 : mediaPeriodId.positionUs;
        // Only ad ids are kept, so for content mediaPeriodId stays null and the ad-ordering checks
        // are skipped.
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }

    public final boolean isCompatible(PeriodRequest request) {
        MediaPeriodId id = request.mediaPeriodId;
        Timeline timeline = request.timeline;
        // A request without a period id is judged by window alone: true when it is in a different
        // window.
        if (id == null) {
            return this.windowIndex != request.windowIndex;
        } else if (this.requestedPositionUs == -1) {
            return false;
        } else if (id.positionUs > this.requestedPositionUs) {
            return true;
        } else {
            MediaPeriodId id2 = this.mediaPeriodId;
            if (id2 == null) {
                return false;
            } else {
                int adGroup = id2.adGroupIndex;
                int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
                int ownPeriodIndex = timeline.getIndexOfPeriod(id2.periodUid);
                // The request must be at or after the held ad in both position and period index; a
                // later period alone is then enough.
                if (id.positionUs >= id2.positionUs && periodIndex >= ownPeriodIndex) {
                    if (periodIndex > ownPeriodIndex) {
                        return true;
                    } else if (id.isAd()) {
                        int requestAdGroup = id.adGroupIndex;
                        int requestAdIndex = id.adIndexInAdGroup;
                        return requestAdGroup > adGroup || (requestAdGroup == adGroup && requestAdIndex > id2.adIndexInAdGroup);
                    } else {
                        // Content counts as past when no ad group follows (-1) or the next group
                        // comes after the held ad's group.
                        int nextAdGroup = id.nextAdGroupIndex;
                        return nextAdGroup == -1 || nextAdGroup > adGroup;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    public final boolean updatePeriodIndex(Timeline oldTimeline, Timeline timeline) {
        int index = this.windowIndex;
        // Leaves the block as soon as a period of the old window is found in the new timeline.
        search:
        {
            // If the window is in the old timeline, the first of its periods found in the new
            // timeline supplies the new window index; if none survive, the index becomes -1.
            if (index < oldTimeline.getWindowCount()) {
                TimelineWindow window = this.windowHolder.periodTracker;
                oldTimeline.getWindow(index, window);
                for (int periodIndex = window.firstPeriodIndex; periodIndex <= window.lastPeriodIndex; periodIndex++) {
                    int newPeriodIndex = timeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(periodIndex));
                    if (newPeriodIndex != -1) {
                        index = timeline.getPeriod(newPeriodIndex, this.windowHolder.windowTracker, /* setIds= */ false).windowIndex;
                        break search;
                    }
                }
                index = -1;
            } else if (index >= timeline.getWindowCount()) {
                index = -1;
            }
        }
        this.windowIndex = index;
        boolean found;
        if (index == -1) {
            found = false;
        } else {
            MediaPeriodId id = this.mediaPeriodId;
            // An ad holder also needs its period uid present in the new timeline.
            found = id == null || timeline.getIndexOfPeriod(id.periodUid) != -1;
        }
        return found;
    }
}
