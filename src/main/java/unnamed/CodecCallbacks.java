/*
 * Declares the codec operations a caller drives through one object: starting, feeding input slots
 * (plain or with CryptoInfo), taking and rendering output buffers, reading the output format,
 * flushing and releasing. The method set mirrors MediaCodec's own. Asynchronous use goes through
 * setCallback with a Handler. Output can be retargeted with setOutputSurface, and parameters can
 * be changed with setParameters.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecCallbacks {
    int dequeueInputSlot();

    int dequeueOutputBuffer(MediaCodec.BufferInfo info);

    void flush();

    ByteBuffer getInputBuffer(int index);

    MediaFormat getOutputFormat();

    ByteBuffer getOutputBuffer(int index);

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    void release();

    void releaseInput(int index);

    void renderOutput(int index);

    void setCallback(MediaCallback callback, Handler handler);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle params);

    void setPositionUs(int index, long presentationTimeUs);

    void start();

    /**
     * Defaults to false, so an implementation accepts a DRM session only if it overrides this.
     */
    default boolean canHandle(DrmSession drmSession) {
        return false;
    }
}
