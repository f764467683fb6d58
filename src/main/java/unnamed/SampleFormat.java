package unnamed;

/**
 * Default values of a track fragment's samples; index is the sample description they use.
 */
public final class SampleFormat {
    public final int index;
    public final int duration;
    public final int size;
    public final int flags;

    public SampleFormat(int index, int duration, int size, int flags) {
        this.index = index;
        this.duration = duration;
        this.size = size;
        this.flags = flags;
    }
}
