/*
 * Checked exception describing a failed decoder initialization. It keeps the sample MIME type,
 * whether a secure decoder was required, optional codec info and a diagnostic string.
 */
package unnamed;

public final class DecoderInitException extends Exception {
  public final String mimeType;
  public final boolean secureDecoderRequired;
  public final CodecInfo decoderInfo;

  public final String diagnosticInfo;

  public DecoderInitException(Format format, CodecQueryException cause, boolean secureDecoderRequired, int errorCode) {
    // The diagnostic name ends in the error code's magnitude, with a "neg_" marker for negatives;
    // for example -5 gives "..._neg_5". decoderInfo is left null.
    this("Decoder init failed: [" + errorCode + "], " + format,
        cause,
        format.sampleMimeType,
        secureDecoderRequired,
        null,
        "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_" + (errorCode < 0 ? "neg_" : "") + Math.abs(errorCode));
  }

  public DecoderInitException(String message, Throwable cause, String mimeType, boolean secureDecoderRequired, CodecInfo decoderInfo, String diagnosticInfo) {
    super(message, cause);
    this.mimeType = mimeType;
    this.secureDecoderRequired = secureDecoderRequired;
    this.decoderInfo = decoderInfo;
    this.diagnosticInfo = diagnosticInfo;
  }
}
