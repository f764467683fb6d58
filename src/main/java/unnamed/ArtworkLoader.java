/*
 * Builds one of two view trees, chosen once by the saved saver mode: a full-screen clock face, or
 * a slideshow made of two stacked photo views with a caption and a time/date panel above them.
 * start, showPhoto and stop must run on the main thread. start launches the clock face's own
 * ticker, or posts the drifting-clock ticker and queues the category listing on a single
 * background thread. showPhoto cross-fades by swapping which photo view counts as front. stop
 * cancels every pending main-thread post and shuts the background executor down.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The photo frame's content, shared by FrameActivity and PhotoDream. For saver_mode "photos" it
 * shows the current wallpaper category as a slideshow (WorkerTask, one photo every frame_seconds
 * by ClockTicker 0) with the photo's caption and a clock and date that drift each minute
 * (ClockTicker 1); for "clock" it shows the clock face. "aerial" is AerialView, not this view.
 */
public final class ArtworkLoader extends FrameLayout {
    public final TvHomePrefs settings;
    /**
     * Read once here, so a later change of saver mode only takes effect in a newly built view.
     */
    public final String mode;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs background work such as WorkerTask one task at a time, off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null in clock mode, as are the photo views, caption and panel; clockFace is null in photo
     * mode, and start and stop branch on that.
     */
    public WallpaperCategories categories;
    public File currentFile;
    /**
     * Set by start and cleared by stop; showPhoto drops any photo that arrives while this is
     * false, such as a decode finishing after stop.
     */
    public boolean active;
    public boolean ready;
    public boolean hasItems;
    /**
     * Null in clock mode; in photo mode it starts the slideshow tick once the category is listed.
     */
    public Runnable onReady;
    public ImageView front;
    public ImageView back;
    public TextView captionView;
    public View clockPanel;
    public TextView timeView;
    public TextView dateView;
    public ClockFaceView clockFace;

    public ArtworkLoader(Context context) {
        super(context);
        settings = new TvHomePrefs(context);
        mode = settings.getSaverMode();
        // Opaque black, which shows before the first photo fades in.
        setBackgroundColor(-16777216);
        if (mode.equals("clock")) {
            clockFace = new ClockFaceView(context);
            addView(clockFace, new FrameLayout.LayoutParams(-1, -1));
            return;
        }
        // The slideshow follows the category of the home wallpaper; a still wallpaper gives daily.
        categories = new WallpaperCategories(context, HomeHelpers.normalizeInterval(settings.getBackground()));
        // back is added first and front second, so front starts on top; both begin fully
        // transparent.
        back = photoView(context);
        front = photoView(context);
        int margin = HomeHelpers.dpToPx(context, 48);

        captionView = new TextView(context);
        captionView.setTextColor(-1);
        captionView.setTextSize(16f);
        captionView.setShadowLayer(6f, 0f, 1f, 0xAA000000);
        captionView.setMaxLines(2);
        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START);
        // The wide right margin leaves room on the right for the clock panel, so a long caption
        // does not run under it.
        captionParams.setMargins(margin, 0, margin * 6, margin);
        addView(captionView, captionParams);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.END);
        timeView = new TextView(context);
        timeView.setTextColor(-1);
        timeView.setTextSize(64f);
        timeView.setShadowLayer(8f, 0f, 2f, 0xAA000000);
        dateView = new TextView(context);
        dateView.setTextColor(-1);
        dateView.setTextSize(20f);
        dateView.setShadowLayer(6f, 0f, 1f, 0xAA000000);
        panel.addView(timeView);
        panel.addView(dateView);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
        panelParams.setMargins(0, 0, margin, margin);
        addView(panel, panelParams);
        // Kept so that showPhoto can raise the panel above each new photo.
        clockPanel = panel;
        // Once the category is listed (WorkerTask 1), the slideshow tick starts.
        onReady = new ClockTicker(this, (byte) 0);
    }

    /**
     * Adds a full-size, center-cropped view that stays invisible until showPhoto fades it in.
     */
    public final ImageView photoView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setAlpha(0f);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        return view;
    }

    public final void start() {
        // A second start while running is ignored, so the tickers are not posted twice.
        if (active) {
            return;
        }
        active = true;
        ready = true;
        if (clockFace != null) {
            // The clock face gets a new EffectPlayer on every start, and its ticker runs on the
            // clock face's own handler.
            clockFace.effectPlayer = new EffectPlayer(getContext());
            clockFace.running = true;
            clockFace.handler.post(clockFace.tickRunnable);
            return;
        }
        handler.post(new ClockTicker(this, (byte) 1));
        executor.execute(new WorkerTask(this, (byte) 1));
    }

    /** Cross-fades to the decoded photo (BitmapLoadTask kind 6) and shows its caption. */
    public final void showPhoto(Bitmap bitmap, String caption) {
        if (!active) {
            return;
        }
        // back is always the hidden view, so it takes the new bitmap. After the swap below, the
        // next photo goes into the view that just faded out. On the first call, back fades 0 to 1
        // while front, already at 0, stays at 0.
        ImageView incoming = back;
        ImageView outgoing = front;
        incoming.setImageBitmap(bitmap);
        // Reordering puts the incoming photo above the outgoing one; the caption and panel are
        // raised afterwards so they stay above both photos.
        incoming.bringToFront();
        captionView.bringToFront();
        clockPanel.bringToFront();
        incoming.animate().alpha(1f).setDuration(1200L).start();
        outgoing.animate().alpha(0f).setDuration(1200L).start();
        front = incoming;
        back = outgoing;
        captionView.setText(caption);
        // An empty caption hides the caption view so no empty space is kept.
        captionView.setVisibility(caption.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void stop() {
        active = false;
        ready = false;
        // A null token removes every pending post on this handler, including the ticker runnables.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        if (clockFace != null) {
            clockFace.release();
        }
    }
}
