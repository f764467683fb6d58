/*
 * Handles a click on one wallpaper tab. It first refuses selection with a toast when the tab's
 * content is missing: the local video file is absent or empty, or no files are listed for "mine"
 * or "custom". Otherwise it saves the tab id as the background, shows the selected mark only on
 * this tab, and queues a WallpaperTask with flag 0. For ids in CATEGORIES that have no files yet,
 * it also queues a task with flag 1.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.WallpaperActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public final class WallpaperTabClickListener implements View.OnClickListener {
    public final WallpaperActivity activity;
    public final WallpaperTab tab;

    public WallpaperTabClickListener(WallpaperActivity wallpaperActivity, WallpaperTab wallpaperTab) {
        this.activity = wallpaperActivity;
        this.tab = wallpaperTab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WallpaperActivity wallpaperActivity = this.activity;
        String tabId = this.tab.id;
        Handler handler = WallpaperActivity.mainHandler;
        if (StringUtils.areEqual(tabId, "video_local")) {
            File file = new File(wallpaperActivity.getFilesDir(), "wallpaper-video.mp4");
            File existingFile = file.isFile() ? file : null;
            // Keeps the file only if it is a regular file with at least one byte, so a zero-length
            // file counts as missing.
            file = existingFile != null ? existingFile.length() > 0 ? existingFile : null : null;
            if (file == null) {
                // Messages need AppContext.appContext. When it is null, the click ends in
                // throwIllegalState and nothing is selected.
                Context context = AppContext.appContext;
                if (context != null) {
                    String message = context.getResources().getString(R.string.live_wallpaper_upload);
                    message.getClass();
                    Toast.makeText(wallpaperActivity, message, 1).show();
                    return;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
            }
        }
        if (StringUtils.areEqual(tabId, "mine") || StringUtils.areEqual(tabId, "custom")) {
            if (new WallpaperCategories(wallpaperActivity, tabId).listFiles().isEmpty()) {
                Context context = AppContext.appContext;
                // "mine" and "custom" each show their own empty-list message.
                if (tabId.equals("mine")) {
                    if (context != null) {
                        String message = HttpUtils.getResourceString(context, R.string.i18n_wallpaperactivity_010);
                        Toast.makeText(wallpaperActivity, message, 1).show();
                        return;
                    }
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                if (context != null) {
                    String message = HttpUtils.getResourceString(context, R.string.i18n_wallpaperactivity_011);
                    Toast.makeText(wallpaperActivity, message, 1).show();
                    return;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
            }
        }
        ((TvHomePrefs) wallpaperActivity.prefs.get()).setBackground(tabId);
        // Walks every tab, so the mark ends up shown only on the entry whose key equals the
        // clicked id.
        Iterator it = wallpaperActivity.tabs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            WallpaperTab wallpaperTab = (WallpaperTab) entry.getValue();
            wallpaperTab.selectedMark.setVisibility(StringUtils.areEqual(key, tabId) ? 0 : 8);
        }
        // Both tasks go to the activity's executor, and the flag-1 task is queued after the flag-0
        // task.
        wallpaperActivity.executor.execute(new WallpaperTask(wallpaperActivity, tabId, (byte) 0));
        if (WallpaperCategories.CATEGORIES.contains(tabId)) {
            if (new WallpaperCategories(wallpaperActivity, tabId).listFiles().isEmpty()) {
                wallpaperActivity.executor.execute(new WallpaperTask(wallpaperActivity, tabId, (byte) 1));
            }
        }
    }
}
