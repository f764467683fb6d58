/*
 * Interface for a source that reports whether it is ready, its current position and its seek
 * points for a given time.
 */
package unnamed;

public interface SeekableStream {

    public boolean isReady();

    public SeekPoints seekTo(long timeUs);

    public long getPosition();

}
