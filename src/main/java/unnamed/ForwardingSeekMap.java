package unnamed;

/**
 * Passes isReady, seekTo and getPosition straight to the wrapped SeekableStream. Subclasses may
 * override seekTo and getPosition, while isReady stays final.
 */
public abstract class ForwardingSeekMap implements SeekableStream {
    public final SeekableStream delegate;

    public ForwardingSeekMap(SeekableStream delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public SeekPoints seekTo(long timeMs) {
        return delegate.seekTo(timeMs);
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }
}
