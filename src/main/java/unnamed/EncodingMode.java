package unnamed;

/**
 * QR code data modes in the standard's order, so ordinal() matches the ordinals the encoder
 * tests (NUMERIC 1, ALPHANUMERIC 2, BYTE 4, KANJI 6). Each mode knows how many bits its
 * character-count field takes in each version range.
 */
public enum EncodingMode {
    TERMINATOR(0, 0, 0),
    NUMERIC(10, 12, 14),
    ALPHANUMERIC(9, 11, 13),
    STRUCTURED_APPEND(0, 0, 0),
    BYTE(8, 16, 16),
    ECI(0, 0, 0),
    KANJI(8, 10, 12),
    FNC1_FIRST_POSITION(0, 0, 0),
    FNC1_SECOND_POSITION(0, 0, 0),
    HANZI(8, 10, 12);

    private final int[] countBits;

    EncodingMode(int small, int medium, int large) {
        this.countBits = new int[] {small, medium, large};
    }

    /** Bits of the character-count field: versions 1-9, 10-26 and 27-40 differ. */
    public int sizeBits(Version version) {
        int number = version.number;
        return countBits[number <= 9 ? 0 : number <= 26 ? 1 : 2];
    }
}
