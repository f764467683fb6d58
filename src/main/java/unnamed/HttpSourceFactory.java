package unnamed;

/**
 * Settings for clips read over http(s): the connect timeout in ms.
 */
public final class HttpSourceFactory {
    public int connectTimeoutMs;
}
