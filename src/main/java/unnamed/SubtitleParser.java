package unnamed;

/**
 * Parses the samples of one subtitle format into cues.
 */
public interface SubtitleParser {
}
