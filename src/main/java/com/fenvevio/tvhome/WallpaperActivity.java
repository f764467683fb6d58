/*
 * Builds the wallpaper picker screen and ties it to the shared upload server. On the left is a
 * scrolling three-column grid of tabs, added in three groups: video ids, preset keys, then picture
 * categories. On the right is a fixed-width panel that shows the server's address. Each tab is
 * kept in tabs under its id and gets a WallpaperTask queued on the single-thread executor, so
 * those tasks run one by one in creation order. onCreate then starts or reuses the one
 * SettingsServer, focuses the tab of the stored background and posts the refresher. onDestroy
 * undoes the count and the posting, and queues its cleanup behind any tasks still waiting.
 */
package com.fenvevio.tvhome;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfigFlag;
import unnamed.DeviceGuard;
import unnamed.DispatchTask;
import unnamed.HomeHelpers;
import unnamed.ScreenshotTask;
import unnamed.SettingsIconLoader;
import unnamed.SettingsServer;
import unnamed.TaskRunnable2;
import unnamed.TvHomePrefs;
import unnamed.VideoWallpaper;
import unnamed.WallpaperCategories;
import unnamed.WallpaperTab;
import unnamed.WallpaperTabClickListener;
import unnamed.WallpaperTask;

/**
 * The wallpaper picker: one tab per source (live videos, presets, picture categories) that stores
 * the chosen one as pref "background", and a panel with the address of the phone-upload page
 * (SettingsServer), which runs while the picker is open. The extras upload_avatar and
 * upload_tile_icon (a package) point the page at the avatar or the tile icons.
 */
public final class WallpaperActivity extends Activity {
    /**
     * Static, so every picker instance, through the handler field below, posts to this one
     * main-thread handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Pickers created and not yet destroyed; a closing picker leaves the server to an open one. */
    public static int openCount;

    public final Handler handler = mainHandler;
    /**
     * Entries keep the order of the addTab calls, so the first value is the first video tab, which
     * onCreate uses as the fallback focus; with no tabs at all, that fallback's next() throws
     * NoSuchElementException.
     */
    public final LinkedHashMap tabs = new LinkedHashMap();
    public final ConfigFlag prefs = new ConfigFlag(() -> new TvHomePrefs(this));
    /**
     * One thread runs the queued tasks one at a time in submit order, so the task queued in
     * onDestroy runs only after every WallpaperTask still waiting from addTab.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** What each tab's preview shows (WallpaperTask.previewKey); used on the executor only. */
    public final HashMap previewKeys = new HashMap();
    /**
     * Posted at the end of onCreate and removed in onDestroy, always on the shared main handler.
     */
    public final TaskRunnable2 refresher = new TaskRunnable2(this, (byte) 10);
    public TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Incremented before any layout work and decremented in onDestroy; being static, it counts
        // the live pickers across all instances.
        openCount++;
        // The same 48dp serves as the root padding on all sides and as the gap between the grid
        // and the right panel.
        int pad = HomeHelpers.dpToPx(this, 48);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.rgb(16, 20, 26));
        root.setPadding(pad, pad, pad, pad);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = HomeHelpers.createTextView(this, 28.0f, 0, 0, 10);
        title.setText(R.string.i18n_wallpaperactivity_001);
        list.addView(title);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        list.addView(grid);
        ScrollView scroll = new ScrollView(this);
        scroll.setClipChildren(false);
        scroll.addView(list);
        // Zero width with weight 1 lets the scroll take whatever width the 380dp panel leaves; -1
        // makes it fill the height.
        root.addView(scroll, new LinearLayout.LayoutParams(0, -1, 1.0f));

        for (String id : (List<String>) VideoWallpaper.VIDEO_IDS) {
            addTab(grid, id);
        }
        for (Object id : DeviceGuard.wallpaperPresets().keySet()) {
            addTab(grid, (String) id);
        }
        for (String id : (List<String>) WallpaperCategories.CATEGORIES) {
            addTab(grid, id);
        }

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView panelTitle = HomeHelpers.createTextView(this, 22.0f, 0, 0, 10);
        panelTitle.setText(R.string.i18n_wallpaperactivity_002);
        panel.addView(panelTitle);
        TextView hint = HomeHelpers.createTextView(this, 15.0f, Color.argb(180, 255, 255, 255), 0, 12);
        hint.setText(R.string.i18n_wallpaperactivity_003);
        hint.setPadding(0, HomeHelpers.dpToPx(this, 12), 0, HomeHelpers.dpToPx(this, 12));
        panel.addView(hint);
        this.address = HomeHelpers.createTextView(this, 20.0f, 0, 0, 10);
        panel.addView(this.address);
        TextView purpose = HomeHelpers.createTextView(this, 15.0f, Color.argb(180, 255, 255, 255), 0, 12);
        purpose.setPadding(0, HomeHelpers.dpToPx(this, 12), 0, 0);
        panel.addView(purpose);
        // Fixed 380dp width with wrap-content height (-2), so the grid's weight never squeezes the
        // address panel.
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(this, 380), -2);
        panelParams.leftMargin = pad;
        root.addView(panel, panelParams);
        setContentView(root);

        // The page opens at the part the caller asked for.
        String section = "";
        String tilePackage = getIntent().getStringExtra("upload_tile_icon");
        // The avatar flag wins when both extras are set; with neither, section stays empty and the
        // purpose text is never set.
        if (getIntent().getBooleanExtra("upload_avatar", false)) {
            section = "#avatar";
            purpose.setText(R.string.i18n_wallpaperactivity_008);
        } else if (tilePackage != null) {
            section = "#apps";
            // appLabel falls back to the raw package name when no installed app has that package.
            purpose.setText(getString(R.string.i18n_wallpaperactivity_009, appLabel(tilePackage)));
        }
        showServer(section);

        // If the stored background is not one of the tab ids, get returns null and focus goes to
        // the first tab instead.
        String current = ((TvHomePrefs) this.prefs.get()).getBackground();
        WallpaperTab selected = (WallpaperTab) this.tabs.get(current);
        if (selected == null) {
            selected = (WallpaperTab) this.tabs.values().iterator().next();
        }
        selected.requestFocus();
        this.handler.post(this.refresher);
    }

    /**
     * Puts the tab in the grid and in tabs before queuing its task, so the tab is registered by
     * the time its task runs. A repeated id adds a second view to the grid, while the map keeps
     * only the newest tab, at the first one's position.
     */
    public final void addTab(GridLayout grid, String id) {
        WallpaperTab tab = new WallpaperTab(this, id, WallpaperTask.labelOf(id));
        tab.setOnClickListener(new WallpaperTabClickListener(this, tab));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        int margin = HomeHelpers.dpToPx(this, 12);
        params.setMargins(margin, margin, margin, margin);
        grid.addView(tab, params);
        this.tabs.put(id, tab);
        this.executor.execute(new WallpaperTask(this, id, (byte) 0));
    }

    /** Starts the phone-upload server unless one runs already, and shows its address. */
    public final void showServer(String section) {
        SettingsServer server;
        // The lock keeps two pickers from both finding no instance and starting two servers.
        // instance is set only after start succeeds, so a failed start leaves it null and the next
        // picker tries again.
        synchronized (SettingsServer.store) {
            server = SettingsServer.instance;
            if (server == null) {
                server = new SettingsServer(getApplicationContext(), SettingsIconLoader.randomCode());
                try {
                    server.start(0);
                    SettingsServer.instance = server;
                } catch (IOException e) {
                    Log.w("WallpaperActivity", "upload server failed", e);
                    server = null;
                }
            }
        }
        // Read outside the lock; the server-failure message takes precedence, and a missing
        // address has its own message.
        String ip = SettingsIconLoader.getLocalIpAddress(this);
        if (server == null) {
            this.address.setText(R.string.i18n_wallpaperactivity_007);
        } else if (ip == null) {
            this.address.setText(R.string.i18n_wallpaperactivity_006);
        } else {
            this.address.setText("http://" + ip + ":" + server.getListeningPort() + "/" + server.basePath + "/" + section);
        }
    }

    public final String appLabel(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this instance's refresher from the shared handler cancels only its pending run;
        // other posts on mainHandler stay queued.
        openCount--;
        this.handler.removeCallbacks(this.refresher);
        // The server stops on the executor once no upload runs (ReleaseCallback).
        this.executor.execute(new DispatchTask(0, new ScreenshotTask(this)));
    }
}
