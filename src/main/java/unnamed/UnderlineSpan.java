package unnamed;

/**
 * A cue text span that underlines the text; it carries no parameters.
 */
public final class UnderlineSpan {
}
