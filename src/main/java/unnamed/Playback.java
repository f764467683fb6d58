/*
 * Contract for a seekable source that exposes its current offset, total size and active state.
 */
package unnamed;

public interface Playback {
    long getOffset();

    long getSize();

    boolean isActive();

    boolean seek(SeekParameters request);

    void setOffset(long offset);
}
