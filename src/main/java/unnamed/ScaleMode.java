/*
 * Two scaling choices, COVER and CONTAIN, that carry no extra data.
 */
package unnamed;

public enum ScaleMode {
    COVER,
    CONTAIN;

    ScaleMode() {
    }
}
