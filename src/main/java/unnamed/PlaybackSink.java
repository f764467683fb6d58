/*
 * Declares a sink that takes a Format in configure, can be started, flushed and moved with seekTo,
 * and exposes its input and output buffers as plain objects.
 */
package unnamed;

public interface PlaybackSink {
    void configure(Format format);

    void flush();

    Object getInputBuffer();

    Object getOutputBuffer();

    void seekTo(long position);

    void start();
}
