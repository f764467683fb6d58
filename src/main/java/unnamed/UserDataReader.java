package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of one NAL unit or start-code unit of targetType: start begins a unit of a
 * type, append adds bytes while collecting, end finishes it. data holds the unit, prefix
 * included, and length its size.
 */
public final class UserDataReader {
    private final int targetType;
    private boolean isFilling;
    public byte[] data;
    public int length;

    public UserDataReader(int targetType) {
        this.targetType = targetType;
        this.data = new byte[3 + 128];
        this.data[2] = 1;
    }

    public void reset() {
        isFilling = false;
    }

    /** Starts collecting when type is the target type. */
    public void start(int type) {
        if (type == targetType) {
            isFilling = true;
            length = 3;
        }
    }

    /** Appends data[offset..limit) while collecting. */
    public void append(byte[] source, int offset, int limit) {
        if (!isFilling) {
            return;
        }
        int readLength = limit - offset;
        if (data.length < length + readLength) {
            data = Arrays.copyOf(data, (length + readLength) * 2);
        }
        System.arraycopy(source, offset, data, length, readLength);
        length += readLength;
    }

    /**
     * Ends the unit, dropping the discardPadding bytes of the next start code that were already
     * appended. Returns whether a complete unit is now held.
     */
    public boolean end(int discardPadding) {
        if (!isFilling) {
            return false;
        }
        length -= discardPadding;
        isFilling = false;
        return true;
    }
}
