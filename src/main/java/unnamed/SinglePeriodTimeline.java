/*
 * A Timeline with exactly one window and one period, both spanning durationUs. The period's uid is
 * the shared UID object, so only that object maps to index 0 and back. Index checks with bound 1
 * reject every index except 0 in the period and window getters.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class SinglePeriodTimeline extends Timeline {
    public static final Object UID = new Object();
    public final long durationUs;
    public final boolean isDynamic;
    public final MediaItem mediaItem;
    public final Manifest manifest;
    public final long windowDurationUs;

    static {
        StreamHolder streamHolder = new StreamHolder();
        new DeviceGuard();
        List emptyList = Collections.EMPTY_LIST;
        List timeUnits = ImmutableList.of();
        ImmutableList emptyValues = ImmutableList.of();
        TimelineBuilder timelineBuilder = new TimelineBuilder();
        UnsetValue unsetValue = UnsetValue.INSTANCE;
        Uri uri = Uri.EMPTY;
        if (uri != null) {
            new ContentSpec(uri, null, null, emptyList, emptyValues, -9223372036854775807L);
        }
        int i = MediaItem.DEFAULT_INDEX;
        new ManifestProvider(streamHolder);
        new Manifest(timelineBuilder);
        Bundler bundler = Bundler.EMPTY;
    }

    public SinglePeriodTimeline(long durationUs, boolean isDynamic, boolean useLiveConfiguration, MediaItem mediaItem) {
        // The media item's manifest is kept only when useLiveConfiguration is true; otherwise
        // getWindow passes null. Both durations take the same durationUs.
        Manifest manifest = useLiveConfiguration ? mediaItem.manifest : null;
        this.windowDurationUs = durationUs;
        this.durationUs = durationUs;
        this.isDynamic = isDynamic;
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.manifest = manifest;
    }

    @Override // unnamed.Timeline
    public final int getIndexOfPeriod(Object uid) {
        return UID.equals(uid) ? 0 : -1;
    }

    @Override // unnamed.Timeline
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // setIds decides whether the period carries UID or null; the period length is durationUs.
        AppContext.checkIndex(periodIndex, 1);
        Object obj = setIds ? UID : null;
        AdPlaybackInfo periodInfo = AdPlaybackInfo.DEFAULT;
        period.set(null, obj, 0, durationUs, 0L, false);
        return period;
    }

    @Override // unnamed.Timeline
    public final int getPeriodCount() {
        return 1;
    }

    @Override // unnamed.Timeline
    public final Object getUidOfPeriod(int periodIndex) {
        AppContext.checkIndex(periodIndex, 1);
        return UID;
    }

    @Override // unnamed.Timeline
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        AppContext.checkIndex(windowIndex, 1);
        Object obj = TimelineWindow.PLACEHOLDER_UID;
        Manifest manifest = this.manifest;
        long j = this.windowDurationUs;
        window.set(mediaItem, isDynamic, false, manifest, 0L, j);
        return window;
    }

    @Override // unnamed.Timeline
    public final int getWindowCount() {
        return 1;
    }
}
