/*
 * Simulates a Bravia TV's JSON-RPC endpoints on a loopback listener. serve checks the path, the
 * POST method, the JSON body, a known service.method pair and its version. For the three calls
 * that change the TV, it also requires an unexpired auth cookie. call then reads or updates the
 * inputs, volumes, brightness and playing fields under the object's lock. Builder methods seed
 * that state and getters let a test read it back; error objects get the request id put in before
 * reply sends them.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the Sony Bravia TV's own JSON-RPC service at http://127.0.0.1/sony/&lt;service&gt;
 * (BraviaRpc, SonyTvInputAdapter): accessControl actRegister hands out the auth cookie; avContent,
 * audio and video read and change the TV's inputs, volume and brightness, which it keeps as
 * state. Calls that change the TV need a live cookie, else HTTP 401.
 *
 * <pre>
 * try (SonyTv tv = SonyTv.start().hdmi(1, "Console", true).volume("speaker", 12, 0, 100).brightness(30, 0, 50)) {
 *     ... the app's call ...
 *     assertEquals("extInput:hdmi?port=1", tv.playing());
 * }
 * </pre>
 */
public final class SonyTv implements AutoCloseable, Loopback.Site {

    /** How long a cookie from actRegister lives, as on the TV (14 days). */
    static final long COOKIE_SECONDS = 1209600L;

    /** uri -> title, label, connection */
    private final Map<String, String[]> inputs = new LinkedHashMap<>();
    private final Map<String, int[]> volumes = new LinkedHashMap<>();
    private final Map<String, Long> cookies = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int[] brightness = {0, 0, 50};
    private String playing;

    private SonyTv() {
    }

    /** Serves http://127.0.0.1/sony/... until close. */
    public static SonyTv start() throws java.io.IOException {
        SonyTv tv = new SonyTv();
        Loopback.open(tv, false, "127.0.0.1");
        return tv;
    }

    /** An HDMI input as the TV lists it: extInput:hdmi?port=n, titled "HDMI n". */
    public synchronized SonyTv hdmi(int port, String label, boolean connected) {
        inputs.put("extInput:hdmi?port=" + port, new String[]{"HDMI " + port, label, String.valueOf(connected)});
        return this;
    }

    public synchronized SonyTv volume(String target, int volume, int min, int max) {
        volumes.put(target, new int[]{volume, min, max});
        return this;
    }

    public synchronized SonyTv brightness(int value, int min, int max) {
        brightness = new int[]{value, min, max};
        return this;
    }

    /** The input on screen, or null when none is. */
    public synchronized String playing() {
        return playing;
    }

    public synchronized SonyTv playing(String uri) {
        playing = uri;
        return this;
    }

    public synchronized int volume(String target) {
        return volumes.get(target)[0];
    }

    public synchronized int brightness() {
        return brightness[0];
    }

    /** The TV forgets its registrations, so every cookie handed out so far is stale. */
    public synchronized void forgetClients() {
        cookies.clear();
    }

    @Override
    public void close() {
        Loopback.close("127.0.0.1");
    }

    @Override
    public void serve(HttpExchange exchange, String host, boolean https) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/sony/")) {
            Loopback.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            Loopback.send(exchange, 405, "text/plain", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject request;
        try {
            request = new JSONObject(Loopback.body(exchange));
        } catch (Exception e) {
            reply(exchange, 200, error(0, 5, "Illegal Request"));
            return;
        }
        int id = request.optInt("id");
        String call = path.substring("/sony/".length()) + "." + request.optString("method");
        String version = request.optString("version");
        JSONArray params = request.optJSONArray("params");
        JSONObject param = params == null ? null : params.optJSONObject(0);
        synchronized (this) {
            String versions = VERSIONS.get(call);
            if (versions == null) {
                reply(exchange, 200, error(id, 12, "No Such Method"));
                return;
            }
            if (!(" " + versions + " ").contains(" " + version + " ")) {
                reply(exchange, 200, error(id, 14, "Unsupported Version"));
                return;
            }
            if (NEEDS_AUTH.contains(call) && !liveCookie(exchange.getRequestHeaders().getFirst("Cookie"))) {
                reply(exchange, 401, error(id, 401, "Unauthorized"));
                return;
            }
            Object result = call(exchange, call, version, param);
            if (result instanceof JSONObject) {
                // An error object made by error()
                ((JSONObject) result).put("id", id);
                reply(exchange, 200, (JSONObject) result);
            } else {
                reply(exchange, 200, new JSONObject().put("result", result).put("id", id));
            }
        }
    }

    private static final Map<String, String> VERSIONS = Map.of(
            "accessControl.actRegister", "1.0",
            "avContent.getCurrentExternalInputsStatus", "1.0 1.1",
            "avContent.setPlayContent", "1.0",
            "avContent.getPlayingContentInfo", "1.0",
            "audio.getVolumeInformation", "1.0",
            "audio.setAudioVolume", "1.0 1.2",
            "video.getPictureQualitySettings", "1.0",
            "video.setPictureQualitySettings", "1.0");

    private static final java.util.Set<String> NEEDS_AUTH = java.util.Set.of(
            "avContent.setPlayContent", "audio.setAudioVolume", "video.setPictureQualitySettings");

    /** The method's result array, or an error object. */
    private Object call(HttpExchange exchange, String call, String version, JSONObject param) throws Exception {
        switch (call) {
            case "accessControl.actRegister": {
                if (param == null || param.optString("clientid").isEmpty() || param.optString("nickname").isEmpty()
                        || param.optString("level").isEmpty()) {
                    return error(0, 3, "Illegal Argument");
                }
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                cookies.put(token.toString(), System.currentTimeMillis() + COOKIE_SECONDS * 1000L);
                exchange.getResponseHeaders().add("Set-Cookie", "auth=" + token + "; Path=/sony/; Max-Age=" + COOKIE_SECONDS);
                return new JSONArray();
            }
            case "avContent.getCurrentExternalInputsStatus": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String[]> input : inputs.entrySet()) {
                    String[] v = input.getValue();
                    JSONObject item = new JSONObject().put("uri", input.getKey()).put("title", v[0]).put("label", v[1])
                            .put("connection", Boolean.parseBoolean(v[2])).put("icon", "meta:hdmi");
                    if (version.equals("1.1")) {
                        item.put("status", v[2]);
                    }
                    list.put(item);
                }
                return new JSONArray().put(list);
            }
            case "avContent.setPlayContent": {
                String uri = param == null ? "" : param.optString("uri");
                if (!inputs.containsKey(uri)) {
                    return error(0, 3, "Illegal Argument");
                }
                playing = uri;
                return new JSONArray();
            }
            case "avContent.getPlayingContentInfo": {
                if (playing == null) {
                    return error(0, 7, "Illegal State");
                }
                String[] input = inputs.get(playing);
                return new JSONArray().put(new JSONObject().put("uri", playing)
                        .put("source", playing.replaceFirst("\\?.*", "")).put("title", input == null ? "" : input[0]));
            }
            case "audio.getVolumeInformation": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, int[]> entry : volumes.entrySet()) {
                    int[] v = entry.getValue();
                    // "mute" is always false here, whereas a Bravia TV reports its actual mute
                    // state, which its audio service can change.
                    list.put(new JSONObject().put("target", entry.getKey()).put("volume", v[0]).put("mute", false)
                            .put("minVolume", v[1]).put("maxVolume", v[2]));
                }
                return new JSONArray().put(list);
            }
            case "audio.setAudioVolume": {
                String target = param == null ? null : param.optString("target", null);
                String value = param == null ? "" : param.optString("volume");
                if (target == null || (!target.isEmpty() && !volumes.containsKey(target))
                        || !value.matches("[+-]?\\d+")) {
                    return error(0, 3, "Illegal Argument");
                }
                // An empty target sets every output; "+n" and "-n" step from the current volume.
                for (Map.Entry<String, int[]> entry : volumes.entrySet()) {
                    if (target.isEmpty() || target.equals(entry.getKey())) {
                        int[] v = entry.getValue();
                        int wanted = value.startsWith("+") || value.startsWith("-")
                                ? v[0] + Integer.parseInt(value) : Integer.parseInt(value);
                        v[0] = Math.max(v[1], Math.min(v[2], wanted));
                    }
                }
                return new JSONArray().put(0);
            }
            case "video.getPictureQualitySettings": {
                String target = param == null ? "" : param.optString("target");
                if (!target.isEmpty() && !target.equals("brightness")) {
                    return error(0, 3, "Illegal Argument");
                }
                // Only brightness is known here, so an empty target returns that one setting
                // alone, whereas a Bravia TV given an empty target lists all of its picture
                // quality settings.
                return new JSONArray().put(new JSONArray().put(new JSONObject().put("target", "brightness")
                        .put("currentValue", String.valueOf(brightness[0])).put("isAvailable", true)
                        .put("candidate", new JSONArray().put(new JSONObject().put("min", brightness[1])
                                .put("max", brightness[2]).put("step", 1)))));
            }
            case "video.setPictureQualitySettings": {
                JSONArray settings = param == null ? null : param.optJSONArray("settings");
                if (settings == null || settings.length() == 0) {
                    return error(0, 3, "Illegal Argument");
                }
                for (int i = 0; i < settings.length(); i++) {
                    JSONObject setting = settings.optJSONObject(i);
                    String value = setting == null ? "" : setting.optString("value");
                    if (setting == null || !setting.optString("target").equals("brightness") || !value.matches("\\d+")
                            || Integer.parseInt(value) < brightness[1] || Integer.parseInt(value) > brightness[2]) {
                        return error(0, 3, "Illegal Argument");
                    }
                }
                for (int i = 0; i < settings.length(); i++) {
                    brightness[0] = Integer.parseInt(settings.getJSONObject(i).getString("value"));
                }
                return new JSONArray();
            }
            default:
                return error(0, 12, "No Such Method");
        }
    }

    private boolean liveCookie(String header) {
        if (header == null) {
            return false;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("auth")) {
                Long expires = cookies.get(pair[1]);
                return expires != null && expires > System.currentTimeMillis();
            }
        }
        return false;
    }

    private static JSONObject error(int id, int code, String message) throws Exception {
        return new JSONObject().put("error", new JSONArray().put(code).put(message)).put("id", id);
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws java.io.IOException {
        Loopback.send(exchange, code, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
