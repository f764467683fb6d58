package unnamed;

/**
 * What an Ogg stream reader gathers from the stream's header packets: the track format (result)
 * and, when the stream has its own seek table, the seeker built from it.
 */
public final class ReadOutput {
    public Format result;
    public Parser seekMap;
}
