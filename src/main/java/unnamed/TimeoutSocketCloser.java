/*
 * An Okio AsyncTimeout that closes the given socket when the timeout fires and turns a timeout
 * into a SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class TimeoutSocketCloser extends okio.AsyncTimeout {
    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        super();
        this.socket = socket;
    }

    @Override // okio.AsyncTimeout
    public final void timedOut() {
        Socket s = this.socket;
        try {
            s.close();
        } catch (Exception e) {
            LogHolder.logger.log(Level.WARNING, "Failed to close timed out socket " + s, (Throwable) e);
        } catch (AssertionError e2) {
            // An AssertionError is swallowed only when it has a cause and its message contains
            // "getsockname failed"; every other AssertionError propagates.
            String message = e2.getCause() != null ? e2.getMessage() : null;
            boolean z = false;
            if (message != null && StringUtils2.contains(message, "getsockname failed", false)) {
                z = true;
            }
            if (!z) {
                throw e2;
            }
            LogHolder.logger.log(Level.WARNING, "Failed to close timed out socket " + s, (Throwable) e2);
        }
    }

    public final IOException wrapTimeout(IOException inner) {
        // The inner exception, when one is given, becomes the cause of the new one.
        SocketTimeoutException t = new SocketTimeoutException("timeout");
        if (inner != null) {
            t.initCause(inner);
        }
        return t;
    }
}
