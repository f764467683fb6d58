/*
 * Starts the wallpaper picker on a Robolectric TV and checks the settings server it brings up,
 * using HttpURLConnection requests to 127.0.0.1. The port and path prefix come from the server's
 * static instance. Replies are compared with the app's tvhome shared preferences. The test covers
 * the page, a screensaver change, an image upload with its thumbnail, and three error answers. The
 * final BACK press must stop the server, so every other request has to come before it.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Build;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SettingsServer;

/**
 * The phone settings page: requests over loopback to the server the wallpaper picker starts, one
 * per kind of route, and the server stopping when the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class WebServerTest {
    /**
     * Content type for the urlencoded bodies sent to the screensaver and assets routes.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    @Test
    public void phoneChangesSettingsOverLoopback() throws Exception {
        Tv tv = new Tv().home();
        tv.start(tv.component("WallpaperActivity")).settle(500);
        // Read only after the settle, so the picker has had time to start the server whose port
        // and base path the URLs are built from.
        SettingsServer server = SettingsServer.instance;
        String root = "http://127.0.0.1:" + server.getListeningPort();
        String base = root + "/" + server.basePath;
        SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", 0);

        String[] page = request("GET", base + "/", null, null);
        assertEquals("200", page[0]);
        // The page is expected to show the model name with underscores turned to spaces, e.g.
        // FOO_BAR shows as FOO BAR, and to have filled in its {{DEVICE}} placeholder.
        assertTrue(page[2].contains(Build.MODEL.replace('_', ' ')));
        assertFalse(page[2].contains("{{DEVICE}}"));
        JSONObject state = new JSONObject(request("GET", base + "/api/state", null, null)[2]);
        // Uses the same photos default as the check's source, so it holds whether or not a mode
        // was ever saved.
        assertEquals(prefs.getString("saver_mode", "photos"), state.getString("screensaver"));

        JSONObject saver = new JSONObject(request("POST", base + "/api/screensaver", FORM, "mode=aerial".getBytes())[2]);
        assertEquals("aerial", prefs.getString("saver_mode", null));
        assertEquals("aerial", saver.getString("screensaver"));

        // A 64 by 48 image with one coloured pixel, encoded to JPEG in memory, serves as the
        // uploaded photo.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF8040);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Hand-built multipart body: --XyZ opens the part with CRLF-separated headers, the JPEG
        // bytes follow, and --XyZ-- closes it; the boundary must match the one named in the
        // content type below.
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"files\"; filename=\"beach.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(jpeg.toByteArray());
        body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        JSONObject uploaded = new JSONObject(request("POST", base + "/api/upload", "multipart/form-data; boundary=XyZ", body.toByteArray())[2]);
        assertEquals(1, uploaded.getInt("added"));
        assertEquals("mine", prefs.getString("background", null));
        assertEquals("mine", uploaded.getString("background"));
        // The thumbnail path uses the first name in the mine array of the upload reply.
        String[] thumb = request("GET", base + "/thumb/mine/" + uploaded.getJSONArray("mine").getString(0), null, null);
        assertEquals("200 image/jpeg", thumb[0] + " " + thumb[1]);

        // A path outside the base prefix and an unknown route under it are both expected to give
        // 404.
        assertEquals("404", request("GET", root + "/other/api/state", null, null)[0]);
        assertEquals("404", request("GET", base + "/api/nothing", null, null)[0]);
        String[] bad = request("POST", base + "/api/assets", FORM, "id=bogus&action=install".getBytes());
        assertEquals("400 Unknown asset", bad[0] + " " + bad[2]);

        // The one-second settle gives the server time to stop, so the next connection must fail
        // with ConnectException.
        tv.press("BACK").settle(1000);
        try {
            request("GET", base + "/api/state", null, null);
            throw new AssertionError("the server still answers after the picker closed");
        } catch (ConnectException expected) {
            // stopped with the picker
        }
    }

    /** Returns status, content type and body. */
    private static String[] request(String method, String url, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        // For a status of 400 or more, getInputStream throws, so the body comes from
        // getErrorStream instead. That stream can be null, which gives an empty body.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Drops everything from the first semicolon, e.g. image/jpeg; charset=x becomes
            // image/jpeg. A missing type becomes the string null.
            return new String[]{Integer.toString(status), String.valueOf(connection.getContentType()).replaceFirst(";.*", ""), text};
        } finally {
            connection.disconnect();
        }
    }
}
