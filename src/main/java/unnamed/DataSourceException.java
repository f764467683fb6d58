/*
 * An IOException that carries an int reason code, optionally with a message and a cause.
 */
package unnamed;

import java.io.IOException;

public class DataSourceException extends IOException {
    public final int reason;

    public DataSourceException(int i) {
        this.reason = i;
    }

    public DataSourceException(Exception cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public DataSourceException(String message, Exception cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
