/*
 * A map key whose equality and hash cover a type, two ints and the contents of a byte array, so
 * keys built from distinct but equal arrays match.
 */
package unnamed;

import java.util.Arrays;

public final class BlobKey {
    public final int type;
    public final byte[] bytes;
    public final int first;
    public final int second;

    public BlobKey(int type, int first, int second, byte[] bytes) {
        super();
        this.type = type;
        this.bytes = bytes;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other == null) {
            return false;
        }

        if(BlobKey.class != other.getClass()) {
            return false;
        }

        BlobKey key = (BlobKey)other;
        return this.type != key.type || this.first != key.first || this.second != key.second || !Arrays.equals(this.bytes, key.bytes) ? false : true;
    }

    @Override
    public final int hashCode() {
        // 0x1F is 31. For example, an array hash h, type 1, first 2 and second 3 give ((h + 31) *
        // 31 + 2) * 31 + 3.
        return ((Arrays.hashCode(this.bytes) + this.type * 0x1F) * 0x1F + this.first) * 0x1F + this.second;
    }
}
