package unnamed;

import java.io.IOException;

/**
 * The input an extractor reads from: reads consume bytes, peeks look ahead from the peek position
 * without consuming, and resetPeekPosition moves the peek position back to the read position.
 * The byte-array methods take a target buffer, a start offset within it and a count of bytes.
 */
public interface ExtractorInput extends DataReader {
    /** Skips up to length bytes; returns the count skipped, or -1 at the end. */
    int skip(int length);

    boolean c(byte[] target, int offset, int length, boolean allowEnd);

    long d();

    /** Peeks up to length bytes into target; returns the count peeked, or -1 at the end. */
    int peek(byte[] buffer, int offset, int length);

    void resetPeekPosition();

    long getPosition();

    /** Skips exactly length bytes; throws EOFException when the input ends first. */
    void skipFully(int length) throws IOException;

    boolean l(byte[] target, int offset, int length, boolean allowEnd);

    long m();

    /** Peeks exactly length bytes into target. */
    void peekFully(byte[] target, int offset, int length);

    void q(int length);

    void readFully(byte[] target, int offset, int length);
}
