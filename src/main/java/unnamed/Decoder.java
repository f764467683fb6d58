package unnamed;

/**
 * The metadata entries carried by a format (ID3 frames, Vorbis comments, pictures).
 */
public final class Decoder {
}
