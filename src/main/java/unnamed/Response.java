package unnamed;

import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * An HTTP answer: status (an int of the HttpUtils.reasonPhrase table), mime type, body stream and
 * its length, and extra headers.
 */
public final class Response {
    public final int status;
    public final String mime;
    public final InputStream data;
    public final long length;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Response(int status, String mime, InputStream data, long length) {
        this.status = status;
        this.mime = mime;
        this.data = data;
        this.length = length;
    }
}
