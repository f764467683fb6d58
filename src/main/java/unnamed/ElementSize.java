package unnamed;

/** One encoding step: its kind, its range in the source, a charset index, the previous step and
 * the running total size. */
public final class ElementSize {
    /**
     * Despite its name, this holds a charset index; only BYTE steps and the first step take it
     * from the arguments, and every other step inherits its parent's.
     */
    public final int bitWidth; // index into the encoder state's charsets
    public final EncodingMode kind;

    public ElementSize(SegmentEncoder printScope, EncodingMode kind, int value, int line, int totalBytes, ElementSize parent, Version options) {
        this.kind = kind;
        this.start = value;
        bitWidth = (kind == EncodingMode.BYTE || parent == null) ? line : parent.bitWidth;
        this.lines = totalBytes;
        this.parent = parent;

        // The size is cumulative: the parent's total, plus a header when a new segment starts
        // (first step, kind change or charset change), plus this payload.
        int charsetByte = parent == null ? 0 : parent.totalSize;
        boolean hasCharset = (kind == EncodingMode.BYTE && parent == null && this.bitWidth != 0) || (parent != null && this.bitWidth != parent.bitWidth);
        // Example: a first step of ordinal 1 covering 2 characters costs sizeBits + 4 + 7.
        if (parent == null || kind != parent.kind || hasCharset) charsetByte += kind.sizeBits(options) + 4;

        int payload;
        switch (kind.ordinal()) {
            case 4: // bytes in the selected charset
                EncoderSet enc = (EncoderSet) printScope.encoderSet;
                String s = ((String) printScope.source).substring(value, value + totalBytes);
                // 8 bits for each byte in the chosen charset: 3 characters encoding to 3 bytes
                // give 24, and 36 with a charset switch.
                payload = 8 * s.getBytes(enc.encoders[line].charset()).length;
                if (hasCharset) payload += 12;
                break;
            case 1:
                payload = totalBytes == 1 ? 4 : totalBytes == 2 ? 7 : 10;
                break;
            case 2:
                payload = totalBytes == 1 ? 6 : 11;
                break;
            case 6:
                payload = 13;
                break;
            default:
                payload = 0;
        }
        this.totalSize = charsetByte + payload;
    }

    public final int totalSize;
    public final int lines; // number of source characters covered
    public final ElementSize parent; // previous step, or null
    public final int start; // index into source
}
