package unnamed;

/**
 * One entry of the profile data that AssetCopier copies (AssetCopier.chunks).
 */
public final class Chunk {
}
