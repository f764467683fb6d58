/*
 * Three fixed kinds of home screen, with no behavior of their own.
 */
package unnamed;

public enum HomeKind {
    UNKNOWN,
    STOCK_HOME,
    OTHER,
}
