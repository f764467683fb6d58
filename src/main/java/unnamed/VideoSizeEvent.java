package unnamed;

/**
 * Tells one player listener that the video size changed.
 */
public final class VideoSizeEvent implements ResultCallback {
    public final ProgressEvent videoSize;

    public VideoSizeEvent(ProgressEvent videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(Object listener) {
        ((ScrollListener) listener).onScrollUpdate(videoSize);
    }
}
