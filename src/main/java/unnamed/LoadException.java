/*
 * Checked exception with an optional message and no other state.
 */
package unnamed;

public final class LoadException extends Exception {

    public LoadException() {}

    public LoadException(String message) {
        super(message);
    }
}
