package unnamed;

/**
 * The byte-array methods take a target buffer, a start offset within it and a count of bytes.
 */
public interface gi extends DataReader {
    int b(int length);

    boolean c(byte[] target, int offset, int length, boolean allowEnd);

    long d();

    int f(byte[] buffer, int offset, int length);

    void g();

    long getPosition();

    void i(int length);

    boolean l(byte[] target, int offset, int length, boolean allowEnd);

    long m();

    void o(byte[] target, int offset, int length);

    void q(int length);

    void readFully(byte[] target, int offset, int length);
}
