package unnamed;

/**
 * Creates audio sources.
 */
public interface SourceFactory {
    AudioSource create();
}
