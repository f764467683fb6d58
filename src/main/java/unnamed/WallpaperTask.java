package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.WallpaperActivity;

import java.io.File;

/**
 * Work of the wallpaper picker on its executor, by mode: 0 builds a source's preview and label and
 * hands them to the tab (BackgroundTask); 1 downloads the first picture of a dynamic source whose
 * cache is empty, showing its progress on the tab; 2 (on the main thread) shows a status line.
 */
public final class WallpaperTask implements Runnable {
    public final WallpaperActivity activity;
    public final String id;
    public final byte mode;
    public final String status;

    public WallpaperTask(WallpaperActivity activity, String id, byte mode) {
        this(activity, id, mode, null);
    }

    public WallpaperTask(WallpaperActivity activity, String id, byte mode, String status) {
        this.activity = activity;
        this.id = id;
        this.mode = mode;
        this.status = status;
    }

    @Override
    public final void run() {
        WallpaperActivity activity = this.activity;
        String id = this.id;
        switch (this.mode) {
            case 0: {
                String key = previewKey(activity, id);
                activity.previewKeys.put(id, key);
                Bitmap preview = buildPreview(activity, id);
                WallpaperActivity.mainHandler.post(new BackgroundTask(activity, id, preview, new KeyValue(labelOf(id), key), (byte) 5));
                return;
            }
            case 1: {
                WallpaperActivity.mainHandler.post(new WallpaperTask(activity, id, (byte) 2, activity.getString(R.string.i18n_wallpaperactivity_004)));
                WallpaperCategories category = new WallpaperCategories(activity, id);
                try {
                    category.refresh(true);
                } catch (Throwable e) {
                    Log.w("Wallpapers", "picker download failed", e);
                }
                if (category.listFiles().isEmpty()) {
                    WallpaperActivity.mainHandler.post(new WallpaperTask(activity, id, (byte) 2, activity.getString(R.string.i18n_wallpaperactivity_005)));
                    return;
                }
                // The new picture becomes the preview, which also clears the status line.
                new WallpaperTask(activity, id, (byte) 0).run();
                return;
            }
            default: {
                WallpaperTab tab = (WallpaperTab) activity.tabs.get(id);
                if (tab != null) {
                    tab.setStatus(this.status);
                }
            }
        }
    }

    /** The source's title: a live wallpaper, a preset or a picture category. */
    public static String labelOf(String id) {
        if (VideoWallpaper.VIDEO_IDS.contains(id)) {
            return MediaUtils.getLiveWallpaperTitle(id);
        }
        KeyValue preset = (KeyValue) DeviceGuard.wallpaperPresets().get(id);
        if (preset != null) {
            return String.valueOf(preset.first);
        }
        return HomeHelpers.getCategoryTitle(id);
    }

    /**
     * What the preview shows: the category's current file and count, the uploaded video's size
     * and time; a preset never changes. A different key means the preview is out of date.
     */
    public static String previewKey(WallpaperActivity activity, String id) {
        if (WallpaperCategories.CATEGORIES.contains(id)) {
            WallpaperCategories category = new WallpaperCategories(activity, id);
            File file = category.currentFile();
            return file == null ? "" : file.getName() + ":" + file.lastModified() + ":" + category.listFiles().size();
        }
        if (id.equals("video_local")) {
            File video = new File(activity.getFilesDir(), "wallpaper-video.mp4");
            return video.length() + ":" + video.lastModified();
        }
        return id;
    }

    /**
     * A category's current picture, a frame of the uploaded video, or the preset picture (a video
     * without a frame shows its still backdrop, graphite); null for a category without pictures.
     */
    public static Bitmap buildPreview(WallpaperActivity activity, String id) {
        if (WallpaperCategories.CATEGORIES.contains(id)) {
            WallpaperCategories category = new WallpaperCategories(activity, id);
            File file = category.currentFile();
            return file != null ? WallpaperCategories.decodeSampled(category, file, 320, 2) : null;
        }
        if (VideoWallpaper.VIDEO_IDS.contains(id)) {
            File video = new File(activity.getFilesDir(), "wallpaper-video.mp4");
            if (id.equals("video_local") && video.length() > 0) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(video.getPath());
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        return Bitmap.createScaledBitmap(frame, 320, Math.max(1, 320 * frame.getHeight() / frame.getWidth()), true);
                    }
                } catch (RuntimeException e) {
                    Log.w("Wallpapers", "no frame of the uploaded video", e);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
            }
            id = "graphite";
        }
        return Bitmap.createScaledBitmap(DeviceGuard.createWallpaper(id, 1.0f), 320, 180, true);
    }
}
