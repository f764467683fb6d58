/*
 * Three-valued colour source. FocusChangeHandler2 treats NONE as meaning no shelf.
 */
package unnamed;

public enum ColorSource {
    CUSTOM,
    BUILTIN,
    NONE
}
