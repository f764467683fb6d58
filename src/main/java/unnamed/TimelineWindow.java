/*
 * Mutable description of one window in a timeline: its media item, manifest and seekable, dynamic
 * and placeholder flags, its range of period indices, and times in µs and ms. set() prepares an
 * instance for reuse: it fills in the item, flags, manifest and wall-clock bounds, and resets
 * every other field. equals and hashCode use the same fields, so equal windows hash alike. The
 * static block builds a shared placeholder MediaItem that stands in whenever no item is given.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TimelineWindow {
    public boolean isSeekable;
    public boolean isDynamic;
    public boolean isPlaceholder;
    public int lastPeriodIndex;
    public int firstPeriodIndex;
    public long defaultPositionUs;
    public long durationUs;
    public long positionInFirstPeriodUs;
    public long windowStartTimeMs;
    public long windowEndTimeMs;
    public long ptsOffsetUs;
    public Manifest manifest;
    /**
     * Compared only by identity; set() always puts it back as the uid.
     */
    public static final Object PLACEHOLDER_UID = new Object();
    public static final MediaItem PLACEHOLDER_TIMELINE;
    public Object uid = PLACEHOLDER_UID;
    public MediaItem mediaItem = PLACEHOLDER_TIMELINE;

    static {
        StreamHolder streamHolder = new StreamHolder();
        new DeviceGuard();
        List emptyList = Collections.EMPTY_LIST;
        List emptyValues = ImmutableList.of();
        ImmutableList emptyArrayValues = ImmutableList.of();
        TimelineBuilder timelineBuilder = new TimelineBuilder();
        UnsetValue unsetValue = UnsetValue.INSTANCE;
        Uri uri = Uri.EMPTY;
        // Uri.EMPTY is not null, so the placeholder always gets a ContentSpec, with Long.MIN_VALUE
        // + 1 as its time value.
        ContentSpec contentSpec = uri != null ? new ContentSpec(uri, null, null, emptyList, emptyArrayValues, -9223372036854775807L) : null;
        PLACEHOLDER_TIMELINE = new MediaItem("androidx.media3.common.Timeline", new ManifestProvider(streamHolder), contentSpec, new Manifest(timelineBuilder), Bundler.EMPTY, unsetValue);
        HttpUtils.keysOf(1, 2, 3, 4, 5);
        HttpUtils.keysOf(6, 7, 8, 9, 10);
        BinarySearch.intToKey(11);
        BinarySearch.intToKey(12);
        BinarySearch.intToKey(13);
    }

    public final boolean hasManifest() {
        return this.manifest != null;
    }

    public final void set(MediaItem mediaItem, boolean isSeekable, boolean isDynamic, Manifest manifest, long windowStartTimeMs, long windowEndTimeMs) {
        this.uid = PLACEHOLDER_UID;
        // A null item is replaced by the placeholder, so after set() mediaItem is never null,
        // which hashCode relies on.
        this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_TIMELINE;
        if (mediaItem != null) {
            ContentSpec contentSpec = mediaItem.contentSpec;
        }
        // The three position fields are reset to Long.MIN_VALUE + 1, used here as "unset".
        this.defaultPositionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.positionInFirstPeriodUs = -9223372036854775807L;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.manifest = manifest;
        this.windowStartTimeMs = windowStartTimeMs;
        this.windowEndTimeMs = windowEndTimeMs;
        // The indices, the offset and the placeholder flag are reset, so values from an earlier
        // use of the instance do not carry over.
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.ptsOffsetUs = 0L;
        this.isPlaceholder = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Requires the exact same class, not just a compatible type.
            if (other == null || !TimelineWindow.class.equals(other.getClass())) {
                return false;
            }
            TimelineWindow timelineWindow = (TimelineWindow) other;
            Object ownUid = this.uid;
            Object otherUid = timelineWindow.uid;
            int value = BinarySearch.VALUE;
            // uid, mediaItem and manifest are compared with Objects.equals because manifest may be
            // null. All remaining fields are compared by value.
            return Objects.equals(ownUid, otherUid) && Objects.equals(this.mediaItem, timelineWindow.mediaItem) && Objects.equals(this.manifest, timelineWindow.manifest) && this.defaultPositionUs == timelineWindow.defaultPositionUs && this.durationUs == timelineWindow.durationUs && this.positionInFirstPeriodUs == timelineWindow.positionInFirstPeriodUs && this.isSeekable == timelineWindow.isSeekable && this.isDynamic == timelineWindow.isDynamic && this.isPlaceholder == timelineWindow.isPlaceholder && this.windowStartTimeMs == timelineWindow.windowStartTimeMs && this.windowEndTimeMs == timelineWindow.windowEndTimeMs && this.firstPeriodIndex == timelineWindow.firstPeriodIndex && this.lastPeriodIndex == timelineWindow.lastPeriodIndex && this.ptsOffsetUs == timelineWindow.ptsOffsetUs;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // uid and mediaItem are dereferenced directly, so both must be non-null here; manifest may
        // be null and then counts as 0.
        int uidHash = this.uid.hashCode();
        int mediaItemHash = this.mediaItem.hashCode();
        long defaultPosition = this.defaultPositionUs;
        // 217 is 7 × 31, the seed of the 31-fold. Multiplying by 961 (31²) performs two fold steps
        // with nothing added between them.
        int hash = (((uidHash + 217) * 31) + mediaItemHash) * 961;
        Manifest manifest = this.manifest;
        // Each long is reduced to an int by XORing its high half into its low half, as
        // Long.hashCode does.
        int hash2 = (((int) (defaultPosition ^ (defaultPosition >>> 32))) + ((hash + (manifest == null ? 0 : manifest.hashCode())) * 31)) * 31;
        long duration = this.durationUs;
        int hash3 = (hash2 + ((int) (duration ^ (duration >>> 32)))) * 31;
        long positionInFirstPeriod = this.positionInFirstPeriodUs;
        // Each boolean adds 1 when true and 0 when false.
        int hash4 = (((((((hash3 + ((int) (positionInFirstPeriod ^ (positionInFirstPeriod >>> 32)))) * 31) + (this.isSeekable ? 1 : 0)) * 31) + (this.isDynamic ? 1 : 0)) * 31) + (this.isPlaceholder ? 1 : 0)) * 31;
        long windowStart = this.windowStartTimeMs;
        int hash5 = (hash4 + ((int) (windowStart ^ (windowStart >>> 32)))) * 31;
        long windowEnd = this.windowEndTimeMs;
        int hash6 = (((((hash5 + ((int) (windowEnd ^ (windowEnd >>> 32)))) * 31) + this.firstPeriodIndex) * 31) + this.lastPeriodIndex) * 31;
        long ptsOffset = this.ptsOffsetUs;
        return hash6 + ((int) (ptsOffset ^ (ptsOffset >>> 32)));
    }
}
