/*
 * Serves HTTP/1.1 requests over plain sockets. start binds the socket and starts a daemon listener
 * thread. Each accepted socket is recorded in a shared list and handled on its own daemon thread.
 * That thread loops through reading a request, answering 100-continue, calling serve, draining the
 * unread body and writing the response, until the request ends keep-alive or the peer goes away.
 * shutdown closes the server socket and every listed connection, then waits only for the listener
 * thread.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A small HTTP/1.1 server: start binds a port and runs an accept loop, each connection gets its
 * own thread that reads requests (kept alive between them), hands them to serve and writes the
 * answers. Status values are the ints of HttpUtils.reasonPhrase (2 OK, 13 Bad Request, 16 Not
 * Found, 29 Internal Server Error).
 */
public abstract class BaseHandler {
    /**
     * Limits each blocking read; a keep-alive connection idle this long fails with
     * SocketTimeoutException and is closed quietly.
     */
    private static final int SOCKET_READ_TIMEOUT = 5000;

    /** The HTTP code of each status int, by index. */
    private static final int[] CODES = {0, 101, 200, 201, 202, 204, 206, 207, 301, 302, 303, 304, 307, 400,
        401, 403, 404, 405, 406, 408, 409, 410, 411, 412, 413, 415, 416, 417, 429, 500, 501, 503, 505};

    /**
     * Handed to every Request.read call on every connection.
     */
    public TempFileManagerFactory tempFileManagerFactory;

    /**
     * volatile because start, shutdown and getListeningPort may run on different threads.
     */
    private volatile ServerSocket serverSocket;
    private Thread listener;
    /**
     * Guarded by its own monitor. The accept thread adds sockets, connection threads remove their
     * own, and shutdown closes and clears them all.
     */
    private final ArrayList<Socket> connections = new ArrayList<>();

    public abstract Response serve(Request request);

    public static Response createResponse(String mime, int status, String text) {
        // The Content-Length is the UTF-8 byte count, not the character count: "é" gives 2.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new Response(status, mime, new ByteArrayInputStream(bytes), bytes.length);
    }

    /** Listens on port (0 picks a free one) on every interface. */
    public void start(int port) throws IOException {
        final ServerSocket socket = new ServerSocket();
        // Set before bind so that a restart can rebind a port whose old connections are still in
        // TIME_WAIT.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        this.serverSocket = socket;
        // The thread name uses the real bound port, which matters when start was given 0.
        this.listener = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(socket);
            }
        }, "HTTP listener :" + socket.getLocalPort());
        this.listener.setDaemon(true);
        this.listener.start();
    }

    public int getListeningPort() {
        ServerSocket socket = this.serverSocket;
        return socket != null ? socket.getLocalPort() : -1;
    }

    /** Stops listening and closes every open connection. */
    public void shutdown() {
        ServerSocket socket = this.serverSocket;
        // Cleared first so getListeningPort reports -1 at once. Closing the socket makes the
        // blocked accept throw, which ends acceptLoop.
        this.serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        synchronized (this.connections) {
            // Closing a socket makes a read blocked in handle throw SocketException, which ends
            // that connection's thread.
            for (Socket connection : this.connections) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
            this.connections.clear();
        }
        Thread thread = this.listener;
        // The join is skipped on the listener's own thread, where waiting for itself would never
        // return; connection threads are not waited for.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void acceptLoop(ServerSocket socket) {
        // Only numbers the connection threads' names.
        int count = 0;
        while (!socket.isClosed()) {
            final Socket connection;
            try {
                connection = socket.accept();
            } catch (IOException e) {
                // closed by shutdown
                return;
            }
            // Recorded before the thread starts, so a shutdown at that moment can still close the
            // socket.
            synchronized (this.connections) {
                this.connections.add(connection);
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handle(connection);
                }
            }, "HTTP connection #" + ++count);
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void handle(Socket connection) {
        OutputStream out = null;
        try {
            connection.setSoTimeout(SOCKET_READ_TIMEOUT);
            InputStream in = new BufferedInputStream(connection.getInputStream());
            out = new BufferedOutputStream(connection.getOutputStream());
            boolean keepAlive = true;
            while (keepAlive) {
                Request request;
                try {
                    // A null request ends the connection without a reply.
                    request = Request.read(in, this.tempFileManagerFactory);
                } catch (CodedIoException e) {
                    // A malformed request gets its coded status and message with Connection:
                    // close, and the connection is then dropped.
                    send(out, createResponse("text/plain; charset=utf-8", e.errorCode, e.getMessage()), false, false);
                    return;
                }
                if (request == null) {
                    return;
                }
                try {
                    // Answers Expect: 100-continue before serve, so a client waiting for
                    // permission sends its body.
                    if ("100-continue".equalsIgnoreCase(request.headers().get("expect"))) {
                        out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                    }
                    Response response = serve(request);
                    request.cookies.verifyEmpty();
                    // Unread body bytes are drained so the next request on a kept-alive connection
                    // starts at its request line.
                    request.skipBody();
                    keepAlive = request.keepAlive;
                    // Method 5 makes send write headers only, as for HEAD.
                    send(out, response, keepAlive, request.method() == 5);
                } finally {
                    // Temp files go even when serve or send throws.
                    request.deleteTempFiles();
                }
            }
        } catch (SocketException | SocketTimeoutException e) {
            // closed by the peer or by shutdown, or idle too long
        } catch (Exception e) {
            if (out != null) {
                try {
                    // Any other failure gets a 500 naming the exception, then the connection
                    // closes.
                    send(out, createResponse("text/plain; charset=utf-8", 29,
                        "SERVER INTERNAL ERROR: " + e.getClass().getSimpleName() + ": " + e.getMessage()), false, false);
                } catch (IOException ignored) {
                }
            }
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
            }
            // Removing the socket here keeps shutdown from closing a socket this thread already
            // closed.
            synchronized (this.connections) {
                this.connections.remove(connection);
            }
        }
    }

    private static void send(OutputStream out, Response response, boolean keepAlive, boolean head) throws IOException {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and many
        // connection threads send at once.
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder header = new StringBuilder("HTTP/1.1 ").append(CODES[response.status]).append(' ')
            .append(HttpUtils.reasonPhrase(response.status)).append("\r\n");
        if (response.mime != null) {
            header.append("Content-Type: ").append(response.mime).append("\r\n");
        }
        header.append("Date: ").append(date.format(new Date())).append("\r\n");
        for (Map.Entry<String, String> entry : response.headers.entrySet()) {
            header.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
        }
        header.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
        // The declared length is written even for HEAD, so the headers describe the full body.
        header.append("Content-Length: ").append(response.length).append("\r\n\r\n");
        out.write(header.toString().getBytes(StandardCharsets.UTF_8));

        InputStream data = response.data;
        if (data != null) {
            try {
                if (!head) {
                    byte[] buffer = new byte[16384];
                    long remaining = response.length;
                    int n;
                    // Copies at most response.length bytes and stops early at end of stream. For
                    // 40000 bytes the chunks are 16384, 16384 and 7232.
                    while (remaining > 0 && (n = data.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                        out.write(buffer, 0, n);
                        remaining -= n;
                    }
                }
            } finally {
                // The body stream is closed even for HEAD, where none of it is sent.
                data.close();
            }
        }
        // The output is buffered, so the answer only leaves once flushed, and the connection may
        // stay open for the next request.
        out.flush();
    }
}
