package unnamed;

/**
 * Creates a fresh set of extractors, one per container format to try on an input.
 */
public interface ExtractorFactory {
    Extractor[] createExtractors();
}
