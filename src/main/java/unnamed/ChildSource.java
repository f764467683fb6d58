package unnamed;

/**
 * A child source of the queue with the listener the queue registered on it and the forwarder of
 * its events.
 */
public final class ChildSource {
    public final MediaSourceBase source;
    public final SourceCaller caller;
    public final HolderEventForwarder listener;

    public ChildSource(MediaSourceBase source, SourceCaller caller, HolderEventForwarder listener) {
        this.source = source;
        this.caller = caller;
        this.listener = listener;
    }
}
