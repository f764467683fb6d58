package unnamed;

import java.io.IOException;

/**
 * The input an extractor reads from: reads consume bytes, peeks look ahead from the peek position
 * without consuming, and resetPeekPosition moves the peek position back to the read position.
 */
public interface ExtractorInput extends gi {
    /** Peeks exactly length bytes into target. */
    default void peekFully(byte[] target, int offset, int length) {
        o(target, offset, length);
    }

    /** Peeks up to length bytes into target; returns the count peeked, or -1 at the end. */
    default int peek(byte[] target, int offset, int length) {
        return f(target, offset, length);
    }

    default void resetPeekPosition() {
        g();
    }

    /** Skips up to length bytes; returns the count skipped, or -1 at the end. */
    default int skip(int length) {
        return b(length);
    }

    /** Skips exactly length bytes; throws EOFException when the input ends first. */
    default void skipFully(int length) throws IOException {
        i(length);
    }
}
