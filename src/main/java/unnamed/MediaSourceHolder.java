package unnamed;

/**
 * Base of a reader of one kind of tag payload: holds the track output its samples go to.
 */
public abstract class MediaSourceHolder {
    public final TrackOutput output;

    public MediaSourceHolder(TrackOutput output) {
        this.output = output;
    }
}
