package unnamed;

/**
 * Creates subtitle parsers for the formats it supports.
 */
public interface ParserFactory {
    /** The factory that supports no subtitle format. */
    SettingsIconLoader defaults = new SettingsIconLoader((byte) 0);

    boolean supportsFormat(Format format);

    /** How cues of the format are replaced as new ones arrive (1 = merged, 2 = replaced). */
    int getFormatSupport(Format format);

    SubtitleParser createParser(Format format);
}
