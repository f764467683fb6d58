package unnamed;

/**
 * Finite field GF(size) built from a primitive polynomial; logTable maps each non-zero element to
 * its power of the generator, which is 2.
 */
public final class GaloisField {
    public final int[] logTable;

    public GaloisField(int primitive, int size) {
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size - 1; i++) {
            this.logTable[x] = i;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
    }
}
