package unnamed;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * What a codec is created and configured with: the decoder, the input format, the output surface
 * (null to decode without one), the crypto of encrypted input, and the loudness controller to
 * register the codec with (null for none).
 */
public final class CodecConfig {
    public final CodecInfo codecInfo;
    public final MediaFormat mediaFormat;
    public final Surface surface;
    public final MediaCrypto crypto;
    public final LoudnessController linkedWrapper;

    public CodecConfig(CodecInfo codecInfo, MediaFormat mediaFormat, Surface surface, MediaCrypto crypto, LoudnessController linkedWrapper) {
        this.codecInfo = codecInfo;
        this.mediaFormat = mediaFormat;
        this.surface = surface;
        this.crypto = crypto;
        this.linkedWrapper = linkedWrapper;
    }
}
