/*
 * Serves two callbacks that share the same three fields. As a Consumer, it encodes SampleData
 * through CueEncoder and writes the result with its timing into a SampleSink's output. As a
 * ResultCallback, it adds its time and flag values to per-period totals in EventData. Each
 * callback casts source to its own type, so the constructor used decides which role works.
 */
package unnamed;

import java.util.HashMap;

public final class TrackSampleWriter implements ResultCallback, Consumer {
    public final Object source;
    public final int flags;
    public final long timeUs;

    public TrackSampleWriter(PeriodRequest periodRequest, int flags, long timeUs, long ignored) {
        this.source = periodRequest;
        this.flags = flags;
        this.timeUs = timeUs;
    }

    public TrackSampleWriter(SampleSink sampleSink, long timeUs, int flags) {
        this.source = sampleSink;
        this.timeUs = timeUs;
        this.flags = flags;
    }

    @Override
    public final void accept(Object obj) {
        SampleSink sampleSink = (SampleSink) this.source;
        SampleData sampleData = (SampleData) obj;
        Format format = sampleSink.format;
        AppContext.checkNotNull(format);
        byte[] encode = CueEncoder.encode(sampleData.data, sampleData.length);
        sampleSink.buffer.setData(encode.length, encode);
        sampleSink.output.writeSampleData(sampleSink.buffer, encode.length, 0);
        long sampleTimeUs = sampleData.timeUs;
        long outputTimeUs = this.timeUs;
        // A sample with this special time keeps this.timeUs and requires an offset of
        // Long.MAX_VALUE. Otherwise, an offset of Long.MAX_VALUE adds the sample time to
        // this.timeUs (1,000,000 + 500 = 1,000,500), and any other offset gives sample time plus
        // offset.
        if (sampleTimeUs == -9223372036854775807L) {
            AppContext.checkArgument(format.subsampleOffsetUs == Long.MAX_VALUE);
        } else if (format.subsampleOffsetUs == Long.MAX_VALUE) {
            outputTimeUs += sampleTimeUs;
        } else {
            outputTimeUs = sampleTimeUs + format.subsampleOffsetUs;
        }
        sampleSink.output.sampleMetadata(outputTimeUs, this.flags, encode.length, 0, null);
    }

    @Override
    public final void invoke(Object obj) {
        PeriodRequest periodRequest = (PeriodRequest) this.source;
        EventData eventData = (EventData) obj;
        HashMap hashMap = eventData.flagCounts;
        HashMap hashMap2 = eventData.timeSums;
        MediaPeriodId mediaPeriodId = periodRequest.mediaPeriodId;
        if (mediaPeriodId != null) {
            // Totals are keyed by an id built from the window index and the period id; events
            // without a period id change nothing.
            String eventDescendantId = eventData.persistentMessageKeys.getEventDescendantId(periodRequest.windowIndex, mediaPeriodId);
            Long l = (Long) hashMap2.get(eventDescendantId);
            Long l2 = (Long) hashMap.get(eventDescendantId);
            long previousTime = l == null ? 0L : l.longValue();
            long addedTime = this.timeUs;
            // Missing totals start at zero: a previous 200 plus a timeUs of 50 stores 250, and the
            // count grows by flags.
            hashMap2.put(eventDescendantId, Long.valueOf(previousTime + addedTime));
            hashMap.put(eventDescendantId, Long.valueOf((l2 != null ? l2.longValue() : 0L) + this.flags));
        }
    }
}
