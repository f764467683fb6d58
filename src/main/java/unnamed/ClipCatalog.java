package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The aerial clip catalog, read once from assets/aerial/clips.json: an array of {"id": base URL,
 * "path": 2K HEVC URL}. An unreadable catalog is empty, which leaves the still backdrop.
 */
public final class ClipCatalog {
    public static final String ASSET = "aerial/clips.json";
    public List clips;

    public final synchronized List clips(Context context) {
        if (this.clips == null) {
            List result = new ArrayList();
            try (InputStream in = context.getAssets().open(ASSET)) {
                JSONArray array = new JSONArray(new String(FileUtils.readBytes(in), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    result.add(new VideoClip(entry.getString("id"), entry.optString("path", null)));
                }
            } catch (Exception e) {
                Log.w("TigrisVideo", "clip catalog unreadable: " + e);
            }
            this.clips = Collections.unmodifiableList(result);
        }
        return this.clips;
    }
}
