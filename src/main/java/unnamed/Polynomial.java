/*
 * Represents a polynomial over a GaloisField with coefficients ordered from highest degree to
 * constant. The constructor strips leading zeros, so a nonzero polynomial never starts with 0 and
 * the zero polynomial is {0}; isZero and getDegree rely on this. Addition and subtraction are the
 * same operation, an XOR of aligned coefficients. toString prints each nonzero coefficient as a
 * power of "a" through the field's logTable.
 */
package unnamed;

public final class Polynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public Polynomial(GaloisField galoisField, int[] iArr) {
        int i = 0;
        // An empty array throws IllegalArgumentException, and the later throw null is never
        // reached.
        if (iArr.length != 0) {
            this.field = galoisField;
            int length = iArr.length;
            // A single coefficient or a nonzero leading one is kept as the caller's array, with no
            // copy.
            if (length <= 1 || iArr[0] != 0) {
                this.coefficients = iArr;
                return;
            }
            // Counts the leading zeros. For example, {0,0,3,5} copies the tail {3,5}, which has
            // degree 1, and all zeros collapse to {0}.
            while (i < length && iArr[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] iArr2 = new int[length - i];
            this.coefficients = iArr2;
            System.arraycopy(iArr, i, iArr2, 0, iArr2.length);
            return;
        }
        DispatchFunction.throwIllegalArgument();
        throw null;
    }

    public final Polynomial addOrSubtract(Polynomial polynomial) {
        GaloisField galoisField = polynomial.field;
        GaloisField galoisField2 = this.field;
        // Both operands must share an equal field.
        if (!galoisField2.equals(galoisField)) {
            Logger2.throwIllegalArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        }
        // When one side is zero, the other operand object itself is returned.
        if (isZero()) {
            return polynomial;
        }
        if (polynomial.isZero()) {
            return this;
        }
        int[] iArr = polynomial.coefficients;
        int[] iArr2 = this.coefficients;
        // After the swap, iArr is the longer array.
        if (iArr2.length > iArr.length) {
            int[] temp = iArr;
            iArr = iArr2;
            iArr2 = temp;
        }
        int[] iArr3 = new int[iArr.length];
        int length = iArr.length - iArr2.length;
        // The high-order terms of the longer polynomial pass through unchanged, and the aligned
        // low-order terms are XORed. For example, {1,2,3} + {4,5} gives {1,6,6}. Through the
        // constructor, {3,1} + {3,2} gives {0,3}, which becomes {3}.
        System.arraycopy(iArr, 0, iArr3, 0, length);
        for (int i = length; i < iArr.length; i++) {
            iArr3[i] = iArr2[i - length] ^ iArr[i];
        }
        return new Polynomial(galoisField2, iArr3);
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int[] iArr = this.coefficients;
            // Index 0 holds the highest degree, so degree d is found at length-1-d.
            int i2 = iArr[iArr.length - 1 - degree];
            if (i2 != 0) {
                if (i2 < 0) {
                    if (degree == getDegree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    i2 = -i2;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is left out except on the constant term.
                if (degree == 0 || i2 != 1) {
                    GaloisField galoisField = this.field;
                    if (i2 == 0) {
                        galoisField.getClass();
                        DispatchFunction.throwIllegalArgument();
                        return null;
                    }
                    // Log 0 prints as "1" and log 1 as "a"; otherwise it prints "a^" with the log,
                    // so log 5 at degree 3 reads "a^5x^3".
                    int iLog = galoisField.logTable[i2];
                    if (iLog == 0) {
                        sb.append('1');
                    } else if (iLog == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(iLog);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
