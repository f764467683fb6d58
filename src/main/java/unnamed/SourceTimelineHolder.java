/*
 * Pairs an arbitrary value with a MediaSourceBase and exposes both through TimelineSource.
 */
package unnamed;

public final class SourceTimelineHolder implements TimelineSource {
    public final Object value;
    public final MediaSourceBase source;
    public Timeline sourceTimeline;

    @Override // unnamed.TimelineSource
    public final Timeline getTimeline() {
        return this.sourceTimeline;
    }

    public SourceTimelineHolder(Object obj, MediaSourceBase sourceInfo) {
        this.value = obj;
        this.source = sourceInfo;
        // The timeline is read once here; later changes to the source's field are not seen unless
        // sourceTimeline is reassigned.
        this.sourceTimeline = sourceInfo.timeline;
    }

    @Override // unnamed.TimelineSource
    public final Object getValue() {
        return this.value;
    }
}
