package unnamed;

import java.util.List;

/**
 * Cues parsed from one subtitle sample: the cues (data), how long they show in microseconds
 * (length) and their start time, or -9223372036854775807 when it is the sample's own time.
 */
public final class SampleData {
    public final List data;
    public final long length;
    public final long timeUs;

    public SampleData(List data, long length, long timeUs) {
        this.data = data;
        this.length = length;
        this.timeUs = timeUs;
    }
}
