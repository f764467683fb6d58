/*
 * Combines several Playback children into one Playback, pairing each child with a list of track
 * types. Queries take the minimum over the children, and Long.MIN_VALUE means a child has nothing
 * to report. seek keeps driving the children that lag furthest behind until none of them makes
 * progress. getSize prefers children with track type 1, 2 or 4 and remembers their value in
 * pendingSeekUs. It falls back to that remembered value once only the other children report.
 */
package unnamed;

import java.util.List;

public final class CompositeSequenceableLoader implements Playback {
    public final ImmutableList loaders;
    public long pendingSeekUs;

    /**
     * The two lists are parallel: list.get(i) is paired with list2.get(i). checkArgument rejects
     * lists of unequal length.
     */
    public CompositeSequenceableLoader(List list, List list2) {
        ImmutableList.Builder newBuilder = ImmutableList.builder();
        AppContext.checkArgument(list.size() == list2.size());
        for (int i = 0; i < list.size(); i++) {
            newBuilder.add(new PlaybackEntry((Playback) list.get(i), (List) list2.get(i)));
        }
        this.loaders = newBuilder.build();
        // Long.MIN_VALUE + 1 marks "not yet set". It is kept apart from Long.MIN_VALUE, which the
        // children use for "nothing".
        this.pendingSeekUs = -9223372036854775807L;
    }

    @Override // unnamed.Playback
    public final boolean isActive() {
        for (int i = 0; i < this.loaders.size(); i++) {
            if (((PlaybackEntry) this.loaders.get(i)).playback.isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.Playback
    public final long getOffset() {
        // Starts at Long.MAX_VALUE so that any real offset lowers it. For example, offsets 500,
        // MIN_VALUE and 200 give 200. If every child reports MIN_VALUE, the start value survives
        // and MIN_VALUE is returned.
        long bufferedPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            long offset = ((PlaybackEntry) this.loaders.get(i)).playback.getOffset();
            if (offset != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, offset);
            }
        }
        return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
    }

    @Override // unnamed.Playback
    public final boolean seek(SeekParameters seekParameters) {
        boolean seekedTo;
        boolean bufferedPositionAdvancing = false;
        // Each round recomputes the minimum and seeks every child sitting at it or at or before
        // targetUs. The loop repeats while any child reports progress, because a child that has
        // moved may no longer be the minimum. The result is true if any round made progress.
        do {
            long nextLoadPositionUs = getOffset();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return bufferedPositionAdvancing;
            }
            seekedTo = false;
            for (int i = 0; i < this.loaders.size(); i++) {
                long currentNextLoadPositionUs = ((PlaybackEntry) this.loaders.get(i)).playback.getOffset();
                boolean isLoading = currentNextLoadPositionUs != Long.MIN_VALUE && currentNextLoadPositionUs <= seekParameters.targetUs;
                if (currentNextLoadPositionUs == nextLoadPositionUs || isLoading) {
                    seekedTo |= ((PlaybackEntry) this.loaders.get(i)).playback.seek(seekParameters);
                }
            }
            bufferedPositionAdvancing |= seekedTo;
        } while (seekedTo);
        return bufferedPositionAdvancing;
    }

    @Override // unnamed.Playback
    public final long getSize() {
        long bufferedPositionMinusBufferedAudioUs = Long.MAX_VALUE;
        long bufferedAudioPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            PlaybackEntry sequenceableLoaderEntry = (PlaybackEntry) this.loaders.get(i);
            long bufferedPositionUs = sequenceableLoaderEntry.playback.getSize();
            // Children with track type 1, 2 or 4 feed the preferred minimum. Every child that
            // reports a value also feeds the fallback minimum.
            if (sequenceableLoaderEntry.trackTypes.contains(1) || sequenceableLoaderEntry.trackTypes.contains(2) || sequenceableLoaderEntry.trackTypes.contains(4)) {
                if (bufferedPositionUs != Long.MIN_VALUE) {
                    bufferedPositionMinusBufferedAudioUs = Math.min(bufferedPositionMinusBufferedAudioUs, bufferedPositionUs);
                }
            }
            if (bufferedPositionUs != Long.MIN_VALUE) {
                bufferedAudioPositionUs = Math.min(bufferedAudioPositionUs, bufferedPositionUs);
            }
        }
        if (bufferedPositionMinusBufferedAudioUs != Long.MAX_VALUE) {
            // Remembered so that later calls keep returning it. For example, if the preferred
            // children report 1000 and later only the others report 3000, the later call still
            // returns 1000.
            this.pendingSeekUs = bufferedPositionMinusBufferedAudioUs;
            return bufferedPositionMinusBufferedAudioUs;
        }
        if (bufferedAudioPositionUs != Long.MAX_VALUE) {
            long pendingSeekUs = this.pendingSeekUs;
            if (pendingSeekUs != -9223372036854775807L) {
                return pendingSeekUs;
            }
            return bufferedAudioPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override // unnamed.Playback
    public final void setOffset(long valueToAdd) {
        for (int i = 0; i < this.loaders.size(); i++) {
            ((PlaybackEntry) this.loaders.get(i)).setOffset(valueToAdd);
        }
    }
}
