package unnamed;

/**
 * The video sink that frames released by a frame queue are rendered to.
 */
public final class SinkReference {
    public final VideoSink sink;

    public SinkReference(VideoSink sink) {
        this.sink = sink;
    }
}
