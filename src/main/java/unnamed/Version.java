/*
 * Keeps one shared Version per number from 1 to 40, made on first request in a cache guarded by
 * its own lock, so fromNumber returns the same instance for equal numbers and throws for any other
 * number.
 */
package unnamed;

/**
 * A QR code version (symbol size), 1 to 40.
 */
public final class Version {
    private static final Version[] VERSIONS = new Version[40];

    public final int number;

    private Version(int number) {
        this.number = number;
    }

    public static Version fromNumber(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException("Version " + number);
        }
        synchronized (VERSIONS) {
            // Number n sits at index n - 1, so version 40 takes the last slot.
            Version version = VERSIONS[number - 1];
            if (version == null) {
                version = new Version(number);
                VERSIONS[number - 1] = version;
            }
            return version;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(number);
    }
}
