/*
 * The shape choices for an icon: TILE, CAPSULE or ROUND.
 */
package unnamed;

public enum IconShape {
    TILE,
    CAPSULE,
    ROUND
}
