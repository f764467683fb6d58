/*
 * Parses one HTTP request off a raw connection stream. read takes the request line and header
 * block one byte at a time, so nothing past the blank line is consumed. It then hands the rest of
 * the stream to a Body that stops at Content-Length, and decodes query params at once. Body params
 * are only parsed when setParams is called: multipart parts stream through PartReader, which finds
 * each boundary by Knuth-Morris-Pratt search. Body, PartReader and skipBody all drain the same
 * stream, so whatever one leaves unread is what the next one sees.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP request read from a connection: method (an int of HttpUtils.parseHttpMethod), decoded
 * path, headers under lower-case names, the body as a stream that ends at Content-Length, and
 * params from the query. setParams adds the params of a urlencoded or multipart POST body; the
 * file parts of a multipart body go to temp files, which are deleted once the answer is sent.
 */
public final class Request {
    /**
     * Each name maps to its values in arrival order; query params are added in read, before any
     * body params, and a repeated name appends rather than replaces.
     */
    public final HashMap<String, List<String>> params = new HashMap<>();
    public final CookieMap cookies;
    public final boolean keepAlive;

    /**
     * setParams does its work only when this equals 3.
     */
    private final int method;
    private final String path;
    private final HashMap<String, String> headers;
    private final Body body;
    private final TempFileManagerFactory tempFileManagerFactory;
    /**
     * Every temp file made for a multipart file part, listed before it is written so
     * deleteTempFiles still finds it if parsing fails partway.
     */
    private final ArrayList<File> tempFiles = new ArrayList<>();

    private Request(int method, String path, HashMap<String, String> headers, Body body,
            TempFileManagerFactory tempFileManagerFactory, boolean keepAlive) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.tempFileManagerFactory = tempFileManagerFactory;
        this.keepAlive = keepAlive;
        this.cookies = new CookieMap(headers);
    }

    /**
     * Reads the request line and headers from in; null when the peer closed the connection before
     * a request began.
     */
    public static Request read(InputStream in, TempFileManagerFactory tempFileManagerFactory)
            throws IOException, CodedIoException {
        // ISO-8859-1 maps each byte to exactly one char, so header bytes survive unchanged
        // whatever their encoding.
        String line = readLine(in, StandardCharsets.ISO_8859_1);
        // Null only when the stream ended before any byte; a bare CRLF gives "", which splits to
        // one part and is rejected below.
        if (line == null) {
            return null;
        }
        // For example "GET /a?b=1 HTTP/1.1" gives three parts; extra whitespace between them is
        // tolerated.
        String[] parts = line.trim().split("\\s+");
        if (parts.length < 2) {
            throw new CodedIoException(13, "BAD REQUEST: Missing URI. Usage: GET /example/file.html");
        }
        int method;
        try {
            method = HttpUtils.parseHttpMethod(parts[0]);
        } catch (IllegalArgumentException e) {
            throw new CodedIoException(13, "BAD REQUEST: Syntax error. HTTP verb " + parts[0] + " unhandled.");
        }
        // A request line without a version is treated as HTTP/1.1, so it defaults to keep-alive.
        String version = parts.length > 2 ? parts[2] : "HTTP/1.1";

        HashMap<String, String> headers = new HashMap<>();
        // Lines with no colon, or a colon at index 0, are skipped; a repeated header name keeps
        // its last value.
        while ((line = readLine(in, StandardCharsets.ISO_8859_1)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }

        // Without Content-Length the length stays 0, so Body reports end of stream at once and the
        // body is empty; a negative value parses and behaves the same.
        long length = 0L;
        String contentLength = headers.get("content-length");
        if (contentLength != null) {
            try {
                length = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                throw new CodedIoException(13, "BAD REQUEST: Content-Length is not a number.");
            }
        }

        // HTTP/1.1 keeps the connection unless told to close, HTTP/1.0 only when asked
        String connection = headers.get("connection");
        // For example HTTP/1.0 with no Connection header gives false, and HTTP/1.1 with
        // "Connection: Close" also gives false.
        boolean keepAlive = "HTTP/1.1".equals(version)
            ? !"close".equalsIgnoreCase(connection) : "keep-alive".equalsIgnoreCase(connection);

        String uri = parts[1];
        int query = uri.indexOf('?');
        // The path is decoded with plusIsSpace false, so "/a+b" stays "/a+b", while the query
        // after '?' is decoded form-style into params.
        Request request = new Request(method, decodePercent(query >= 0 ? uri.substring(0, query) : uri, false),
            headers, new Body(in, length), tempFileManagerFactory, keepAlive);
        if (query >= 0) {
            request.decodeParams(uri.substring(query + 1));
        }
        return request;
    }

    public int method() {
        return this.method;
    }

    public String path() {
        return this.path;
    }

    public HashMap<String, String> headers() {
        return this.headers;
    }

    public InputStream body() {
        return this.body;
    }

    /**
     * Parses a POST body into params: urlencoded fields, or multipart fields whose file parts are
     * written to temp files, put into files under the field name (name2, name3... for repeats).
     * Any other body goes into files as text under "postData".
     */
    public void setParams(Map<String, String> files) throws IOException, CodedIoException {
        if (this.method != 3) {
            return;
        }
        try {
            String contentType = this.headers.get("content-type");
            // Lower-cased only for the prefix tests; headerParam reads the original header so the
            // boundary keeps its case.
            String type = contentType != null ? contentType.toLowerCase(Locale.US) : "";
            if (type.startsWith("multipart/form-data")) {
                String boundary = headerParam(contentType, "boundary");
                if (boundary == null) {
                    throw new CodedIoException(13,
                        "BAD REQUEST: Content type is multipart/form-data but boundary missing. Usage: GET /example/file.html");
                }
                readMultipart(boundary, files);
            } else {
                // The whole non-multipart body is read into memory before decoding.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(this.body, bytes);
                String charset = headerParam(contentType, "charset");
                String text = new String(bytes.toByteArray(),
                    charset != null ? Charset.forName(charset) : StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    decodeParams(text);
                } else if (text.length() != 0) {
                    // An empty body of another type adds nothing to files.
                    files.put("postData", text);
                }
            }
        } catch (IOException e) {
            // I/O failures in the parsing above are rethrown as a CodedIoException that keeps the
            // original as its cause.
            throw new CodedIoException("SERVER INTERNAL ERROR: IOException: " + e.getMessage(), e);
        }
    }

    /** Reads what is left of the body, so the next request on the connection starts clean. */
    public void skipBody() throws IOException {
        // Body returns -1 at Content-Length, so this never reads into the next request on the
        // connection.
        byte[] buffer = new byte[8192];
        while (this.body.read(buffer, 0, buffer.length) != -1) {
        }
    }

    public void deleteTempFiles() {
        for (File file : this.tempFiles) {
            // The result of delete is ignored; clearing the list makes a second call do nothing.
            file.delete();
        }
        this.tempFiles.clear();
    }

    private void addParam(String name, String value) {
        List<String> values = this.params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            this.params.put(name, values);
        }
        values.add(value);
    }

    private void decodeParams(String text) throws IOException {
        // For example "a=1&&b&a=2" gives a=["1","2"] and b=[""]: empty pairs are skipped and names
        // are trimmed but values are not.
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                addParam(decodePercent(pair.substring(0, eq), true).trim(), decodePercent(pair.substring(eq + 1), true));
            } else {
                addParam(decodePercent(pair, true).trim(), "");
            }
        }
    }

    private void readMultipart(String boundary, Map<String, String> files) throws IOException, CodedIoException {
        PartReader reader = new PartReader(this.body);
        // The leading CRLF belongs to the delimiter, so the line break before each boundary is
        // never copied into the part's data.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first boundary starts the body, so count its leading CRLF as already seen
        if (!reader.copyUntil(delimiter, 2, null)) {
            // Reaching the end of the stream without any boundary means the body never started a
            // part.
            throw new CodedIoException(13, "BAD REQUEST: Content type is multipart/form-data but chunk does not start with boundary.");
        }
        while (true) {
            // The rest of the boundary line: "--" marks the closing boundary, and the end of the
            // stream also ends parsing.
            String rest = reader.readLine();
            if (rest == null || rest.startsWith("--")) {
                return;
            }
            String name = null;
            String fileName = null;
            String line;
            // Only Content-Disposition is read; for form-data; name="f"; filename="a.txt" name
            // becomes f and fileName a.txt, since headerParam compares whole keys.
            while ((line = reader.readLine()) != null && line.length() != 0) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("content-disposition")) {
                    String disposition = line.substring(colon + 1);
                    name = headerParam(disposition, "name");
                    fileName = headerParam(disposition, "filename");
                }
            }
            if (line == null) {
                throw new CodedIoException(13, "BAD REQUEST: Multipart body ends inside part headers.");
            }

            boolean found;
            // A filename makes this a file part; its temp file is created even when the part has
            // no name.
            if (fileName != null) {
                File file = this.tempFileManagerFactory.createTempFile();
                this.tempFiles.add(file);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    found = reader.copyUntil(delimiter, 0, out);
                } finally {
                    out.close();
                }
                if (name != null) {
                    String key = name;
                    int count = 2;
                    // For example three file parts named "doc" are stored as doc, doc2 and doc3,
                    // while params under doc get all three original file names.
                    while (files.containsKey(key)) {
                        key = name + count++;
                    }
                    files.put(key, file.getPath());
                    addParam(name, fileName);
                }
            } else {
                // A plain field is collected in memory and decoded as UTF-8; a part without a name
                // is read and dropped.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                found = reader.copyUntil(delimiter, 0, out);
                if (name != null) {
                    addParam(name, new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            // False means the stream ended before the next boundary, so the part was cut short.
            if (!found) {
                throw new CodedIoException(13, "BAD REQUEST: Multipart body ends before its closing boundary.");
            }
        }
    }

    /** The value of name=value or name="value" among the ';'-separated parts of a header. */
    private static String headerParam(String header, String name) {
        // For example multipart/form-data; boundary="xyz" gives xyz; the first matching part wins
        // and quotes are removed only when both ends have one.
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = part.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static String decodePercent(String text, boolean plusIsSpace) throws IOException {
        // URLDecoder turns '+' into a space, so when plusIsSpace is false '+' is first escaped to
        // %2B to keep it literal.
        return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
    }

    /** A line without its CR LF; null at the end of the stream before any byte. */
    private static String readLine(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // Reading single bytes leaves everything after the newline in the stream for the next
        // reader.
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        byte[] bytes = line.toByteArray();
        // One trailing CR is stripped, so both CRLF and a bare LF end a line.
        int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
        return new String(bytes, 0, length, charset);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The body of one request: the connection's bytes up to Content-Length. */
    private static final class Body extends InputStream {
        private final InputStream in;
        private long remaining;

        Body(InputStream in, long length) {
            this.in = in;
            this.remaining = length;
        }

        @Override
        public int read() throws IOException {
            // Once the count reaches 0, or the connection ends early, every later read returns -1.
            if (this.remaining <= 0) {
                return -1;
            }
            int b = this.in.read();
            this.remaining = b == -1 ? 0 : this.remaining - 1;
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (this.remaining <= 0) {
                return -1;
            }
            // The read is capped at what remains; with 5 bytes left and count 8192 at most 5 are
            // read.
            int n = this.in.read(buffer, offset, (int) Math.min(count, this.remaining));
            this.remaining = n == -1 ? 0 : this.remaining - n;
            return n;
        }

        @Override
        public int available() throws IOException {
            return (int) Math.min(this.in.available(), this.remaining);
        }
    }

    /** Buffered reads over a multipart body, finding each boundary as the bytes stream past. */
    private static final class PartReader {
        private final InputStream in;
        private final byte[] buffer = new byte[8192];
        private int pos;
        private int limit;

        PartReader(InputStream in) {
            this.in = in;
        }

        int read() throws IOException {
            // Refills only when the buffer is used up; in is the Content-Length bounded Body, so
            // buffering never reads past the request.
            if (this.pos == this.limit) {
                int n = this.in.read(this.buffer, 0, this.buffer.length);
                if (n <= 0) {
                    return -1;
                }
                this.pos = 0;
                this.limit = n;
            }
            // Masking gives 0 to 255, so a data byte can never be mistaken for the -1 end marker.
            return this.buffer[this.pos++] & 0xff;
        }

        String readLine() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = read()) != -1 && b != '\n') {
                line.write(b);
            }
            if (b == -1 && line.size() == 0) {
                return null;
            }
            byte[] bytes = line.toByteArray();
            int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
            return new String(bytes, 0, length, StandardCharsets.UTF_8);
        }

        /**
         * Copies bytes to out (null drops them) until delimiter, which is consumed and not copied;
         * matched counts delimiter bytes taken as already seen. False at the end of the stream.
         */
        boolean copyUntil(byte[] delimiter, int matched, OutputStream out) throws IOException {
            // Knuth-Morris-Pratt: fail[i] = longest proper prefix of delimiter[0..i] that is also its suffix
            int[] fail = new int[delimiter.length];
            // For delimiter "abab" this builds fail = [0, 0, 1, 2].
            for (int i = 1, k = 0; i < delimiter.length; i++) {
                while (k > 0 && delimiter[i] != delimiter[k]) {
                    k = fail[k - 1];
                }
                if (delimiter[i] == delimiter[k]) {
                    k++;
                }
                fail[i] = k;
            }
            // j counts how many leading delimiter bytes the most recent input has matched.
            int j = matched;
            int b;
            while ((b = read()) != -1) {
                // On a mismatch the matched bytes that can no longer start the delimiter, j - k of
                // them, are real data. With "abab", after seeing "aba" and then 'c', this writes
                // "ab" and sets j to 1, then writes "a" and sets j to 0. 'c' is then written
                // below, giving "abac".
                while (j > 0 && (byte) b != delimiter[j]) {
                    int k = fail[j - 1];
                    if (out != null) {
                        out.write(delimiter, 0, j - k);
                    }
                    j = k;
                }
                if ((byte) b == delimiter[j]) {
                    if (++j == delimiter.length) {
                        // The delimiter is consumed, so the next readLine starts right after the
                        // boundary text.
                        return true;
                    }
                } else if (out != null) {
                    out.write(b);
                }
            }
            // The stream ended; any partial match in j is not written out.
            return false;
        }
    }
}
