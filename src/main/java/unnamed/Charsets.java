package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The text encoding the app reads and writes: UTF-8.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
