package unnamed;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.fenvevio.tvhome.HomeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The video wallpaper: plays the uploaded local video or the aerial clip playlist on a TextureView
 * in the home screen's backdrop. Each playlist entry is a list of candidate URLs; a failed one
 * gives way to the next candidate, then to the next clip, and when every clip failed the still
 * backdrop stays. Once frames show, copies of them (TaskRunnable2 kind 9) feed the glass.
 */
public final class VideoWallpaper {
    /** The video background ids: the aerial clip catalog and the uploaded local file. */
    public static final List VIDEO_IDS = Collections.unmodifiableList(Arrays.asList("video_aerial", "video_local"));

    public final HomeActivity context;
    public final TvHomePrefs prefs;
    public final DeferredAction2 onReady;
    public final Function1 glass;
    public final DeferredAction2 veil;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Frame copies finish on this thread. */
    public final HandlerThread thread;
    public final Handler copyHandler;
    public final FallbackDrawLayout layer;
    public final TextureView textureView;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final ConfigFlag lowPerfMode;
    public final ConfigFlag legacySlowMode;
    public final ConfigFlag heavyPlayback;
    public final DeferredAction2 visibilityCheck;
    public final ActionRunnable bufferingTimeout = new ActionRunnable(this, (byte) 20);
    public final TaskRunnable2 frameLoop = new TaskRunnable2(this, (byte) 9);
    public final Runnable firstFrameRunnable;

    public String sourceKey;
    public List playlist;
    public VideoPlayer player;
    /** The player whose events count; a stopped one's late events are ignored. */
    public VideoPlayer activeToken;
    public int currentIndex;
    /** The candidate of the current clip being tried. */
    public int retryCount;
    /** Clips that failed in a row. */
    public int errorCount;
    public boolean active;
    public boolean playing;
    public boolean suspended;
    public float aspectRatio;
    /** The glass gets frames through this while the video shows; null stops the copy loop. */
    public Function1 blurListener;
    public Bitmap lastFrame;
    public boolean copyPending;
    public long copyStartTime;
    public Surface copySurface;
    public long copyGeneration;
    public int copyFailures;
    public long nextCopyTime;
    public long lastFrameTimestamp;

    public VideoWallpaper(HomeActivity activity, FrameLayout backdrop, DeferredAction2 onReady, Function1 glass, DeferredAction2 veil) {
        this.context = activity;
        this.prefs = activity.prefs;
        this.onReady = onReady;
        this.glass = glass;
        this.veil = veil;
        HandlerThread frames = new HandlerThread("VideoFrames");
        frames.start();
        this.thread = frames;
        this.copyHandler = new Handler(frames.getLooper());
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        // Frame copies are smaller and rarer on low-RAM or few-core devices, and below API 31 on
        // devices under 2 GiB; a device that plays 4K clips captures the dock less often.
        this.lowPerfMode = new ConfigFlag(() -> Boolean.valueOf(manager.isLowRamDevice() || Runtime.getRuntime().availableProcessors() < 4));
        this.legacySlowMode = new ConfigFlag(() -> {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return Boolean.valueOf(manager.isLowRamDevice() || info.totalMem < 2147483648L);
        });
        this.heavyPlayback = new ConfigFlag(() -> Boolean.valueOf(MediaUtils.isUhdAerialEnabled(activity)));
        this.visibilityCheck = () -> Boolean.valueOf(activity.resumed && activity.hasWindowFocus());
        this.firstFrameRunnable = () -> {
            this.errorCount = 0;
            if (this.playing) {
                return;
            }
            // The first frame of this source: the veil and the ready action run once, and frame
            // copies for the glass begin.
            this.playing = true;
            this.suspended = false;
            veil.invoke();
            onReady.invoke();
            this.blurListener = glass;
            this.handler.post(this.frameLoop);
        };
        TextureView texture = new TextureView(activity);
        // Hidden until the first frame is rendered.
        texture.setAlpha(0.0f);
        this.textureView = texture;
        FallbackDrawLayout layout = new FallbackDrawLayout(this, activity);
        layout.addView(texture, new FrameLayout.LayoutParams(-1, -1));
        this.layer = layout;
        backdrop.addView(layout, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Plays the playlist from its first clip with the player set up by the caller. */
    public final void start() {
        this.activeToken = this.player;
        this.active = true;
        this.playing = false;
        this.suspended = false;
        this.currentIndex = 0;
        this.retryCount = 0;
        this.errorCount = 0;
        this.textureView.setAlpha(0.0f);
        playCurrent();
    }

    public final void playCurrent() {
        List candidates = (List) this.playlist.get(this.currentIndex);
        String url = (String) candidates.get(this.retryCount);
        Log.i("TigrisVideo", "play " + (this.currentIndex + 1) + "/" + this.playlist.size() + " " + url);
        VideoPlayer player = this.player;
        player.setMediaItem(url);
        player.play();
    }

    /** The current candidate failed: the next candidate, else the next clip, else the fallback. */
    public final void handlePlaybackError() {
        this.handler.removeCallbacks(this.bufferingTimeout);
        this.retryCount++;
        if (this.retryCount >= ((List) this.playlist.get(this.currentIndex)).size()) {
            this.retryCount = 0;
            this.errorCount++;
            if (this.errorCount >= this.playlist.size()) {
                showFallback();
                return;
            }
            this.currentIndex = (this.currentIndex + 1) % this.playlist.size();
        }
        playCurrent();
    }

    /** Scales the texture so the video fills the view at its own aspect ratio, cropping the rest. */
    public final void applyAspectRatio() {
        TextureView view = this.textureView;
        int width = view.getWidth();
        int height = view.getHeight();
        if (this.aspectRatio <= 0.0f || width == 0 || height == 0) {
            return;
        }
        float viewRatio = (float) width / height;
        Matrix matrix = new Matrix();
        if (this.aspectRatio > viewRatio) {
            matrix.setScale(this.aspectRatio / viewRatio, 1.0f, width / 2.0f, height / 2.0f);
        } else {
            matrix.setScale(1.0f, viewRatio / this.aspectRatio, width / 2.0f, height / 2.0f);
        }
        view.setTransform(matrix);
    }

    /** Stops and releases the player; the next applyWallpaper starts the source again. */
    public final void stop() {
        this.sourceKey = null;
        halt();
    }

    /** Leaves the still backdrop in place of the video, for a missing file or failed clips. */
    public final void showFallback() {
        Log.i("TigrisVideo", "no playable video for " + this.sourceKey + "; showing the still backdrop");
        halt();
    }

    public final void halt() {
        this.activeToken = null;
        this.active = false;
        this.playing = false;
        this.suspended = true;
        this.blurListener = null;
        Handler handler = this.handler;
        handler.removeCallbacks(this.bufferingTimeout);
        handler.removeCallbacks(this.firstFrameRunnable);
        handler.removeCallbacks(this.frameLoop);
        VideoPlayer player = this.player;
        this.player = null;
        if (player != null) {
            player.release();
        }
        this.textureView.setAlpha(0.0f);
        // A copy still under way is dropped when it finishes.
        this.copyGeneration++;
        this.copyPending = false;
        if (this.lastFrame != null) {
            this.lastFrame = null;
            this.glass.call(null);
        }
    }
}
