/*
 * Covers the home content with a black full-screen overlay and plays an intro video on a
 * TextureView inside it, or takes a still wordmark path when no video file is found. It then
 * uncovers the content and tears itself down. While readinessWait is set, checkReadiness waits for
 * the default display to be on and the window focused, then calls startIntro. startIntro picks the
 * source and installs the TextureView, whose surface callback leads to onSurfaceAvailable and
 * preparePlayer. skip and player setup failures lead to reveal, which snapshots the TextureView
 * unless a zoom was requested, hands the player to a background thread, and then zooms the content
 * in through startZoomReveal or fades the overlay. finish is the one teardown: it cancels every
 * posted runnable, releases the player and surface, removes the overlay and invokes the callbacks.
 * Guards on started, revealed, captureStarted and finished make each stage run at most once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

public final class BootIntroController {
    public final Context context;
    public final FrameLayout rootLayout;
    public final View contentView;
    public final boolean withAudio;
    /**
     * Invoked once, as the last step of finish, after all playback state has been released.
     */
    public final RetryClick callbacks;

    /**
     * Handler on the main looper; every delayed runnable here is posted and cancelled through it,
     * so they run on the UI thread.
     */
    public final Handler handler;
    /**
     * Full-screen cover holding the TextureView and later the RevealOverlay; finish removes it
     * from rootLayout.
     */
    public final FrameLayout overlay;
    public TextureView textureView;
    /**
     * reveal and finish set the player to null, so later pause, resume or retarget calls find
     * nothing to act on.
     */
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public boolean started;
    /**
     * Set when reveal begins, or at once on the wordmark path; after that, skip finishes instead
     * of revealing.
     */
    public boolean revealed;
    /**
     * When set before reveal, reveal skips the snapshot and zooms towards revealTarget, or fades
     * out if revealTarget is null.
     */
    public boolean zoomRequested;
    public ImageResult revealTarget;
    public RevealOverlay revealOverlay;
    public boolean captureStarted;
    public boolean finished;
    public boolean revealing;
    public final ChoreographerAnimator animator;

    /**
     * Armed 15 s out when the intro starts below API 31, re-armed by setPlaybackPaused (20 s while
     * paused, 15 s on resume) and cancelled in finish.
     */
    public final BootVideoWatchdog stallWatchdog;

    public final DisplayChangeListener displayListener;
    public DisplayManager displayManager;
    /**
     * True only after a pause actually succeeded; setPlaybackPaused ignores a request that matches
     * it.
     */
    public boolean pausedForDisplay;
    /**
     * While set, resuming playback does not schedule retargetRunnable.
     */
    public boolean resumeKickPending;
    /**
     * Starts at Integer.MIN_VALUE, so any real display id differs from it.
     */
    public int lastDisplayId;
    public int introFlags;
    /**
     * checkReadiness acts only while this is true; startIntro clears it.
     */
    public boolean readinessWait;
    /**
     * Keeps checkReadiness from posting readinessRunnable more than once per settle; cleared when
     * readiness is lost.
     */
    public boolean settlePending;
    public boolean frameSeen;
    /**
     * Elapsed-realtime stamp of the first frame seen while the display was on and focused; null
     * until then and reset when readiness is lost.
     */
    public Long frameTimestamp;
    /**
     * Keeps checkReadiness from queueing a second Choreographer callback, and blocks the
     * start-without-frame path while one is queued.
     */
    public boolean callbackScheduled;
    /**
     * checkReadiness may start without readiness once 15 s have passed since this time.
     */
    public long lastProgressTime;
    /**
     * Used only when hasMinDelay is set; a negative value counts as 0.
     */
    public long minDelayMs;
    public boolean hasMinDelay;
    /**
     * The runnables are kept as single instances because Handler.removeCallbacks cancels by
     * instance, so each can be re-armed or cancelled repeatedly.
     */
    public final BootVideoWatchdog readinessRunnable;
    public final BootVideoWatchdog timeoutRunnable;
    public final BootVideoWatchdog retargetRunnable;
    public File introFile;
    // Set by HomeActivity: whether this cover plays on wake, and the display state when it armed.
    public boolean wake;
    public int displayState;
    // Frame retargets tried below API 31 (BootVideoWatchdog 7 allows one).
    public int retargetCount;
    // Keys cannot skip the cover before its intro has started, so the key that woke the TV or
    // opened Home does not end it at once.
    public boolean skipBlocked = true;
    // An action waiting for the user's OK while the cover shows; keys confirm it before skipping.
    public DeferredAction2 pendingPrompt;

    /**
     * Builds the overlay and the reusable runnables; nothing is attached, shown or played until
     * startIntro runs.
     */
    public BootIntroController(Context context, FrameLayout rootLayout, FrameLayout contentView, boolean withAudio, RetryClick callbacks) {
        // getClass() throws NullPointerException on a null layout, so bad arguments fail here
        // rather than later.
        rootLayout.getClass();
        contentView.getClass();
        this.context = context;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.withAudio = withAudio;
        this.callbacks = callbacks;
        this.handler = new Handler(Looper.getMainLooper());
        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(Color.BLACK);
        // A translationZ of 400 dp draws the overlay above siblings with lower Z, and a null
        // outline provider keeps that elevation from casting a shadow.
        overlay.setTranslationZ(HomeHelpers.dpToPx(context, 400));
        overlay.setOutlineProvider(null);
        this.overlay = overlay;
        this.animator = new ChoreographerAnimator();
        this.stallWatchdog = new BootVideoWatchdog(this, (byte) 4);
        this.lastDisplayId = Integer.MIN_VALUE;
        this.readinessRunnable = new BootVideoWatchdog(this, (byte) 5);
        this.timeoutRunnable = new BootVideoWatchdog(this, (byte) 6);
        this.retargetRunnable = new BootVideoWatchdog(this, (byte) 7);
        this.displayListener = new DisplayChangeListener(this);
    }

    /**
     * Starts the intro once; a second call, or a call after finish, returns at once.
     */
    public final void startIntro() {
        if (this.finished || this.started) return;
        this.started = true;
        this.skipBlocked = false;
        this.readinessWait = false;
        // The intro has started, so any pending readiness or timeout check is no longer needed.
        this.handler.removeCallbacks(this.readinessRunnable);
        this.handler.removeCallbacks(this.timeoutRunnable);
        if (Build.VERSION.SDK_INT < 31) {
            this.handler.removeCallbacks(this.stallWatchdog);
            this.handler.postDelayed(this.stallWatchdog, 15000L);
        }
        TvHomePrefs prefs = new TvHomePrefs(this.context);
        File file;
        // The wordmark preference skips the file lookup entirely.
        if (prefs.getIntroSource().equals("wordmark")) {
            file = null;
        } else {
            // Prefer a non-empty intro.mp4 in internal, then external app storage.
            File internalFile = new File(this.context.getFilesDir(), "intro.mp4");
            File externalDir = this.context.getExternalFilesDir(null);
            ArrayList candidates = ArrayUtil.listOfNotNull(new File[]{internalFile,
                    externalDir != null ? new File(externalDir, "intro.mp4") : null});
            file = null;
            for (Object candidate : candidates) {
                File candidateFile = (File) candidate;
                // A missing or zero-length file is passed over, so an empty intro.mp4 falls
                // through to the next candidate.
                if (candidateFile.isFile() && candidateFile.length() > 0L) {
                    file = candidateFile;
                    break;
                }
            }
            if (file == null) {
                // If asset resolution also yields null, the wordmark path below is taken.
                file = AssetKind.resolve(this.context, AssetKind.INTRO);
            }
        }
        this.introFile = file;
        String value = "-";
        String label = file != null ? "video" : "wordmark";
        if (file != null) {
            String name = file.getName();
            if (name != null) {
                value = name;
            }
        }
        HttpUtils.logInfo("animation start source=" + label + " file=" + value, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        if (file == null) {
            // Wordmark path: revealed is set at once, so skip finishes the cover instead of trying
            // to reveal a video.
            this.revealed = true;
            FrameLayout rootLayout = this.rootLayout;
            int rootWidth = rootLayout.getWidth();
            Integer width = rootWidth > 0 ? rootWidth : null;
            // Before layout the root reports width 0, so the display metrics stand in for its
            // size.
            int cw = width != null ? width.intValue() : this.context.getResources().getDisplayMetrics().widthPixels;
            int rootHeight = rootLayout.getHeight();
            Integer height = rootHeight > 0 ? rootHeight : null;
            int ch = height != null ? height.intValue() : this.context.getResources().getDisplayMetrics().heightPixels;
            // The capture runs on its own thread to keep work off the UI thread.
            new Thread(new CaptureTask(this, cw, ch)).start();
            return;
        }
        TextureView textureView = new TextureView(this.context);
        if (Build.VERSION.SDK_INT < 31) {
            textureView.setOpaque(false);
        }
        this.textureView = textureView;
        // Playback cannot begin until the SurfaceTexture exists, so the player is created from the
        // surface callback via onSurfaceAvailable.
        textureView.setSurfaceTextureListener(new SurfaceCallback(this, file));
        this.overlay.addView(textureView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Called with each new SurfaceTexture. The first call creates the player; later calls, with a
     * player already present, move it onto the new surface.
     */
    public final void onSurfaceAvailable(File file, SurfaceTexture surfaceTexture) {
        Surface surface = new Surface(surfaceTexture);
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            Object attempt;
            try {
                player.setSurface(surface);
                attempt = DeviceGuard.unitInstance;
            } catch (Throwable e) {
                attempt = new ErrorResult(e);
            }
            // A failed retarget is only logged; the new surface is still adopted below.
            Throwable error = Failure.getThrowable(attempt);
            if (error != null) {
                HttpUtils.logInfo("surface retarget failed ".concat(error.getClass().getSimpleName()), " t=",
                        SystemClock.elapsedRealtime(), "TigrisBoot");
            }
            Surface oldSurface = this.surface;
            // The old surface is released only after the player has been pointed at the new one,
            // so playback never targets a released surface.
            if (oldSurface != null) oldSurface.release();
            this.surface = surface;
            Log.i("TigrisBoot", "surface retarget t=" + SystemClock.elapsedRealtime());
            this.handler.removeCallbacks(this.retargetRunnable);
            // The retarget check is re-armed 1.5 s out, replacing any earlier pending one.
            this.handler.postDelayed(this.retargetRunnable, 1500L);
        } else {
            Surface oldSurface = this.surface;
            if (oldSurface != null) oldSurface.release();
            this.surface = surface;
            // First surface: store it, then start player preparation on it.
            preparePlayer(file, surface);
        }
    }

    /**
     * Grabs the current video frame once, unless a zoom was requested or the cover is finished.
     */
    public final void captureSnapshot() {
        FrameLayout rootLayout = this.rootLayout;
        if (this.captureStarted || this.zoomRequested || this.finished) return;
        this.captureStarted = true;
        TextureView textureView = this.textureView;
        Bitmap bmp = null;
        if (textureView != null) {
            TextureView tv = textureView.isAvailable() ? textureView : null;
            if (tv != null) {
                Object attempt;
                try {
                    // The bitmap is taken at the root's size; any exception becomes null and takes
                    // the no-bitmap path.
                    attempt = tv.getBitmap(rootLayout.getWidth(), rootLayout.getHeight());
                } catch (Throwable e) {
                    attempt = new ErrorResult(e);
                }
                if (attempt instanceof ErrorResult) attempt = null;
                bmp = (Bitmap) attempt;
            }
        }
        if (bmp == null) {
            // With no frame available, a BootVideoWatchdog of kind 0 runs on the UI thread instead
            // of the bitmap task.
            this.handler.post(new BootVideoWatchdog(this, (byte) 0));
        } else {
            // A captured bitmap is handed to a background thread.
            new Thread(new TaskDispatcher2(this, bmp, (byte) 19)).start();
        }
    }

    /**
     * Reads the state of display 0 (the default display), using the cached DisplayManager when one
     * is set. It returns -1 when no manager or display is found, which checkReadiness treats as
     * not on.
     */
    public final int getDisplayState() {
        DisplayManager dm = this.displayManager;
        if (dm == null) dm = this.context.getSystemService(DisplayManager.class);
        if (dm != null) {
            Display defaultDisplay = dm.getDisplay(0);
            if (defaultDisplay != null) {
                return defaultDisplay.getState();
            }
        }
        return -1;
    }

    /**
     * Decides whether the intro may start; reason appears only in logs. It does nothing unless
     * readinessWait is set and the intro has neither started nor finished. Ready means the default
     * display reports STATE_ON (2), the root has window focus and, below API 31, a frame has been
     * seen for at least the minimum delay.
     */
    public final void checkReadiness(String reason) {
        int state;
        boolean on;
        Decision decision;
        if (this.finished || this.started || !this.readinessWait) return;
        state = getDisplayState();
        boolean hasFocus = this.rootLayout.hasWindowFocus();
        long now = SystemClock.elapsedRealtime();
        on = state == 2;
        // Ready conditions hold but no frame is known yet, so a single Choreographer frame
        // callback is queued.
        if (on && hasFocus) {
            if (!this.frameSeen && !this.callbackScheduled) {
                this.callbackScheduled = true;
                Choreographer.getInstance().postFrameCallback(new ReadinessFrameCallback(this, reason));
            }
        } else {
            // Readiness lost: it logs only if progress had been made, then drops the frame, the
            // stamp, the settle flag and any pending readinessRunnable, so the wait starts over.
            if (this.frameSeen || this.frameTimestamp != null) {
                String stateName;
                switch (state) {
                    case 0: stateName = "UNKNOWN"; break;
                    case 1: stateName = "OFF"; break;
                    case 2: stateName = "ON"; break;
                    case 3: stateName = "DOZE"; break;
                    case 4: stateName = "DOZE_SUSPEND"; break;
                    case 5: stateName = "VR"; break;
                    case 6: stateName = "ON_SUSPEND"; break;
                    default: stateName = HttpUtils.appendInt(state, "STATE_"); break;
                }
                HttpUtils.logInfo("wait display=" + stateName + " focus=" + hasFocus + " reason=" + reason, " t=",
                        SystemClock.elapsedRealtime(), "TigrisBoot");
            }
            this.frameSeen = false;
            this.frameTimestamp = null;
            this.settlePending = false;
            this.handler.removeCallbacks(this.readinessRunnable);
        }
        // The first frame seen under ready conditions is stamped; the minimum delay is measured
        // from this stamp.
        if (on && hasFocus && this.frameSeen && this.frameTimestamp == null) {
            this.frameTimestamp = now;
        }
        // Decide whether to start now, keep waiting, or start after the readiness timeout.
        int sdk = Build.VERSION.SDK_INT;
        boolean hmd = this.hasMinDelay;
        long md = this.minDelayMs;
        boolean fs = this.frameSeen;
        Long ft = this.frameTimestamp;
        long lp = this.lastProgressTime;
        ReadinessPhase phase = ReadinessPhase.START;
        long delay = 0L;
        // From API 31 no frame is awaited; the decision is START, carrying the minimum delay (0 if
        // negative) when one is set.
        if (sdk >= 31) {
            if (hmd) {
                delay = md;
                if (md < 0) delay = 0L;
            }
            decision = new Decision(phase, delay);
        } else if (state == 2 && hasFocus && fs && ft != null) {
            if (!hmd) {
                delay = 0L;
            } else {
                long remaining = md;
                if (md < 0) remaining = 0L;
                long elapsed = now - ft;
                delay = remaining - elapsed;
                if (delay <= 0) {
                    delay = 0L;
                }
            }
            if (delay == 0L) {
                decision = new Decision(phase, delay);
            } else {
                decision = new Decision(ReadinessPhase.WAIT, delay);
            }
        } else if (now - lp >= 15000L) {
            decision = new Decision(ReadinessPhase.START_UNREADY, delay);
        } else {
            decision = new Decision(ReadinessPhase.WAIT, delay);
        }
        switch (decision.action.ordinal()) {
            // Ordinal 0: a positive delay posts readinessRunnable once, guarded by settlePending;
            // a zero delay posts nothing.
            case 0: {
                long d = decision.delayMs;
                if (d > 0 && !this.settlePending) {
                    this.settlePending = true;
                    HttpUtils.logInfo("settle " + d + "ms reason=" + reason, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
                    this.handler.postDelayed(this.readinessRunnable, d);
                }
                break;
            }
            // Ordinal 1 logs the display state and starts the intro immediately.
            case 1: {
                String stateName;
                switch (state) {
                    case 0: stateName = "UNKNOWN"; break;
                    case 1: stateName = "OFF"; break;
                    case 2: stateName = "ON"; break;
                    case 3: stateName = "DOZE"; break;
                    case 4: stateName = "DOZE_SUSPEND"; break;
                    case 5: stateName = "VR"; break;
                    case 6: stateName = "ON_SUSPEND"; break;
                    default: stateName = HttpUtils.appendInt(state, "STATE_"); break;
                }
                HttpUtils.logInfo("display ready reason=" + reason + " display=" + stateName, " t=",
                        SystemClock.elapsedRealtime(), "TigrisBoot");
                startIntro();
                break;
            }
            // Ordinal 2 starts without a frame only when the display is on, the window is focused
            // and no frame callback is queued; otherwise it logs and leaves the wait for a later
            // call.
            case 2: {
                if (on && hasFocus && !this.callbackScheduled) {
                    HttpUtils.logInfo("readiness timeout; starting without a frame reason=".concat(reason), " t=",
                            SystemClock.elapsedRealtime(), "TigrisBoot");
                    startIntro();
                    break;
                }
                String stateName;
                switch (state) {
                    case 0: stateName = "UNKNOWN"; break;
                    case 1: stateName = "OFF"; break;
                    case 2: stateName = "ON"; break;
                    case 3: stateName = "DOZE"; break;
                    case 4: stateName = "DOZE_SUSPEND"; break;
                    case 5: stateName = "VR"; break;
                    case 6: stateName = "ON_SUSPEND"; break;
                    default: stateName = HttpUtils.appendInt(state, "STATE_"); break;
                }
                HttpUtils.logInfo("readiness timeout display=" + stateName + " focus=" + hasFocus + " frame=" + this.frameSeen
                        + " reason=" + reason + "; still waiting", " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
                break;
            }
            default:
                throw new UnhandledStateException();
        }
    }

    /**
     * A key skips the intro: a playing video goes straight to its reveal, anything else ends the
     * cover.
     */
    public final void skip() {
        if (this.finished) return;
        HttpUtils.logInfo("skip wake=" + this.wake + " begun=" + this.started, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        // A player present and not yet revealed means video is playing; in every other case,
        // including the wordmark path and a second skip after reveal, the cover ends.
        if (this.mediaPlayer != null && !this.revealed) {
            reveal();
        } else {
            finish();
        }
    }

    /** Runs the waiting prompt's action once. */
    public final void confirm() {
        DeferredAction2 prompt = this.pendingPrompt;
        // The field is cleared before invoking, so a confirm reached during the action finds
        // nothing left to run.
        this.pendingPrompt = null;
        if (prompt != null) prompt.invoke();
    }

    /**
     * Fades the overlay to transparent over 500 ms and then runs a BootVideoWatchdog of kind 8; it
     * does nothing once finished.
     */
    public final void fadeOut() {
        if (this.finished) return;
        this.overlay.animate().alpha(0.0f).setDuration(500L).withEndAction(new BootVideoWatchdog(this, (byte) 8)).start();
    }

    /**
     * Single teardown; the finished flag makes repeat calls return at once, so the callbacks fire
     * only once.
     */
    public final void finish() {
        if (this.finished) return;
        this.finished = true;
        HttpUtils.logInfo("intro end begun=" + this.started, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        // All four delayed runnables are cancelled so none fires against a torn-down controller.
        this.handler.removeCallbacks(this.stallWatchdog);
        this.handler.removeCallbacks(this.readinessRunnable);
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.removeCallbacks(this.retargetRunnable);
        DisplayManager dm = this.displayManager;
        if (dm != null) {
            try {
                // Unregistering is best effort; any error is ignored and the manager reference is
                // dropped regardless.
                dm.unregisterDisplayListener(this.displayListener);
            } catch (Throwable e) {
            }
        }
        this.displayManager = null;
        this.animator.cancel();
        // Below API 31 the player is detached from its surface before it is released.
        if (Build.VERSION.SDK_INT < 31) {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player != null) player.setSurface(null);
            } catch (Throwable e) {
            }
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.release();
            } catch (Throwable e) {
            }
        }
        this.mediaPlayer = null;
        Surface surface = this.surface;
        if (surface != null) surface.release();
        this.surface = null;
        // Undoes the 1.12 scale that startZoomReveal puts on the content.
        this.contentView.setScaleX(1.0f);
        this.contentView.setScaleY(1.0f);
        this.overlay.animate().cancel();
        this.rootLayout.removeView(this.overlay);
        this.callbacks.invoke();
    }

    /**
     * Pauses or resumes the video as the display turns off or on. It does nothing with no player,
     * or when the request matches pausedForDisplay.
     */
    public final void setPlaybackPaused(boolean paused) {
        MediaPlayer player = this.mediaPlayer;
        if (player == null || paused == this.pausedForDisplay) return;
        if (paused) {
            Object attempt;
            try {
                attempt = player.isPlaying();
            } catch (Throwable e) {
                attempt = new ErrorResult(e);
            }
            // A failing isPlaying counts as not playing, so nothing is paused.
            if (attempt instanceof ErrorResult) {
                attempt = Boolean.FALSE;
            }
            if (((Boolean) attempt).booleanValue()) {
                Object pauseAttempt;
                try {
                    player.pause();
                    pauseAttempt = DeviceGuard.unitInstance;
                } catch (Throwable e) {
                    pauseAttempt = new ErrorResult(e);
                }
                // State changes only after a successful pause: the retarget check is cancelled and
                // the stall watchdog is pushed to 20 s.
                if (!(pauseAttempt instanceof ErrorResult)) {
                    this.pausedForDisplay = true;
                    this.handler.removeCallbacks(this.retargetRunnable);
                    this.handler.removeCallbacks(this.stallWatchdog);
                    this.handler.postDelayed(this.stallWatchdog, 20000L);
                    Log.i("TigrisBoot", "playback paused; display not on t=" + SystemClock.elapsedRealtime());
                }
            }
        } else {
            // On resume the flag clears even if start throws, and the stall watchdog returns to 15
            // s.
            this.pausedForDisplay = false;
            try {
                player.start();
            } catch (Throwable e) {
            }
            this.handler.removeCallbacks(this.stallWatchdog);
            this.handler.postDelayed(this.stallWatchdog, 15000L);
            if (!this.resumeKickPending) {
                this.handler.removeCallbacks(this.retargetRunnable);
                this.handler.postDelayed(this.retargetRunnable, 1500L);
            }
            Log.i("TigrisBoot", "playback resumed; display on t=" + SystemClock.elapsedRealtime());
        }
    }

    /**
     * Creates and prepares the player on the given surface; it returns at once if the cover has
     * finished.
     */
    public final void preparePlayer(File file, Surface surface) {
        if (this.finished) return;
        MediaPlayer player = new MediaPlayer();
        // The player is stored before setup, so the reveal or finish that follows a failure still
        // finds it.
        this.mediaPlayer = player;
        try {
            player.setDataSource(file.getPath());
            player.setSurface(surface);
            // Without audio the player is muted rather than stripped of its audio track.
            if (!this.withAudio) {
                player.setVolume(0.0f, 0.0f);
            }
            player.setOnVideoSizeChangedListener(new VideoSizeListener());
            player.setOnInfoListener(new InfoListener(this));
            player.setOnPreparedListener(new PreparedListener(this));
            player.setOnCompletionListener(new CompletionListener(this));
            player.setOnErrorListener(new PlayerErrorListener(this));
            // Preparation is asynchronous; playback continues in PreparedListener, and errors
            // arrive through PlayerErrorListener.
            player.prepareAsync();
        } catch (Exception e) {
            HttpUtils.logInfo("player failed ".concat(e.getClass().getSimpleName()), " t=", SystemClock.elapsedRealtime(),
                    "TigrisBoot");
            // Any setup exception skips straight to the reveal.
            reveal();
        }
    }

    /**
     * Ends the video stage once: it marks the reveal, snapshots the frame unless a zoom was
     * requested, and gives up the player.
     */
    public final void reveal() {
        if (this.finished || this.revealed) return;
        this.revealed = true;
        this.revealing = true;
        Log.i("TigrisBoot", "reveal t=" + SystemClock.elapsedRealtime());
        if (!this.zoomRequested) captureSnapshot();
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // Below API 31 the player is detached and the surface is released here, before the
            // player leaves this thread.
            if (Build.VERSION.SDK_INT < 31) {
                try {
                    player.setSurface(null);
                } catch (Throwable e) {
                }
                Surface surface = this.surface;
                if (surface != null) surface.release();
                this.surface = null;
            }
            // The player is handed to a background thread, and the field is cleared so no later
            // call touches it.
            new Thread(new ActionRunnable(this, player, (byte) 9)).start();
        }
        this.mediaPlayer = null;
        // Without a zoom request nothing more happens here and the snapshot path continues; with
        // one, the zoom runs when a target is known, otherwise the overlay fades.
        if (this.zoomRequested) {
            ImageResult target = this.revealTarget;
            if (target != null) {
                startZoomReveal(target);
            } else {
                fadeOut();
            }
        }
    }

    /**
     * Zooms the content out of the overlay towards target, creating the RevealOverlay on the first
     * call only.
     */
    public final void startZoomReveal(ImageResult target) {
        if (this.finished) return;
        RevealOverlay revealOverlay = this.revealOverlay;
        if (revealOverlay == null) {
            revealOverlay = new RevealOverlay(this, target);
            this.revealOverlay = revealOverlay;
            this.overlay.addView(revealOverlay, new FrameLayout.LayoutParams(-1, -1));
        }
        // The black background is dropped and the TextureView removed so the content shows through
        // the overlay.
        this.overlay.setBackground(null);
        TextureView textureView = this.textureView;
        if (textureView != null) this.overlay.removeView(textureView);
        this.textureView = null;
        this.contentView.setPivotX(target.pivotX);
        this.contentView.setPivotY(target.pivotY);
        // The content starts at 1.12 scale about the target's pivot; the animator drives it from
        // there.
        this.contentView.setScaleX(1.12f);
        this.contentView.setScaleY(1.12f);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.6f);
        ChoreographerAnimator choreographerAnimator = this.animator;
        float durScale = ChoreographerAnimator.durationScale;
        // The duration is 1100 ms divided by the animator's duration scale clamped to 0.5–1.5. A
        // scale of 1 gives 1100 ms; a scale of 0 or less is treated as 0.5, giving 2200 ms.
        float clampedScale = durScale <= 0.0f ? 0.5f : MathUtils.coerceIn(ChoreographerAnimator.durationScale, 0.5f, 1.5f);
        choreographerAnimator.start((long) (1100.0f / clampedScale), new LinearInterpolator(), new ListSequence(this, (byte) 3), new ZoomRevealListener(revealOverlay, target, accelerateInterpolator, this));
    }

}
