package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import kotlin.io.TextStreamsKt;

/**
 * The optional assets (default intro video, default settings backdrop). They are attached to the
 * app's latest GitHub release under their file names and are kept in files/assets once downloaded.
 */
public final class AssetKind {
    public static final AssetKind DEFAULT = new AssetKind();
    public static final AssetSource INTRO = new AssetSource("intro", "default-intro.mp4");
    public static final AssetSource BACKDROP = new AssetSource("backdrop", "default-backdrop.jpg");

    public static File assetFile(Context context, AssetSource asset) {
        return new File(new File(context.getFilesDir(), "assets"), asset.fileName);
    }

    /** The downloaded file, or null while the asset is not on the device. */
    public static File resolve(Context context, AssetSource asset) {
        File file = assetFile(context, asset);
        if (file.isFile() && file.length() > 0L) {
            return file;
        }
        return null;
    }

    /**
     * Downloads the asset from the app's latest release. Blocking network I/O, so it runs off the
     * main thread. The file appears only once it is complete; false when anything fails.
     */
    public final boolean install(Context context, AssetSource asset) {
        File target = assetFile(context, asset);
        File part = new File(target.getPath() + ".part");
        try {
            String repo = SoftwareUpdater.getUpdateSources().get(0).repo;
            JSONObject release;
            HttpURLConnection conn = SoftwareUpdater.openHttpConnection(
                    "https://api.github.com/repos/" + repo + "/releases/latest");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), Charsets.UTF_8), 8192)) {
                release = new JSONObject(TextStreamsKt.readText(reader));
            } finally {
                conn.disconnect();
            }
            String url = null;
            JSONArray assets = release.getJSONArray("assets");
            for (int i = 0; i < assets.length(); i++) {
                JSONObject item = assets.getJSONObject(i);
                if (asset.fileName.equals(item.optString("name"))) {
                    url = item.getString("browser_download_url");
                    break;
                }
            }
            // Only files of this app's own releases are fetched.
            if (url == null || !Strings.startsWithOptionalCase(url, "https://github.com/" + repo + "/releases/download/", false)) {
                return false;
            }
            target.getParentFile().mkdirs();
            HttpURLConnection download = SoftwareUpdater.openHttpConnection(url);
            try (InputStream input = download.getInputStream(); FileOutputStream output = new FileOutputStream(part)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                download.disconnect();
            }
            return part.length() > 0L && part.renameTo(target);
        } catch (Exception e) {
            Log.w("TigrisAssets", "asset " + asset.id + " download failed", e);
            return false;
        } finally {
            part.delete();
        }
    }

    public final boolean delete(Context context, AssetSource asset) {
        return assetFile(context, asset).delete();
    }
}
