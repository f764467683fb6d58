package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BraviaRpc {
    /**
     * Shared cookie cache; callRpc reports it as uninitialized when it is still null.
     */
    public static TimedCache session;
    public static final BraviaRpc INSTANCE = new BraviaRpc();

    /**
     * Bit 4 drops params, bit 8 forces version "1.0", and bit 32 marks the call as not needing
     * auth; retry on auth error is always enabled. Example: mask 36 (32 + 4) sends no params and
     * no longer requires a cookie.
     */
    public static JSONArray callRpcWithDefaults(String servicePath, String method, JSONObject params, String version, int mask) {
        if ((mask & 4) != 0) {
            params = null;
        }
        if ((mask & 8) != 0) {
            version = "1.0";
        }
        return callRpc(servicePath, method, params, version, true, (mask & 32) == 0);
    }

    public static JSONArray callRpc(String servicePath, String method, JSONObject params, String version, boolean retryOnAuthError, boolean needsAuth) {
        try {
            Integer forbidden = 403;
            Integer unauthorized = 401;
            // Body shape is {"method", "id":1, "version", "params":[params]}, and params becomes
            // an empty array when null.
            JSONObject request = new JSONObject().put("method", method).put("id", 1).put("version", version);
            JSONArray paramList = new JSONArray();
            if (params != null) {
                paramList.put(params);
            }
            JSONObject data = request.put("params", paramList);
            JSONArray result = null;
            try {
                TimedCache timedCache = session;
                if (timedCache == null) {
                    StringUtils.throwUninitialized("session");
                    throw null;
                }
                // When auth is required and no cookie comes back, the call returns null without
                // sending any request.
                String cookie = timedCache.fetch(needsAuth);
                if (needsAuth && cookie == null) {
                    return null;
                }
                String body = data.toString();
                ValueTriple response = postJson(servicePath, body, cookie);
                int code = ((Number) response.first).intValue();
                String payload = (String) response.second;
                Object anyObj;
                // A body that fails to parse is wrapped instead of thrown, so the status code
                // alone can still drive the error path below.
                try {
                    anyObj = new JSONObject(payload);
                } catch (Throwable error) {
                    anyObj = new ErrorResult(error);
                }
                JSONObject json = (JSONObject) (anyObj instanceof ErrorResult ? null : anyObj);
                JSONArray errorArray;
                if (json != null) {
                    errorArray = json.optJSONArray("error");
                } else {
                    errorArray = null;
                }
                // Success needs both no error array and a status below 400; a successful reply
                // without a "result" key still yields null.
                if (errorArray == null && code < 400) {
                    if (json != null) {
                        result = json.optJSONArray("result");
                    }
                } else {
                    Integer errorCode;
                    if (errorArray != null) {
                        // The error code is the first array element; optInt gives 0 if it is
                        // missing or not numeric.
                        errorCode = Integer.valueOf(errorArray.optInt(0));
                    } else {
                        errorCode = null;
                    }
                    // Treated as an auth failure when either the JSON error code or the HTTP
                    // status is 401 or 403.
                    if (CollectionUtils2.contains(ArrayUtil.asList(new Integer[]{unauthorized, forbidden}), errorCode)
                            || ArrayUtil.asList(new Integer[]{unauthorized, forbidden}).contains(code)) {
                        TimedCache timedCache2 = session;
                        if (timedCache2 == null) {
                            StringUtils.throwUninitialized("session");
                            throw null;
                        }
                        // Only report the lost session once the retry has failed as well
                        boolean notify = needsAuth && !retryOnAuthError;
                        // The cookie is cleared under the cache's own lock, so the cached value is
                        // not reused; the callback fires only on the final attempt.
                        synchronized (timedCache2) {
                            timedCache2.cachedValue = null;
                            if (notify) {
                                timedCache2.onLoadState.invoke(ClockSource.SYSTEM.invoke());
                            }
                        }
                        // The retry passes retryOnAuthError false, so recursion stops after one
                        // extra attempt. No retry happens when no cookie was sent.
                        if (retryOnAuthError && needsAuth && cookie != null) {
                            return callRpc(servicePath, method, params, version, false, true);
                        }
                    }
                    Log.w("Bravia", method + ": " + errorArray);
                }
            } catch (Exception e) {
                // Network and parsing failures are logged, and null is returned instead of
                // propagating them.
                Log.w("Bravia", method.concat(" failed"), e);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows checked JSONException from the request builders unchanged, without
            // declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns (status, body, Set-Cookie header); an absent response stream yields the body "{}".
     */
    public static ValueTriple postJson(String path, String body, String cookie) throws IOException {
        URLConnection openConnection = new URL("http://127.0.0.1/sony/".concat(path)).openConnection();
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;

        try {
            // Waits at most 2 s to connect and 4 s for each read.
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setReadTimeout(4000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            if (cookie != null) {
                httpURLConnection.setRequestProperty("Cookie", "auth=".concat(cookie));
            }
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                byte[] bytes = body.getBytes(Charsets.UTF_8);
                outputStream.write(bytes);
            } catch (Throwable e) {
                // Closes the stream together with the pending error, then rethrows the write
                // failure.
                StringUtils.closeFinally(outputStream, e);
                throw e;
            }
            outputStream.close();
            int code = httpURLConnection.getResponseCode();
            // HttpURLConnection throws from getInputStream for error statuses, so those statuses
            // read getErrorStream instead, which may be null.
            InputStream stream = code < 400
                    ? httpURLConnection.getInputStream()
                    : httpURLConnection.getErrorStream();
            String text;
            if (stream == null) {
                text = "{}";
            } else {
                try {
                    text = Strings.newString(FileUtils.readBytes(stream));
                } catch (Throwable e) {
                    StringUtils.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
            }
            return new ValueTriple(code, text, httpURLConnection.getHeaderField("Set-Cookie"));
        } finally {
            // Disconnects on every exit path, including thrown errors.
            httpURLConnection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
