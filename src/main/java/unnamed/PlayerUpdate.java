package unnamed;

/**
 * A batch of playback state sent from the playback thread: how many pending operations it
 * acknowledges, whether it reports a position discontinuity and its reason, and the new state
 * (a MediaPeriodInfo).
 */
public final class PlayerUpdate {
    public final int count;
    public final boolean flag;
    public final int index;
    public final Object info;

    public PlayerUpdate(int count, boolean flag, int index, Object info) {
        this.count = count;
        this.flag = flag;
        this.index = index;
        this.info = info;
    }
}
