package unnamed;

/**
 * A cue text span that links the text to a url.
 */
public final class UrlSpan {
    public static final String KEY_URL = Integer.toString(0, 36);
    public final String url;

    public UrlSpan(String url) {
        this.url = url;
    }
}
