package unnamed;

/**
 * Where a take-over of Home came from: the user's Home key, the guard's own checks, or a window event.
 */
public enum HomeSource {
    USER_HOME,
    AUTOMATIC,
    WINDOW
}
