/*
 * Wraps one MediaCodec behind the CodecCallbacks interface so the rest of the player drives it
 * through a single set of calls. Each method forwards to the codec. Input is always queued from
 * offset 0. An output buffer is given back in one of three ways: dropped, rendered at once, or
 * rendered at a chosen system time. The constructor and release() pair up on the optional loudness
 * controller, so release() must be the last call.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Drives a started MediaCodec in synchronous mode; the codec is registered with the loudness
 * controller, when there is one, until it is released.
 */
public final class CodecAdapter implements CodecCallbacks {
    public final MediaCodec codec;
    public final LoudnessController loudnessController;

    public CodecAdapter(MediaCodec codec, LoudnessController loudnessController) {
        this.codec = codec;
        this.loudnessController = loudnessController;
        if (loudnessController != null) {
            loudnessController.addMediaCodec(codec);
        }
    }

    @Override
    public int dequeueInputSlot() {
        // A timeout of 0 makes this non-blocking: when no input buffer is free the codec answers
        // INFO_TRY_AGAIN_LATER (-1) at once.
        return codec.dequeueInputBuffer(0);
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info) {
        int index;
        // Buffers are fetched by index through getOutputBuffer, so the buffers-changed notice
        // carries nothing and is skipped. Format changes and try-again-later still reach the
        // caller.
        do {
            index = codec.dequeueOutputBuffer(info, 0);
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return index;
    }

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        // Data always starts at the beginning of the buffer, so size alone marks how much of it is
        // filled.
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        // Only the framework CryptoInfo inside the wrapper is handed to the codec, again from
        // offset 0.
        codec.queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void release() {
        if (loudnessController != null) {
            // The codec is taken off the controller before it is released, undoing the
            // constructor's registration.
            loudnessController.removeMediaCodec(codec);
        }
        codec.release();
    }

    /** Gives an output buffer back without rendering it. */
    @Override
    public void releaseInput(int index) {
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void renderOutput(int index) {
        codec.releaseOutputBuffer(index, true);
    }

    @Override
    public void setCallback(MediaCallback callback, Handler handler) {
        // The listener passes this adapter instead of the raw codec, so the callback sees the same
        // object its callers use. The handler picks the thread it runs on.
        codec.setOnFrameRenderedListener((mediaCodec, presentationTimeUs, nanoTime) -> callback.onFrameRendered(this, presentationTimeUs, nanoTime), handler);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    /** Renders an output buffer at the given system time in nanoseconds. */
    @Override
    public void setPositionUs(int index, long releaseTimeNs) {
        codec.releaseOutputBuffer(index, releaseTimeNs);
    }

    @Override
    public void start() {
        codec.start();
    }
}
