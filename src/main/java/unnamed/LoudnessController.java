package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

/**
 * Keeps the platform's loudness settings applied to the audio codecs of one audio session
 * (API 35 and later).
 */
public final class LoudnessController {
    public final LoudnessCodecController controller;

    public LoudnessController(int audioSessionId) {
        this.controller = LoudnessCodecController.create(audioSessionId);
    }

    public void addMediaCodec(MediaCodec codec) {
        controller.addMediaCodec(codec);
    }

    public void removeMediaCodec(MediaCodec codec) {
        controller.removeMediaCodec(codec);
    }
}
