package unnamed;

import dadb.forwarding.TcpForwarder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;

/**
 * Serves one client of a dadb TcpForwarder: dadb's own per-client task, which opens the device's
 * tcp stream and copies bytes both ways until either side closes. dadb keeps that task private,
 * so it is reached by reflection.
 */
public final class DadbForwarding {
    public static void handleClient(TcpForwarder forwarder, Socket client) {
        try {
            Method task = TcpForwarder.class.getDeclaredMethod("handleForwarding$lambda$1", TcpForwarder.class, Socket.class);
            task.setAccessible(true);
            task.invoke(null, forwarder, client);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("dadb has no per-client forwarding task", e);
        }
    }
}
