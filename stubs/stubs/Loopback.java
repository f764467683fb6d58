package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the network between the TV and the hosts the app names: one listener on
 * 127.0.0.1:80 (http) and one on 127.0.0.1:443 (https), shared by SonyTv and WebHosts, which
 * answer by the request's Host name. The run points those names at 127.0.0.1 with stubs/hosts
 * (-Djdk.net.hosts.file) and trusts the certificate in -Djavax.net.ssl.trustStore, which keytool
 * makes at build time; the https listener serves that same key. The listeners run while at least
 * one host is served.
 */
final class Loopback {

    /** One served site; it answers every request whose Host is one of its names. */
    interface Site {
        void serve(HttpExchange exchange, String host, boolean https) throws Exception;
    }

    private static final Map<String, Site> sites = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private Loopback() {
    }

    static synchronized void open(Site site, boolean needsHttps, String... hosts) throws IOException {
        for (String host : hosts) {
            if (sites.containsKey(host)) {
                throw new IllegalStateException(host + " is already served");
            }
        }
        if (http == null) {
            executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "loopback-http");
                thread.setDaemon(true);
                return thread;
            });
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", exchange -> dispatch(exchange, false));
            http.setExecutor(executor);
            http.start();
        }
        if (needsHttps && https == null) {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            https.createContext("/", exchange -> dispatch(exchange, true));
            https.setExecutor(executor);
            https.start();
        }
        for (String host : hosts) {
            sites.put(host, site);
        }
    }

    static synchronized void close(String... hosts) {
        for (String host : hosts) {
            sites.remove(host);
        }
        if (sites.isEmpty() && http != null) {
            http.stop(0);
            if (https != null) {
                https.stop(0);
            }
            executor.shutdownNow();
            http = null;
            https = null;
            executor = null;
        }
    }

    /** The key of the trust store the run uses, so clients trust what this listener shows. */
    private static SSLContext tlsContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (path == null) {
            throw new IllegalStateException("https needs -Djavax.net.ssl.trustStore (target/stubs-tls.p12)");
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore store = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
            store.load(in, password.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load the test certificate from " + path, e);
        }
    }

    private static void dispatch(HttpExchange exchange, boolean tls) {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            Site site = sites.get(host);
            if (site == null) {
                send(exchange, 404, "text/plain", ("no such host: " + host).getBytes(StandardCharsets.UTF_8));
            } else {
                site.serve(exchange, host, tls);
            }
        } catch (Throwable e) {
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // The answer was already under way.
            }
        } finally {
            exchange.close();
        }
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }
}
