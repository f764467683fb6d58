package stubs;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the TV's own ADB daemon on 127.0.0.1:5555, which LocalAdb reaches with dadb: the
 * ADB protocol (CNXN with a features banner, AUTH by token, signature and public key, OPEN of
 * shell services, WRTE/OKAY/CLSE, shell v2 packets with the exit code). The shell commands act on
 * the Robolectric device through AdbShell.
 *
 * <pre>
 * try (Adbd adbd = Adbd.start()) {
 *     ... LocalAdb.probe(context) ...
 *     assertEquals("echo tigris-adb-ready", adbd.commands.get(0));
 * }
 * </pre>
 */
public final class Adbd implements AutoCloseable {

    static final int CNXN = 0x4e584e43;
    static final int AUTH = 0x48545541;
    static final int OPEN = 0x4e45504f;
    static final int OKAY = 0x59414b4f;
    static final int CLSE = 0x45534c43;
    static final int WRTE = 0x45545257;
    static final int VERSION = 0x01000001;
    static final int MAX_PAYLOAD = 1024 * 1024;
    static final int TOKEN = 1;
    static final int SIGNATURE = 2;
    static final int RSA_PUBLIC = 3;

    /** DigestInfo of SHA-1, which comes before the token in what the key signs. */
    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a,
            0x05, 0x00, 0x04, 0x14};

    /** The public keys (the base64 part of adbkey.pub) that the user allowed: the TV's adb_keys. */
    public final Set<String> trustedKeys = Collections.synchronizedSet(new LinkedHashSet<>());
    /** Whether the user answers "allow" when a new key asks in. */
    public volatile boolean allowNewKeys = true;
    /** The shell commands run, in order. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** The device the commands act on. */
    public final AdbShell shell = new AdbShell();

    private final ServerSocket server;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private Adbd(ServerSocket server) {
        this.server = server;
    }

    public static Adbd start() throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5555));
        Adbd adbd = new Adbd(server);
        Thread accept = new Thread(adbd::acceptLoop, "adbd");
        accept.setDaemon(true);
        accept.start();
        return adbd;
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : connections) {
            socket.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                connections.add(socket);
                Thread thread = new Thread(() -> serve(socket), "adbd-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One transport: the handshake, then the streams the client opens, one after another. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int version = VERSION;
            int maxPayload = MAX_PAYLOAD;
            byte[] token = null;
            boolean online = false;
            int nextId = 1;
            // Per open stream: what is still to send, chunk by chunk
            Map<Integer, ArrayDeque<byte[]>> pending = new HashMap<>();
            Map<Integer, Integer> remotes = new HashMap<>();
            while (true) {
                Message m = Message.read(in, version);
                if (m == null) {
                    return;
                }
                if (m.command == CNXN) {
                    version = Math.min(m.arg0, VERSION);
                    maxPayload = Math.min(m.arg1, MAX_PAYLOAD);
                    token = newToken();
                    write(out, version, AUTH, TOKEN, 0, token);
                } else if (m.command == AUTH && !online && token != null) {
                    if (m.arg0 == SIGNATURE && signedByTrustedKey(m.payload, token)) {
                        online = true;
                    } else if (m.arg0 == RSA_PUBLIC && allowNewKeys) {
                        trustedKeys.add(publicKeyText(m.payload));
                        online = true;
                    } else {
                        // Not a known key yet, or refused: ask again, as adbd does
                        token = newToken();
                        write(out, version, AUTH, TOKEN, 0, token);
                    }
                    if (online) {
                        write(out, version, CNXN, version, maxPayload, banner());
                    }
                } else if (!online) {
                    return;
                } else if (m.command == OPEN) {
                    String service = new String(m.payload, StandardCharsets.UTF_8).replace("\0", "");
                    byte[] output = openService(service);
                    if (output == null) {
                        write(out, version, CLSE, 0, m.arg0, new byte[0]);
                        continue;
                    }
                    int local = nextId++;
                    ArrayDeque<byte[]> chunks = new ArrayDeque<>();
                    for (int at = 0; at < output.length; at += maxPayload) {
                        chunks.add(Arrays.copyOfRange(output, at, Math.min(output.length, at + maxPayload)));
                    }
                    pending.put(local, chunks);
                    remotes.put(local, m.arg0);
                    write(out, version, OKAY, local, m.arg0, new byte[0]);
                    sendNext(out, version, local, pending, remotes);
                } else if (m.command == OKAY && pending.containsKey(m.arg1)) {
                    sendNext(out, version, m.arg1, pending, remotes);
                } else if (m.command == WRTE && remotes.containsKey(m.arg1)) {
                    // Input for the shell, which these commands never read
                    write(out, version, OKAY, m.arg1, m.arg0, new byte[0]);
                } else if (m.command == CLSE) {
                    pending.remove(m.arg1);
                    remotes.remove(m.arg1);
                }
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            connections.remove(socket);
        }
    }

    /** Sends the next chunk of a stream; with none left, closes it. */
    private static void sendNext(OutputStream out, int version, int local, Map<Integer, ArrayDeque<byte[]>> pending,
            Map<Integer, Integer> remotes) throws IOException {
        byte[] chunk = pending.get(local).poll();
        if (chunk != null) {
            write(out, version, WRTE, local, remotes.get(local), chunk);
        } else {
            pending.remove(local);
            write(out, version, CLSE, local, remotes.remove(local), new byte[0]);
        }
    }

    /**
     * The whole output of a service: shell v2 packets for "shell,v2,...:cmd", the plain output for
     * "shell:cmd"; null for a service this daemon lacks.
     */
    private byte[] openService(String service) {
        boolean v2 = service.startsWith("shell,v2");
        if (!v2 && !service.startsWith("shell:")) {
            return null;
        }
        String command = service.substring(service.indexOf(':') + 1);
        commands.add(command);
        AdbShell.Result result = shell.run(command);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!v2) {
            bytes.writeBytes(result.stdout.getBytes(StandardCharsets.UTF_8));
            bytes.writeBytes(result.stderr.getBytes(StandardCharsets.UTF_8));
            return bytes.toByteArray();
        }
        packet(bytes, 1, result.stdout.getBytes(StandardCharsets.UTF_8));
        packet(bytes, 2, result.stderr.getBytes(StandardCharsets.UTF_8));
        packet(bytes, 3, new byte[]{(byte) result.exitCode});
        return bytes.toByteArray();
    }

    private static void packet(ByteArrayOutputStream bytes, int id, byte[] data) {
        if (data.length == 0 && id != 3) {
            return;
        }
        bytes.write(id);
        bytes.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).array());
        bytes.writeBytes(data);
    }

    private byte[] banner() {
        return ("device::ro.product.name=" + Build.PRODUCT + ";ro.product.model=" + Build.MODEL
                + ";ro.product.device=" + Build.DEVICE + ";features=shell_v2").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] newToken() {
        byte[] token = new byte[20];
        random.nextBytes(token);
        return token;
    }

    private static String publicKeyText(byte[] payload) {
        return new String(payload, StandardCharsets.UTF_8).replace("\0", "").trim().split("\\s+")[0];
    }

    /**
     * Whether the signature opens, under one of the allowed keys, to the padded SHA-1 DigestInfo of
     * the token. A key is the base64 of Android's RSAPublicKey: word count, n0inv, modulus and rr
     * (little endian), exponent.
     */
    private boolean signedByTrustedKey(byte[] signature, byte[] token) {
        for (String key : trustedKeys.toArray(new String[0])) {
            try {
                ByteBuffer b = ByteBuffer.wrap(Base64.getDecoder().decode(key)).order(ByteOrder.LITTLE_ENDIAN);
                int size = b.getInt() * 4;
                b.getInt();
                byte[] modulus = new byte[size];
                b.get(modulus);
                b.position(b.position() + size);
                int exponent = b.getInt();
                byte[] bigEndian = new byte[size];
                for (int i = 0; i < size; i++) {
                    bigEndian[i] = modulus[size - 1 - i];
                }
                BigInteger opened = new BigInteger(1, signature).modPow(BigInteger.valueOf(exponent), new BigInteger(1, bigEndian));
                byte[] expected = new byte[size];
                Arrays.fill(expected, (byte) 0xff);
                expected[0] = 0;
                expected[1] = 1;
                int at = size - token.length - SHA1_PREFIX.length;
                expected[at - 1] = 0;
                System.arraycopy(SHA1_PREFIX, 0, expected, at, SHA1_PREFIX.length);
                System.arraycopy(token, 0, expected, size - token.length, token.length);
                if (new BigInteger(1, expected).equals(opened)) {
                    return true;
                }
            } catch (RuntimeException e) {
                // Not a key in Android's format
            }
        }
        return false;
    }

    /** A message header: command, arg0, arg1, length, checksum, magic, all little endian. */
    static void write(OutputStream out, int version, int command, int arg0, int arg1, byte[] payload) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length)
                .putInt(version >= VERSION ? 0 : checksum(payload)).putInt(~command);
        synchronized (out) {
            out.write(header.array());
            out.write(payload);
            out.flush();
        }
    }

    static int checksum(byte[] payload) {
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xff;
        }
        return sum;
    }

    static final class Message {
        int command;
        int arg0;
        int arg1;
        byte[] payload;

        /** The next message, or null at the end of the connection or on a malformed one. */
        static Message read(DataInputStream in, int version) throws IOException {
            byte[] header = new byte[24];
            try {
                in.readFully(header);
            } catch (java.io.EOFException e) {
                return null;
            }
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            Message m = new Message();
            m.command = b.getInt();
            m.arg0 = b.getInt();
            m.arg1 = b.getInt();
            int length = b.getInt();
            int check = b.getInt();
            int magic = b.getInt();
            if (magic != ~m.command || length < 0 || length > MAX_PAYLOAD) {
                return null;
            }
            m.payload = new byte[length];
            in.readFully(m.payload);
            if (version < VERSION && m.command != CNXN && check != checksum(m.payload)) {
                return null;
            }
            return m;
        }
    }
}
