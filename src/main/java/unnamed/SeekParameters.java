package unnamed;

/**
 * Where loading should continue toward: the playback position targetUs.
 */
public final class SeekParameters {
    public final long targetUs;

    public SeekParameters(long targetUs) {
        this.targetUs = targetUs;
    }
}
