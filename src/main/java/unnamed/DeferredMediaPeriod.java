/*
 * Stands in for a MediaPeriod that createPeriod builds later from factory, and forwards most calls
 * to it once it exists. prepare and createPeriod may run in either order, and whichever comes
 * second prepares the inner period: prepare stores the callback, and createPeriod checks for it. A
 * pending seek position, unset by default, replaces startPositionUs for that preparation. Until
 * selectTracks first runs, it also replaces a selectTracks position equal to the start. Callbacks
 * from the inner period are passed on with this wrapper as their source. Forwarding methods that
 * use mediaPeriod without a null check need createPeriod to have run first.
 */
package unnamed;

/** MediaPeriod that wraps a period created later from a MediaSourceBase and defers its
 * preparation. */
public final class DeferredMediaPeriod implements MediaPeriod, SessionListener {
    public SessionListener callback;
    public final MediaPeriodId id;
    public final LongQueue allocator;
    public MediaSourceBase factory;
    /**
     * Holds the seek position to use instead of startPositionUs; the large negative constant used
     * throughout means no seek is pending.
     */
    public long pendingSeekUs;
    public final long startPositionUs;
    public MediaPeriod mediaPeriod;

    @Override
    public final boolean isActive() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.isActive();
    }

    @Override
    public final void onPlaybackStateChanged(Playback source) {
        MediaPeriod period = (MediaPeriod) source;
        SessionListener listener = this.callback;
        int origin = BinarySearch.ORIGIN;
        // Reports with this wrapper, not the inner period, as source, so the listener sees the
        // object it prepared.
        listener.onPlaybackStateChanged(this);
    }

    @Override
    public final void onPlaybackError(MediaPeriod source) {
        SessionListener callback = this.callback;
        int origin = BinarySearch.ORIGIN;
        callback.onPlaybackError(this);
    }

    @Override
    public final long selectTracks(
            TrackSelection[] trackSelections,
            boolean[] mayRetainStreamFlags,
            SampleStream[] streams,
            boolean[] streamResetFlags,
            long positionUs) {
        long pendingSeek = this.pendingSeekUs;
        // A pending seek wins only when the caller asks for the start position: with start 0 and
        // pending 5000, position 0 becomes 5000, but position 2000 stays 2000.
        long positionUs0 =
                pendingSeek != -9223372036854775807L && positionUs == startPositionUs
                        ? pendingSeek
                        : positionUs;
        // Cleared whichever branch was taken, so the pending seek affects at most one selectTracks
        // call.
        this.pendingSeekUs = -9223372036854775807L;
        int origin = BinarySearch.ORIGIN;

        return mediaPeriod.selectTracks(
                trackSelections, mayRetainStreamFlags, streams, streamResetFlags, positionUs0);
    }

    @Override
    public final void reevaluateBuffer(long playbackPosition) {
        int origin = BinarySearch.ORIGIN;
        mediaPeriod.reevaluateBuffer(playbackPosition);
    }

    @Override
    public final void setOffset(long offset) {
        int origin = BinarySearch.ORIGIN;
        mediaPeriod.setOffset(offset);
    }

    public final void createPeriod(MediaPeriodId id) {
        long pendingSeekPositionUs = pendingSeekUs;
        if (pendingSeekPositionUs == -9223372036854775807L) {
            pendingSeekPositionUs = startPositionUs;
        }
        MediaSourceBase source = this.factory;
        // getClass makes a null factory fail here with a NullPointerException before any period is
        // created.
        source.getClass();
        MediaPeriod period = mediaPeriod =
                source.createPeriod(
                        id,
                        allocator,
                        pendingSeekPositionUs);
        // A null callback means prepare has not run yet; prepare will start this period itself
        // when it is called.
        if (callback != null) {
            period.prepare(this, pendingSeekPositionUs);
        }
    }

    @Override
    public final long getOffset() {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.getOffset();
    }

    @Override
    public final long getBufferedPositionUs() {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public final long getAdjustedSeekPositionUs(
            long positionUs, SeekTolerance seekTolerance) {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekTolerance);
    }

    @Override
    public final void prepare(SessionListener callback, long positionUs) {
        // Stored before the period check so that a later createPeriod knows to prepare.
        this.callback = callback;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            long pendingSeek = this.pendingSeekUs;
            long positionUs0 =
                    pendingSeek == -9223372036854775807L ? startPositionUs : pendingSeek;
            mediaPeriod.prepare(this, positionUs0);
        }
    }

    @Override
    public final TrackGroups getTrackGroups() {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public final long getSize() {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.getSize();
    }

    @Override
    public final boolean seek(SeekParameters seekParams) {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.seek(seekParams);
    }

    @Override
    public final void maybeThrowPrepareError() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        // Before the inner period exists, errors come from the source instead; with no source,
        // nothing is thrown.
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        } else {
            MediaSourceBase source = this.factory;
            if (source != null) {
                source.maybeThrowSourceInfoRefreshError();
            }
        }
    }

    @Override
    public final long seekToUs(long positionUs) {
        int origin = BinarySearch.ORIGIN;
        return mediaPeriod.seekToUs(positionUs);
    }

    public DeferredMediaPeriod(MediaPeriodId id, LongQueue allocator, long positionUs) {
        this.id = id;
        this.allocator = allocator;
        startPositionUs = positionUs;
        pendingSeekUs = -9223372036854775807L;
    }
}
