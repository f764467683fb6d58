package unnamed;

import android.media.MediaCodec;

/**
 * How an encrypted sample is encrypted, in the platform's form.
 */
public final class CryptoInfo {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
