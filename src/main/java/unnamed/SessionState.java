/*
 * Groups the per-session parsing state: a 64-byte `BitReader` scratch buffer, three status flags,
 * the input reader and the timestamp adjuster it pairs with.
 */
package unnamed;

public final class SessionState {
    public final BitReader buffer = new BitReader(64, new byte[64]);
    public boolean isReady;
    public boolean isEnded;
    public boolean isClosed;
    public final ElementaryStreamReader input;
    public final TimestampAdjuster output;

    public SessionState(ElementaryStreamReader input, TimestampAdjuster output) {
        this.input = input;
        this.output = output;
    }
}
