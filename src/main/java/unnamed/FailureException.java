/*
 * Abstract checked exception that carries an integer code and a long timestamp along with its
 * message and cause.
 */
package unnamed;

public abstract class FailureException extends Exception {
    public final int code;
    public final long timestamp;

    static {
        HttpUtils.keysOf(0, 1, 2, 3, 4);
        BinarySearch.checkCode(5);
    }

    public FailureException(String message, Throwable throwable, int i, long j) {
        super(message, throwable);
        this.code = i;
        this.timestamp = j;
    }
}
