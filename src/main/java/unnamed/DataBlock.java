/*
 * Holds an integer kind, a flag and a byte array; the array reference is stored without copying.
 */
package unnamed;

public final class DataBlock {
    public final int kind;
    public final byte[] data;
    public final boolean flag;

    public DataBlock(int i, boolean z, byte[] bArr) {
        this.kind = i;
        this.data = bArr;
        this.flag = z;
    }
}
