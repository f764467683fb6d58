package unnamed;

/**
 * QR error-correction level the text is encoded for, from L (7% of codewords recoverable) to H
 * (30%).
 */
public enum EncodeCallback {
    L, M, Q, H
}
