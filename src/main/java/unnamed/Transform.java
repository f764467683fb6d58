package unnamed;

/**
 * The colour space, range and transfer of a video format.
 */
public final class Transform {
}
