package com.fenvevio.tvhome;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ContentLoader;
import unnamed.ActivityState;
import unnamed.ChoreographerAnimator;
import unnamed.AppContextTask;
import unnamed.AppInfo;
import unnamed.LauncherModel;
import unnamed.SettingsIconLoader;
import unnamed.WallpaperLoadTask;
import unnamed.BootIntroController;
import unnamed.BufferAllocator;
import unnamed.Checks;
import unnamed.TaskRunnable2;
import unnamed.ControlCenter;
import unnamed.ControlTile;
import unnamed.BootVideoWatchdog;
import unnamed.DataSourceFactory;
import unnamed.DisplayKit;
import unnamed.DeviceGuard;
import unnamed.AppUtils;
import unnamed.DockImages;
import unnamed.Failure;
import unnamed.Fonts;
import unnamed.WakeReason;
import unnamed.ServiceKey;
import unnamed.IdlePolicy;
import unnamed.GlassDrawable2;
import unnamed.BlurEffect;
import unnamed.GlassSnapshot;
import unnamed.BlurResult;
import unnamed.GridItemAnimator;
import unnamed.GridTask;
import unnamed.HeaderButton;
import unnamed.HomeKeyListener;
import unnamed.DockScrollListener;
import unnamed.RetryClick;
import unnamed.TaskRunnable;
import unnamed.HomeEventReceiver;
import unnamed.HomeActivityAction;
import unnamed.HomeUtil;
import unnamed.HttpUtils;
import unnamed.StringUtils;
import unnamed.CollectionUtils2;
import unnamed.CollectionUtils3;
import unnamed.SetUtilsKt;
import unnamed.LayerTheme;
import unnamed.EmptySets;
import unnamed.IntRange;
import unnamed.IntIterator;
import unnamed.HomeHelpers;
import unnamed.ArrayUtil;
import unnamed.Easing;
import unnamed.HttpSourceFactory;
import unnamed.Schedule;
import unnamed.ScheduleSource;
import unnamed.MathUtils;
import unnamed.GlassInkTextView;
import unnamed.LazyValue;
import unnamed.LoadControl;
import unnamed.MediaSourceFactory;
import unnamed.MediaUtils;
import unnamed.NameCallback;
import unnamed.TaskDispatcher2;
import unnamed.OverlayDialog;
import unnamed.PanelAction;
import unnamed.OptionChip;
import unnamed.DialogAction;
import unnamed.PolicyInput;
import unnamed.PlayerBuilder;
import unnamed.TvHomePrefs;
import unnamed.PrefChangeListener;
import unnamed.FocusOnShowListener;
import unnamed.RetryPolicy;
import unnamed.LaunchRecord;
import unnamed.GlassDrawable;
import unnamed.Session;
import unnamed.Shared;
import unnamed.ShelfItem;
import unnamed.ShelfLoadTask;
import unnamed.CustomSource;
import unnamed.StringUtils2;
import unnamed.Strings;
import unnamed.TileActions;
import unnamed.TileAdapter;
import unnamed.RecyclerList;
import unnamed.TileHolder;
import unnamed.TileSpec;
import unnamed.TileItemAnimator;
import unnamed.TileMenuListener;
import unnamed.TileSpacing;
import unnamed.InputSource;
import unnamed.UnhandledStateException;
import unnamed.KeyValue;
import unnamed.ValueSupplier;
import unnamed.VideoClip;
import unnamed.AutoScrollListener;
import unnamed.VideoPlayer;
import unnamed.VideoWallpaper;
import unnamed.ViewAction;
import unnamed.TimestampTracker;
import unnamed.WallpaperLoader;
import unnamed.WallpaperCategories;
import unnamed.WelcomeView;
import unnamed.SettingsTitleSupplier;
import unnamed.LogUtil;

public final class HomeActivity extends Activity {
    public static final int STABLE;
    public RecyclerList grid;
    public String shelfFeed;
    public TileAdapter adapter;
    public int shelfIndex;
    public long tileIconRev;
    public int shelfTarget;
    public long lastHomePress;
    public boolean shelfVisible;
    public LaunchRecord returnTicket;
    public boolean shelfSelect;
    public View bouncedTile;
    public long shelfGeneration;
    public LauncherModel repo;
    public long shelfRequest;
    public TvHomePrefs prefs;
    public ControlCenter control;
    public int frameGeneration;
    public long frameDueAt;
    public String frameSchedule;
    public int tileWidth;
    public String frameSuppressed;
    public int tileHeight;
    public int heroTop;
    public int gridTop;
    public boolean resumed;
    public int gridBottom;
    public boolean wakeArmed;
    public int selectedIndex;
    public View wakeCover;
    public int gridScroll;
    public boolean frameNoticeShown;
    public String wallpaperKey;
    public volatile boolean wallpaperLoading;
    public BitmapDrawable wallpaperDrawable;
    public int screenWidth;
    public int screenHeight;
    public ImageView dock;
    public FrameLayout root;
    public ImageView dockShadow;
    public FrameLayout scene;
    public ImageView frost;
    public FrameLayout backdrop;
    public GlassDrawable scrollGlass;
    public ImageView bg;
    public VideoWallpaper videoWallpaper;
    public float dockRadius;
    public boolean videoActive;
    public volatile Bitmap dockBitmap;
    public GlassSnapshot dockGlass;
    public Drawable dockDrawable;
    public FrameLayout header;
    public long scrollStartedAt;
    public GlassInkTextView frameHint;
    // Weather card (frameHint): when the last fetch started, and whether one is under way.
    public long wakeTime;
    public volatile boolean overlayShown;
    public long scrollEndedAt;
    public boolean settled;
    public FrameLayout shelf;
    public long createdAt;
    public FrameLayout shelfPics;
    public GlassInkTextView clockText;
    public ImageView shelfImage;
    public LinearLayout bigClock;
    public GlassInkTextView shelfSource;
    public GlassInkTextView bigDate;
    public GlassInkTextView shelfTitle;
    public TextView bigTime;
    public GlassInkTextView shelfMeta;
    public BootIntroController bootCover;
    public GlassInkTextView shelfHint;
    public WelcomeView welcome;
    public LinearLayout shelfInfo;
    public HeaderButton avatar;
    public LinearLayout shelfDots;
    public HeaderButton netButton;
    public HeaderButton ccButton;
    public String shelfPackage;
    /** Token for the dock-glass jobs; lastDockTime and lastShelfTime throttle them (uptime ms). */
    public final TimestampTracker lock = new TimestampTracker();
    public long lastDockTime;
    public long lastShelfTime;
    /** Row pitch of the tile grid: tile height plus the gap. */
    public int shelfHeight;
    public final ActivityState state = new ActivityState();
    public final PrefChangeListener prefsListener = new PrefChangeListener(this, (byte) 0);
    public String appsKey = "";
    public float iconScale = 1.0F;
    public final LazyValue deferred;
    public final Handler handler;
    public final ExecutorService worker;
    public final ArrayList panels;
    public int columns;
    public boolean firstLayout;
    public String dockKey;
    public final Rect dockBounds;
    public final ThreadPoolExecutor shelfExecutor;
    public List shelfItems;
    public int swallowKeyUp;
    public final HomeActivityAction shelfRefresh;
    public final HomeActivityAction shelfRotate;
    public int movingIndex;
    public final HomeEventReceiver packageReceiver;
    public final HomeActivityAction frameIdle;
    public final TaskRunnable2 clockTick;
    public final HomeEventReceiver screenReceiver;

    static {
        STABLE = 0;
    }

    public HomeActivity() {
        RetryClick lazyInit = new RetryClick(this, (byte) 8);
        deferred = new LazyValue(lazyInit);
        Looper mainLooper = Looper.getMainLooper();
        handler = new Handler(mainLooper);
        // A single thread runs app reloads and wallpaper work in submission order.
        worker = Executors.newSingleThreadExecutor();
        panels = new ArrayList<>();
        columns = 5;
        firstLayout = true;
        dockKey = "";
        dockBounds = new Rect();
        // With DiscardOldestPolicy a full queue drops the oldest waiting shelf load instead of
        // rejecting the new one.
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(4);
        ThreadPoolExecutor.DiscardOldestPolicy policy = new ThreadPoolExecutor.DiscardOldestPolicy();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        shelfExecutor = new ThreadPoolExecutor(2, 2, 0L, unit, queue, policy);
        shelfItems = LayerTheme.EMPTY;
        swallowKeyUp = -1;
        shelfRefresh = new HomeActivityAction(this, (byte) 11);
        shelfRotate = new HomeActivityAction(this, (byte) 12);
        movingIndex = -1;
        packageReceiver = new HomeEventReceiver(this, (byte) 0);
        frameIdle = new HomeActivityAction(this, (byte) 0);
        clockTick = new TaskRunnable2(this, (byte) 4);
        screenReceiver = new HomeEventReceiver(this, (byte) 1);
    }

    public static void reloadApps(HomeActivity activity, String focusPackage, int flags) {
        // Flag bit 1 drops the package to focus and bit 2 turns keepFocus off. Flags 3 reload with
        // neither. Reloads run on the single worker thread in submission order.
        String target = (flags & 1) != 0 ? null : focusPackage;
        boolean keepFocus = (flags & 2) == 0;
        activity.worker.execute(new TaskRunnable(activity, target, keepFocus, (byte) 0));
    }

    /**
     * Flag bit 1 means a real run (not a preview), which records the boot so the intro does not
     * replay. Bit 2 means not a wake run, so no intro delay applies. Does nothing while a cover or
     * the welcome is already showing.
     */
    public static void showBootCover(HomeActivity activity, int flags) {
        int delay = 0;
        boolean preview;
        if ((flags & 1) != 0) {
            preview = false;
        } else {
            preview = true;
        }
        boolean wake;
        if ((flags & 2) != 0) {
            wake = false;
        } else {
            wake = true;
        }
        if (activity.bootCover == null && activity.welcome == null) {
            // Video and its busy state stop first, so the intro owns the screen and the frame sees
            // it as busy.
            activity.videoActive = false;
            activity.videoWallpaper.stop();
            activity.updateVideoState();
            if (!preview) {
                activity.prefs.setIntroBoot(Session.bootId(activity));
            }
            // Iterates a copy, so the loop is unaffected if dismissing a panel removes it from
            // panels.
            Iterator iterator = CollectionUtils2.toList(activity.panels).iterator();
            while (iterator.hasNext()) {
                ((OverlayDialog) iterator.next()).dismiss();
            }
            activity.control.hide();
            if (wake) {
                delay = activity.prefs.getWakeDelay();
            }
            int sdk = Build.VERSION.SDK_INT;
            String message = "play wake=" + wake + " preview=" + preview + " delay=" + delay + " sdk=" + sdk;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Log.i("TigrisBoot", new StringBuilder(message).append(" t=").append(elapsedRealtime).toString());
            FrameLayout rootLayout = activity.root;
            FrameLayout sceneLayout = activity.scene;
            boolean sound = activity.prefs.prefs.getBoolean("intro_sound", true);
            RetryClick onEnd = new RetryClick(activity, (byte) 4);
            BootIntroController cover = new BootIntroController(activity, rootLayout, sceneLayout, sound, onEnd);
            BootVideoWatchdog timeout = cover.stallWatchdog;
            long zero = 0L;
            Handler coverHandler = cover.handler;
            FrameLayout coverView = cover.overlay;
            // From SDK 31 the cover starts at once or after the wake delay, with a 15 s timeout
            // past that delay.
            if (sdk >= 31) {
                long settle;
                if (wake) {
                    settle = activity.prefs.getWakeDelay();
                } else {
                    settle = 0L;
                }
                rootLayout.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
                String pathMessage = "cover path=legacy delay=" + settle + " sdk=" + sdk;
                long now = SystemClock.elapsedRealtime();
                Log.i("TigrisBoot", new StringBuilder(pathMessage).append(" t=").append(now).toString());
                coverHandler.postDelayed(timeout, 15000L + settle);
                if (settle > 0L) {
                    coverHandler.postDelayed(new BootVideoWatchdog(cover, (byte) 3), settle);
                } else {
                    cover.startIntro();
                }
            } else {
                long settle;
                if (wake) {
                    settle = activity.prefs.getWakeDelay();
                } else {
                    settle = 0L;
                }
                // Before SDK 31 the cover waits for the display. It has a 15 s fallback and a 30 s
                // timeout past any delay, and a display listener re-checks on state changes.
                cover.readinessWait = true;
                cover.wake = wake;
                cover.minDelayMs = settle;
                cover.hasMinDelay = true;
                cover.lastProgressTime = SystemClock.elapsedRealtime();
                rootLayout.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
                coverHandler.postDelayed(timeout, (settle >= 0L ? settle : zero) + 30000L);
                coverHandler.postDelayed(cover.timeoutRunnable, 15000L);
                DisplayManager displayManager = activity.getSystemService(DisplayManager.class);
                cover.displayManager = displayManager;
                int displayState = cover.getDisplayState();
                cover.displayState = displayState;
                String stateName;
                // Display.STATE_* values 0 to 6, for the log only.
                switch (displayState) {
                    case 0:
                        stateName = "UNKNOWN";
                        break;
                    case 1:
                        stateName = "OFF";
                        break;
                    case 2:
                        stateName = "ON";
                        break;
                    case 3:
                        stateName = "DOZE";
                        break;
                    case 4:
                        stateName = "DOZE_SUSPEND";
                        break;
                    case 5:
                        stateName = "VR";
                        break;
                    case 6:
                        stateName = "ON_SUSPEND";
                        break;
                    default:
                        stateName = HttpUtils.appendInt(displayState, "STATE_");
                        break;
                }
                HttpUtils.logInfo("cover path=pre31 wake=" + wake + " settle=" + settle + " display=" + stateName + " focus="
                        + rootLayout.hasWindowFocus() + " sdk=" + sdk, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
                if (displayManager != null) {
                    displayManager.registerDisplayListener(cover.displayListener, coverHandler);
                }
                cover.checkReadiness("arm");
            }
            activity.bootCover = cover;
            activity.updateVideoState();
        }
    }

    public static final void finishWelcome(boolean preview, HomeActivity activity, boolean completed) {
        // A completed real welcome also counts as this boot's intro, so the intro does not follow
        // it.
        if (completed && !preview) {
            HttpUtils.putBoolPref(activity.prefs.prefs, "welcome_completed", true);
            activity.prefs.setIntroBoot(Session.bootId(activity));
        }
        // welcome is cleared before the 450 ms fade, so keys and checks treat the welcome as gone
        // while it fades.
        View overlay = activity.welcome;
        if (overlay == null) {
            return;
        }
        activity.welcome = null;
        // Restores accessibility for the scene, which showWelcome hid with NO_HIDE_DESCENDANTS
        // (4).
        activity.scene.setImportantForAccessibility(0);
        overlay.animate().alpha(0.0F).setDuration(450L).withEndAction(new TaskRunnable(activity, overlay, preview, (byte) 1)).start();
    }

    public final void promoteRecent(String packageName) {
        if (!prefs.prefs.getBoolean("recent_first", false)) {
            return;
        }
        ArrayList items = adapter.items;
        ArrayList packages = new ArrayList<>(CollectionUtils3.sizeOrDefault(items));
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object item = items.get(index);
            index++;
            packages.add(((AppInfo) item).packageName);
        }
        List order = prefs.getOrder();
        // Order becomes the launched package, then the current tile order, then the stored order,
        // keeping first occurrences. Launching "b" with tiles [a, b, c] and stored [c, d] gives
        // [b, a, c, d].
        prefs.setOrder(prefs.prefs.getBoolean("recent_first", false)
                ? CollectionUtils2.toList(CollectionUtils2.toLinkedSet(CollectionUtils2.plus(CollectionUtils2.plus(Session.listOf(packageName), packages), order)))
                : order);
        reloadApps(this, null, 3);
    }

    public final void showShelfItem(int index) {
        String packageName = this.shelfPackage;
        // Needs a shelf owner, a visible shelf and an index in range. Otherwise the call is
        // ignored.
        if (packageName != null && shelfVisible && index >= 0 && index < shelfItems.size()) {
            long generation = shelfGeneration;
            // Each load carries the generation and request number at submit time, so a later call
            // or clearShelf leaves earlier loads outdated.
            long request = shelfRequest = 1L + shelfRequest;
            ShelfItem item = (ShelfItem) shelfItems.get(index);
            shelfTarget = index;
            Handler mainHandler = handler;
            HomeActivityAction rotate = shelfRotate;
            mainHandler.removeCallbacks(rotate);
            if (!shelfSelect) {
                // Auto-rotation resumes 10 s after an item is shown, except in select mode where
                // the user steps manually.
                mainHandler.postDelayed(rotate, 10000L);
            }
            ShelfLoadTask task = new ShelfLoadTask(this, item, generation, request, packageName, index);
            // The shelf pool has 2 threads and a 4-slot queue that discards the oldest task, so
            // quick stepping keeps only recent loads.
            shelfExecutor.execute(task);
        }
    }

    public final void scheduleShelfRotate() {
        // Rotation is scheduled only for a visible shelf with more than one item and outside
        // select mode.
        if (shelfVisible && !shelfSelect && shelfItems.size() > 1) {
            Handler mainHandler = handler;
            HomeActivityAction rotate = shelfRotate;
            mainHandler.removeCallbacks(rotate);
            mainHandler.postDelayed(rotate, 8000L);
        }
    }

    public final void animateReturn() {
        LaunchRecord ticket = returnTicket;
        // Runs only with a ticket while resumed, focused and not finishing. The ticket is cleared
        // on every path past this check, so the bounce plays at most once per launch.
        if (ticket != null && resumed && hasWindowFocus() && !isFinishing() && !isDestroyed()) {
            PowerManager powerManager = getSystemService(PowerManager.class);
            boolean lowEnd = false;
            int interactive = powerManager != null && powerManager.isInteractive() ? 1 : 0;
            int covered;
            // Any boot cover, welcome, pending wake, panel, open control center or tile move
            // counts as covered and cancels the animation.
            if (bootCover == null && welcome == null && !wakeArmed && panels.isEmpty()) {
                if (!control.visible && movingIndex < 0) {
                    covered = 0;
                } else {
                    covered = 1;
                }
            } else {
                covered = 1;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            long launchedAt = ticket.atUptimeMs;
            // Only a launch from the last six hours is animated back into place.
            if (launchedAt > 0L && uptimeMillis >= launchedAt && uptimeMillis - launchedAt <= 21600000L && ticket.leftHome
                    && interactive != 0 && covered == 0) {
                ArrayList items = adapter.items;
                int size = items.size();
                int position = 0;
                int index = 0;
                while (true) {
                    if (index >= size) {
                        position = -1;
                        break;
                    }
                    Object item = items.get(index);
                    index++;
                    if (((AppInfo) item).packageName.equals(ticket.pkg)) {
                        break;
                    }
                    position++;
                }
                View tile;
                if (position >= 0) {
                    TileHolder holder = grid.findHolder(position);
                    if (holder != null) {
                        tile = holder.itemView;
                    } else {
                        tile = null;
                    }
                } else {
                    tile = null;
                }
                // Cleared before the tile lookup, so a tile that is not laid out just loses the
                // animation.
                returnTicket = null;
                if (tile == null) {
                    return;
                }
                if (!tile.hasFocus()) {
                    tile.requestFocus();
                }
                resetBounce();
                Boolean cached = StringUtils.lowEndDevice;
                if (cached != null) {
                    lowEnd = cached;
                } else {
                    ActivityManager activityManager = getSystemService(ActivityManager.class);
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(info);
                    // A device counts as low-end with the low-RAM flag, under 2,621,440,000 bytes
                    // of memory, SDK below 30, or fewer than 4 cores. The result is cached in
                    // StringUtils.lowEndDevice for the rest of the process.
                    if (activityManager.isLowRamDevice() || info.totalMem < 2621440000L || Build.VERSION.SDK_INT < 30
                            || Runtime.getRuntime().availableProcessors() < 4) {
                        lowEnd = true;
                    }
                    StringUtils.lowEndDevice = lowEnd;
                }
                bouncedTile = tile;
                tile.animate().cancel();
                // The tile starts 10 dp lower at 92% alpha and settles over 210 ms. Low-end
                // devices use 5 dp and 130 ms.
                tile.setTranslationY(HomeHelpers.dpToPx(this, lowEnd ? 5 : 10));
                tile.setAlpha(0.92F);
                tile.animate().translationY(0.0F).alpha(1.0F).setDuration(lowEnd ? 130L : 210L).setInterpolator(Easing.STANDARD)
                        .withEndAction(new TaskDispatcher2(this, tile, (byte) 12)).start();
                return;
            }
            returnTicket = null;
        }
    }

    public final void setDockBitmap(Bitmap bitmap, int durationMs) {
        // A glass dock always shows scrollGlass and ignores the bitmap.
        if (prefs.isExtremeGlass()) {
            dock.setImageDrawable(scrollGlass);
            this.dockDrawable = scrollGlass;
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        Drawable current = this.dockDrawable;
        // A duration of 0, or no previous drawable, swaps the image without a crossfade.
        if (current != null && durationMs != 0) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, drawable});
            transition.setCrossFadeEnabled(true);
            dock.setImageDrawable(transition);
            transition.startTransition(durationMs);
        } else {
            dock.setImageDrawable(drawable);
        }
        this.dockDrawable = drawable;
        // While the grid is scrolled the dock keeps showing scrollGlass. dockDrawable still tracks
        // the bitmap so the dock can return to it.
        if (gridScroll > 0) {
            dock.setImageDrawable(scrollGlass);
        }
    }

    public final void blockFocus(boolean block) {
        int focusability;
        if (block) {
            // 393216 is FOCUS_BLOCK_DESCENDANTS and 262144 is FOCUS_AFTER_DESCENDANTS, so grid and
            // header cannot take focus while a panel is up.
            focusability = 393216;
        } else {
            focusability = 262144;
        }
        grid.setDescendantFocusability(focusability);
        header.setDescendantFocusability(focusability);
    }

    public final void setShelfVisible(boolean visible) {
        if (visible != shelfVisible) {
            shelfVisible = visible;
            // Showing makes the shelf visible before its fade-in. Hiding makes the plain
            // background visible first, so it shows through while the shelf fades out.
            if (visible) {
                shelf.setVisibility(0);
            } else {
                bg.setVisibility(0);
            }
            shelf.animate().cancel();
            ViewPropertyAnimator animator = bigClock.animate();
            float alpha;
            if (visible) {
                alpha = 0.0F;
            } else {
                // The big clock fades out while the shelf shows and returns to the dock's alpha
                // when it hides.
                alpha = dock.getAlpha();
            }
            ViewPropertyAnimator clockAnimator = animator.alpha(alpha);
            long duration = 350L;
            clockAnimator.setDuration(350L).start();
            shelf.animate().alpha(visible ? 1.0F : 0.0F).setDuration(visible ? 500L : duration)
                    .withEndAction(new HomeActivityAction(this, (byte) 5)).start();
            if (!visible) {
                if (prefs.isExtremeGlass()) {
                    Bitmap frame = videoWallpaper.lastFrame;
                    GlassSnapshot glass = this.dockGlass;
                    // Without a video frame, a rendered dock snapshot is crossfaded. Otherwise the
                    // frost image is blended over the video frame or wallpaper, when both exist.
                    if (frame == null && glass != null) {
                        float scale = ChoreographerAnimator.durationScale;
                        // Example: an animator scale of 2 is clamped to 1.5, giving 525 ms. A
                        // scale of 0 gives 175 ms.
                        scrollGlass.crossfade(glass, (long) (350.0F * (!(scale <= 0.0F) ? MathUtils.coerceIn(ChoreographerAnimator.durationScale, 0.5F, 1.5F) : 0.5F)),
                                new AccelerateDecelerateInterpolator());
                    } else {
                        if (frame == null) {
                            BitmapDrawable wallpaper = this.wallpaperDrawable;
                            if (wallpaper != null) {
                                frame = wallpaper.getBitmap();
                            } else {
                                frame = null;
                            }
                        }
                        Drawable drawable = frost.getDrawable();
                        BitmapDrawable frostDrawable;
                        if (drawable instanceof BitmapDrawable) {
                            frostDrawable = (BitmapDrawable) drawable;
                        } else {
                            frostDrawable = null;
                        }
                        Bitmap frosted;
                        if (frostDrawable != null) {
                            frosted = frostDrawable.getBitmap();
                        } else {
                            frosted = null;
                        }
                        if (frame != null && frosted != null) {
                            scrollGlass.blend(frosted, frame);
                        }
                    }
                }
                Bitmap bitmap = this.dockBitmap;
                if (bitmap != null) {
                    setDockBitmap(bitmap, 450);
                }
            }
        }
    }

    public final CustomSource getShelfSource() {
        String source = prefs.getShelfCustomPackage();
        String customUrl = prefs.prefs.getString("shelf_custom_url", "");
        return new CustomSource(source, customUrl);
    }

    public final Intent shelfIntent(AppInfo entry) {
        String packageName = entry.packageName;
        if (shelfVisible && Objects.equals(shelfPackage, packageName)) {
            int index = shelfIndex;
            if (index >= 0) {
                ShelfItem item = (ShelfItem) CollectionUtils2.getOrNull(index, shelfItems);
                if (item != null) {
                    String link = item.link;
                    // Only https links that pass the secure-link check, aimed at the shelf's own
                    // app and resolvable, are used. Null tells the caller to use the normal launch
                    // intent.
                    if (link != null && Strings.startsWithOptionalCase(link, "https://", true) && MediaUtils.isValidHttpUrl(link)) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link))
                                .addCategory("android.intent.category.BROWSABLE").setPackage(packageName);
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            return intent;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final DockImages renderDock(Bitmap bitmap) {
        Object result;
        try {
            if (prefs.isExtremeGlass()) {
                BlurResult texture = MathUtils.blurBitmap(bitmap, GlassDrawable.blurLevel);
                GlassSnapshot glass = new GlassSnapshot(texture, texture);
                result = new DockImages(bitmap, glass);
            } else {
                int sdk = Build.VERSION.SDK_INT;
                boolean lowEnd = false;
                Bitmap rendered;
                if (sdk >= 31) {
                    boolean dark = isDarkMode();
                    float tint = prefs.getGlassTint(isDarkMode());
                    rendered = DeviceGuard.renderCard(bitmap, screenWidth, screenHeight, dockBounds, dockRadius, 0.0F, 0.0F, false, dark,
                            tint, prefs.isReducedTransparency(this), 0.0F, 4320);
                } else {
                    Boolean cached = StringUtils.lowEndDevice;
                    if (cached != null) {
                        lowEnd = cached;
                    } else {
                        ActivityManager activityManager = getSystemService(ActivityManager.class);
                        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(info);
                        if (activityManager.isLowRamDevice() || info.totalMem < 2621440000L || sdk < 30
                                || Runtime.getRuntime().availableProcessors() < 4) {
                            lowEnd = true;
                        }
                        StringUtils.lowEndDevice = lowEnd;
                    }
                    rendered = AppUtils.cropToRect(bitmap, screenWidth, screenHeight, dockBounds, dockRadius, false, lowEnd);
                }
                // Uploads the bitmap ahead of its first draw.
                rendered.prepareToDraw();
                result = new DockImages(rendered, null);
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // Any failure while rendering yields DockImages with null parts, so callers must handle a
        // missing bitmap.
        return (DockImages) (Failure.getThrowable(result) != null ? new DockImages(null, null) : result);
    }

    public final void loadWallpaper(File file, String id) {
        String key;
        if (WallpaperCategories.CATEGORIES.contains(id)) {
            key = HttpUtils.concatThree(id, ":", file != null ? file.getName() : null);
        } else {
            key = id;
        }
        // The same key does nothing. Dynamic wallpapers include the file name in the key, so a new
        // file still reloads.
        if (key.equals(wallpaperKey)) {
            return;
        }
        wallpaperKey = key;
        boolean glass = prefs.isExtremeGlass();
        boolean lowEnd = false;
        // Full blur is used for a glass dock or from SDK 31.
        boolean fullBlur = glass || Build.VERSION.SDK_INT >= 31;
        Boolean cached = StringUtils.lowEndDevice;
        if (cached != null) {
            lowEnd = cached;
        } else {
            ActivityManager activityManager = getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            if (activityManager.isLowRamDevice() || info.totalMem < 2621440000L || Build.VERSION.SDK_INT < 30
                    || Runtime.getRuntime().availableProcessors() < 4) {
                lowEnd = true;
            }
            StringUtils.lowEndDevice = lowEnd;
        }
        List videoIds = VideoWallpaper.VIDEO_IDS;
        boolean video = videoIds.contains(prefs.getBackground());
        worker.execute(new WallpaperLoader(file, id, this, fullBlur, video, lowEnd, key));
    }

    public final void showPanel(OverlayDialog panel, Integer focusIndex) {
        panels.add(panel);
        blockFocus(true);
        int index = 0;
        panel.action = new DialogAction((byte) 0, this, panel, focusIndex);
        FrameLayout host = panel.parent;
        ViewGroup buttons = panel.content;
        FrameLayout sheet = panel.backdrop;
        Context context = panel.context;
        boolean glass = new TvHomePrefs(context).isExtremeGlass();
        Object firstButton = null;
        // Glass needs a host that has been laid out. Otherwise the panel is shown without glass.
        if (glass && host.getWidth() > 0 && host.getHeight() > 0) {
            BlurEffect renderer = panel.blurEffect = new BlurEffect(sheet, 12);
            int childCount = buttons.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = buttons.getChildAt(i);
                OptionChip button;
                if (child instanceof OptionChip) {
                    button = (OptionChip) child;
                } else {
                    button = null;
                }
                if (button != null) {
                    GlassDrawable2 layer = BlurEffect.attach(renderer, button, 14, new ViewAction(button, (byte) 21), 12);
                    layer.bind(Session.listOf(button.label), LayerTheme.EMPTY);
                    button.binding = layer;
                }
            }
            panel.captureScreenshot();
            if (context instanceof HomeActivity) {
                sheet.postDelayed(panel.hideRunnable, 1000L);
            }
        }
        host.addView(sheet, new FrameLayout.LayoutParams(-1, -1));
        sheet.animate().alpha(1.0F).setDuration(180L).start();
        IntRange range = MathUtils.rangeUntil(0, buttons.getChildCount());
        ArrayList children = new ArrayList<>(CollectionUtils3.sizeOrDefault(range));
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator indices = (IntIterator) iterator;
            if (!indices.hasNext) {
                break;
            }
            children.add(buttons.getChildAt(indices.nextInt()));
        }
        int size = children.size();
        while (index < size) {
            Object child = children.get(index);
            index++;
            // The first PanelButton gets focus, so D-pad input starts on a button.
            if ((View) child instanceof OptionChip) {
                firstButton = child;
                break;
            }
        }
        View view = (View) firstButton;
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Puts a loaded shelf item on screen: image, text, dots and dock images. An index no longer in
     * shelfItems is ignored.
     */
    public final void applyShelfItem(int index, Bitmap bitmap, DockImages images) {
        ShelfItem item = (ShelfItem) CollectionUtils2.getOrNull(index, shelfItems);
        if (item != null) {
            shelfIndex = index;
            shelfTarget = index;
            View previous = this.shelfImage;
            // Walks backwards so removeViewAt does not shift indexes still to visit. Only the
            // image on screen is kept, for the crossfade.
            for (int i = shelfPics.getChildCount() - 1; -1 < i; i--) {
                View child = shelfPics.getChildAt(i);
                if (child != previous) {
                    child.animate().cancel();
                    shelfPics.removeViewAt(i);
                }
            }
            if (previous != null) {
                ViewPropertyAnimator animator = previous.animate();
                if (animator != null) {
                    animator.cancel();
                }
            }
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageBitmap(bitmap);
            shelfPics.addView(view, new FrameLayout.LayoutParams(-1, -1));
            this.shelfImage = view;
            view.setAlpha(0.0F);
            view.setScaleX(1.04F);
            view.setScaleY(1.04F);
            // The first image appears at once. Later images fade in over 700 ms and settle from
            // 104% scale.
            view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(previous == null ? 0L : 700L)
                    .setInterpolator(Easing.STANDARD).withEndAction(new TaskDispatcher2(previous, this, (byte) 14)).start();
            shelfInfo.animate().cancel();
            shelfInfo.setAlpha(0.0F);
            shelfInfo.setTranslationY(HomeHelpers.dpToPx(this, 10));
            shelfTitle.setText(item.title);
            shelfMeta.setText(item.meta);
            shelfInfo.animate().alpha(1.0F).translationY(0.0F).setDuration(450L).setStartDelay(150L).start();
            int childCount = shelfDots.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The dot for the current item is fully opaque and the others are at 35%.
                shelfDots.getChildAt(i).setAlpha(i == index ? 1.0F : 0.35F);
            }
            GlassSnapshot glass = images.glass;
            if (glass != null) {
                if (prefs.isExtremeGlass()) {
                    float base = previous == null ? 500 : 700;
                    float scale = ChoreographerAnimator.durationScale;
                    // Scaled by the system animator scale clamped to 0.5 to 1.5. A scale of 0 or
                    // less uses 0.5, so 700 ms becomes 350 ms with animations off.
                    long duration = (long) (base * (!(scale <= 0.0F) ? MathUtils.coerceIn(ChoreographerAnimator.durationScale, 0.5F, 1.5F) : 0.5F));
                    scrollGlass.crossfade(glass, duration, previous == null ? new AccelerateDecelerateInterpolator() : Easing.STANDARD);
                }
            }
            Bitmap dockImage = images.bitmap;
            if (dockImage != null) {
                setDockBitmap(dockImage, 600);
            }
            List items = shelfItems;
            // Prefetch the next item, wrapping. With 3 items, index 2 prefetches 0. Size is
            // non-zero here because item was found.
            ShelfItem next = (ShelfItem) CollectionUtils2.getOrNull((index + 1) % items.size(), items);
            if (next != null) {
                shelfExecutor.execute(new TaskDispatcher2(this, next, (byte) 15));
            }
        }
    }

    public final void startMove(int index) {
        movingIndex = index;
        // The moving tile is marked by package, so it survives rebinding.
        adapter.movingPackage = ((AppInfo) adapter.items.get(index)).packageName;
        adapter.observable.notifyRangeChanged(index, 1);
        grid.post(new GridTask(this, index, (byte) 4));
        Context context = Session.appContext;
        if (context != null) {
            String text = context.getResources().getString(R.string.i18n_homeactivity_049);
            Toast.makeText(this, text, 0).show();
            return;
        }
        Checks.fail("I18n.initialize() must run in App.onCreate()");
    }

    public final void updateVideoState() {
        // Video or a boot cover counts as busy. The end time is stored only on the change from
        // busy to idle.
        int busy = !videoActive && bootCover == null ? 0 : 1;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (busy != 0) {
            Session.videoBusy = true;
            return;
        }
        if (Session.videoBusy) {
            Session.videoBusy = false;
            Session.videoEndedAt = elapsedRealtime;
        }
    }

    public final void updateClock() {
        Date date = new Date();
        boolean twentyFourHour = prefs.isClock24();
        String hourMinute = "HH:mm";
        String cornerPattern = twentyFourHour ? "HH:mm" : "h:mm a";
        Locale locale = Locale.getDefault();
        // The corner clock shows am/pm in 12-hour mode, but the big clock leaves it out.
        clockText.setText(new SimpleDateFormat(cornerPattern, locale).format(date));
        Context context = Session.appContext;
        if (context != null) {
            String datePattern = HttpUtils.getResourceString(context, R.string.i18n_homeactivity_004);
            Locale dateLocale = Locale.getDefault();
            bigDate.setText(new SimpleDateFormat(datePattern, dateLocale).format(date));
            String timePattern = !prefs.isClock24() ? "h:mm" : hourMinute;
            Locale timeLocale = Locale.getDefault();
            bigTime.setText(new SimpleDateFormat(timePattern, timeLocale).format(date));
            return;
        }
        Checks.fail("I18n.initialize() must run in App.onCreate()");
    }

    public final void setDockShadow(boolean show) {
        ImageView shadow = this.dockShadow;
        if (!show) {
            if (shadow != null) {
                shadow.setVisibility(8);
            }
            return;
        }
        // The shadow view is built once. Later calls only toggle its visibility.
        if (shadow != null) {
            shadow.setVisibility(0);
            return;
        }
        int blur = HomeHelpers.dpToPx(this, 18);
        int offset = HomeHelpers.dpToPx(this, 4);
        Rect bounds = this.dockBounds;
        // The shadow bitmap is drawn at half size, then stretched with FIT_XY over the dock bounds
        // plus 2 × blur.
        Bitmap bitmap = DeviceGuard.createShadow(bounds.width() / 2, bounds.height() / 2, dockRadius / 2.0F, blur / 2, 110, true);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        view.setTranslationY(dock.getTranslationY());
        int indexOfChild = scene.indexOfChild(dock);
        int padding = blur * 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width() + padding, bounds.height() + padding);
        params.leftMargin = bounds.left - blur;
        params.topMargin = bounds.top - blur + offset;
        // Inserted at the dock's index, so it draws beneath the dock, 4 dp lower.
        scene.addView(view, indexOfChild, params);
        this.dockShadow = view;
    }

    public final void updateShelfHint() {
        shelfHint.setVisibility(shelfVisible && shelfItems.size() > 1 ? 0 : 8);
        shelfHint.setText(getString(shelfSelect ? R.string.tvos_shelf_select_hint
                : R.string.tvos_shelf_browse_hint));
    }

    public final void applyWallpaper() {
        String wallpaper = prefs.getBackground();
        if (VideoWallpaper.VIDEO_IDS.contains(wallpaper)) {
            loadWallpaper(null, "graphite");
            // Video plays only while resumed, interactive and free of the boot cover and welcome.
            // A static wallpaper is loaded first as the backdrop.
            if (resumed && bootCover == null && welcome == null && getSystemService(PowerManager.class).isInteractive()) {
                videoActive = true;
                VideoWallpaper video = this.videoWallpaper;
                Context context = video.context;
                File file = new File(context.getFilesDir(), "wallpaper-video.mp4");
                if (!file.isFile() || file.length() <= 0L) {
                    file = null;
                }
                String sourceKey;
                if (wallpaper.equals("video_local")) {
                    Long modified = file != null ? Long.valueOf(file.lastModified()) : null;
                    Long length = file != null ? Long.valueOf(file.length()) : null;
                    // A local video's key includes modification time and length, so replacing the
                    // file restarts playback. An unchanged key leaves the running player alone.
                    sourceKey = new StringBuilder(wallpaper).append(":").append(modified).append(":").append(length).toString();
                } else {
                    sourceKey = wallpaper;
                }
                if (!Objects.equals(video.sourceKey, sourceKey)) {
                    video.stop();
                    video.sourceKey = sourceKey;
                    // A missing or empty local file, or an empty playlist, shows the fallback
                    // instead of starting a player.
                    if (wallpaper.equals("video_local") && file == null) {
                        video.showFallback();
                    } else {
                        List playlist;
                        if (wallpaper.equals("video_local")) {
                            playlist = Session.listOf(Session.listOf(Uri.fromFile(file).toString()));
                        } else {
                            boolean hevc = MediaUtils.isHevcDecoderAvailable();
                            boolean uhd = MediaUtils.isUhdAerialEnabled(context);
                            List clips = CollectionUtils2.toMutableList(DisplayKit.catalog.clips(context));
                            // Catalog clips are shuffled each time a new source starts.
                            Collections.shuffle(clips);
                            ArrayList urls = new ArrayList<>(CollectionUtils3.sizeOrDefault(clips));
                            ArrayList clipList = (ArrayList) clips;
                            int size = clipList.size();
                            int index = 0;
                            while (index < size) {
                                Object entry = clipList.get(index);
                                index++;
                                VideoClip clip = (VideoClip) entry;
                                urls.add(MediaUtils.buildCandidateUrls(clip.id, clip.path, uhd, hevc));
                            }
                            playlist = urls;
                        }
                        video.playlist = playlist;
                        if (playlist.isEmpty()) {
                            video.showFallback();
                        } else {
                            HttpSourceFactory httpFactory = new HttpSourceFactory();
                            httpFactory.connectTimeoutMs = 5000;
                            MediaSourceFactory sourceFactory = new MediaSourceFactory(new DataSourceFactory(context, httpFactory));
                            sourceFactory.setErrorPolicy(new RetryPolicy(1));
                            Session.checkState(true);
                            // These checks mirror the buffer settings passed below: 500 and 1000
                            // ms playback buffers, 5000 ms minimum and 15000 ms maximum. Each
                            // minimum must be at least the buffers it holds.
                            LoadControl.checkAtLeast("bufferForPlaybackMs", 500, "0", 0);
                            LoadControl.checkAtLeast("bufferForPlaybackAfterRebufferMs", 1000, "0", 0);
                            LoadControl.checkAtLeast("minBufferMs", 5000, "bufferForPlaybackMs", 500);
                            LoadControl.checkAtLeast("minBufferMs", 5000, "bufferForPlaybackAfterRebufferMs", 1000);
                            LoadControl.checkAtLeast("maxBufferMs", 15000, "minBufferMs", 5000);
                            Session.checkState(true);
                            Session.checkState(true);
                            Session.checkState(true);
                            BufferAllocator allocator = new BufferAllocator();
                            LoadControl loadControl = new LoadControl(allocator, 5000, 15000, 500, 1000, 25165824);
                            PlayerBuilder builder = new PlayerBuilder(context);
                            Session.checkState(!builder.built);
                            builder.loadControl = new ValueSupplier(loadControl, (byte) 1);
                            Session.checkState(!builder.built);
                            builder.mediaSourceFactory = new ValueSupplier(sourceFactory, (byte) 2);
                            Session.checkState(!builder.built);
                            builder.built = true;
                            VideoPlayer player = new VideoPlayer(builder);
                            video.player = player;
                            player.prepare();
                            // Repeat mode 1 for the single local file, 0 for the shuffled catalog
                            // playlist.
                            player.setRepeatMode(wallpaper.equals("video_local") ? 1 : 0);
                            TextureView texture = video.textureView;
                            player.verifyThread();
                            if (texture == null) {
                                player.verifyThread();
                                player.removeSurfaceCallbacks();
                                player.setSurface(null);
                                player.onSurfaceSize(0, 0);
                            } else {
                                player.removeSurfaceCallbacks();
                                player.textureView = texture;
                                if (texture.getSurfaceTextureListener() != null) {
                                    LogUtil.warn("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.");
                                }
                                texture.setSurfaceTextureListener(player.surfaceListener);
                                SurfaceTexture surfaceTexture;
                                // With a ready texture the player gets a Surface it owns.
                                // Otherwise it starts with no surface and size 0 until the
                                // listener supplies one.
                                if (texture.isAvailable()) {
                                    surfaceTexture = texture.getSurfaceTexture();
                                } else {
                                    surfaceTexture = null;
                                }
                                if (surfaceTexture == null) {
                                    player.setSurface(null);
                                    player.onSurfaceSize(0, 0);
                                } else {
                                    Surface surface = new Surface(surfaceTexture);
                                    player.setSurface(surface);
                                    player.ownedSurface = surface;
                                    player.onSurfaceSize(texture.getWidth(), texture.getHeight());
                                }
                            }
                            AutoScrollListener listener = new AutoScrollListener(video, player);
                            player.listeners.add(listener);
                            video.start();
                        }
                    }
                }
            } else {
                videoActive = false;
                videoWallpaper.stop();
            }
            // Every path updates the shared busy state that the photo frame checks.
            updateVideoState();
            return;
        }
        videoActive = false;
        videoWallpaper.stop();
        updateVideoState();
        if (!WallpaperCategories.CATEGORIES.contains(wallpaper)) {
            loadWallpaper(null, wallpaper);
            return;
        }
        // While a dynamic wallpaper load is flagged as running, further calls do nothing.
        if (wallpaperLoading) {
            return;
        }
        wallpaperLoading = true;
        worker.execute(new TaskDispatcher2(this, wallpaper, (byte) 11));
    }

    /**
     * Works out when the photo frame should open from the in-app preference and the system
     * screensaver and screen-off timeouts, then posts frameIdle at that time. Does nothing while
     * not resumed.
     */
    public final void scheduleFrameIdle(boolean restart) {
        if (!resumed) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object best = null;
        boolean idleEnabled = prefs.isFrameScreensaver();
        int minutes = prefs.getFrameIdleMinutes();
        Long saverTimeout;
        // While the idle_timer_takeover flag is set, the system screensaver and screen-off
        // timeouts are ignored and only the in-app delay counts.
        if (getSharedPreferences("idle_timer_takeover", 0).getBoolean("active", false)) {
            saverTimeout = null;
        } else {
            Object value;
            try {
                value = Settings.System.getLong(getContentResolver(), "screen_saver_timeout");
            } catch (Throwable e) {
                value = new Failure(e);
            }
            // A missing or unreadable setting becomes null, which leaves that candidate out of the
            // schedule.
            saverTimeout = (Long) (value instanceof Failure ? null : value);
        }
        Long offTimeout;
        if (getSharedPreferences("idle_timer_takeover", 0).getBoolean("active", false)) {
            offTimeout = null;
        } else {
            Object value;
            try {
                value = Settings.System.getLong(getContentResolver(), "screen_off_timeout");
            } catch (Throwable e) {
                value = new Failure(e);
            }
            offTimeout = (Long) (value instanceof Failure ? null : value);
        }
        // A stored minute value outside ALLOWED_MINUTES falls back to 10, giving 600000 ms.
        int idleMinutes = !IdlePolicy.delayStepsMinutes.contains(Integer.valueOf(minutes)) ? 10 : minutes;
        long inAppMs = idleMinutes * 60000L;
        Number vendorLead = IdlePolicy.clampTimeout(saverTimeout, 15000L);
        Number offLead = IdlePolicy.clampTimeout(offTimeout, 30000L);
        String offText = "missing";
        String saverText;
        if (saverTimeout == null || (saverText = saverTimeout.toString()) == null) {
            saverText = "missing";
        }
        if (offTimeout != null) {
            String text = offTimeout.toString();
            if (text != null) {
                offText = text;
            }
        }
        Schedule schedule;
        // Nothing is scheduled only when the in-app frame idle is off and no screensaver lead
        // exists. Otherwise the in-app delay is always a candidate, even when the preference is
        // off.
        if (!idleEnabled && vendorLead == null) {
            String message = "frame idle: not scheduled; photo frame idle is off and screen_saver_timeout=" + saverText
                    + "; screen_off_timeout=" + offText;
            ScheduleSource source = ScheduleSource.NOT_SCHEDULED;
            schedule = new Schedule(null, source, message);
        } else {
            Long inAppDelay = inAppMs;
            ScheduleSource inAppSource = ScheduleSource.IN_APP;
            KeyValue inApp = new KeyValue(inAppDelay, inAppSource);
            KeyValue vendor;
            if (vendorLead != null) {
                Long vendorDelay = vendorLead.longValue();
                ScheduleSource vendorSource = ScheduleSource.VENDOR_LEAD;
                vendor = new KeyValue(vendorDelay, vendorSource);
            } else {
                vendor = null;
            }
            KeyValue screenOff;
            if (offLead != null) {
                Long offDelay = offLead.longValue();
                ScheduleSource offSource = ScheduleSource.SCREEN_OFF_LEAD;
                screenOff = new KeyValue(offDelay, offSource);
            } else {
                screenOff = null;
            }
            // Pick the candidate with the shortest delay.
            Iterator iterator = ArrayUtil.listOfNotNull(new KeyValue[]{inApp, vendor, screenOff}).iterator();
            if (iterator.hasNext()) {
                best = iterator.next();
                if (iterator.hasNext()) {
                    long bestDelay = ((Number) ((KeyValue) best).first).longValue();
                    do {
                        Object candidate = iterator.next();
                        long candidateDelay = ((Number) ((KeyValue) candidate).first).longValue();
                        if (bestDelay > candidateDelay) {
                            best = candidate;
                            bestDelay = candidateDelay;
                        }
                    } while (iterator.hasNext());
                }
            }
            KeyValue chosen = (KeyValue) best;
            long delayMs = ((Number) chosen.first).longValue();
            ScheduleSource source = (ScheduleSource) chosen.second;
            int ordinal = source.ordinal();
            String origin;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new UnhandledStateException();
                        }
                        origin = "off";
                    } else {
                        origin = HttpUtils.concatThree("screen_off_timeout=", offText, " minus up to 30000ms");
                    }
                } else {
                    origin = HttpUtils.concatThree("screen_saver_timeout=", saverText, " minus up to 15000ms");
                }
            } else {
                origin = "in-app preference (" + idleMinutes + " min)";
            }
            Long delay = delayMs;
            String message = "frame idle: " + delayMs + "ms from " + origin + "; screen_saver_timeout=" + saverText
                    + "; screen_off_timeout=" + offText;
            schedule = new Schedule(delay, source, message);
        }
        String previous = frameSchedule;
        String description = schedule.logLine;
        // Log only when the schedule text changes. This method runs on every key press and user
        // interaction.
        if (!description.equals(previous)) {
            frameSchedule = description;
            Log.i("TigrisFrame", description);
        }
        Handler mainHandler = handler;
        HomeActivityAction idle = frameIdle;
        mainHandler.removeCallbacks(idle);
        long zero = 0L;
        Long delay = schedule.delayMs;
        if (delay == null) {
            frameDueAt = 0L;
            // openFrame acts only when given the current frameGeneration. Every bump here voids
            // passes that captured an older value.
            frameGeneration++;
            return;
        }
        long dueAt;
        // With restart false an existing deadline is kept. This lets a resume or refocus soon
        // after wake avoid pushing the frame further out. A zero frameDueAt always starts a fresh
        // deadline.
        if (restart || (dueAt = frameDueAt) == 0L) {
            dueAt = delay + elapsedRealtime;
            frameDueAt = dueAt;
        }
        frameGeneration++;
        long wait = dueAt - elapsedRealtime;
        // A deadline that already passed (for example while paused) fires at once rather than
        // being posted with a negative delay.
        mainHandler.postDelayed(idle, wait >= 0L ? wait : zero);
    }

    public final void armWake() {
        // In "wake" mode a black view at 401 dp elevation covers everything until consumeWake
        // removes it.
        if (prefs.getIntro().equals("wake")) {
            HttpUtils.logInfo("wake armed", " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
            wakeArmed = true;
            if (wakeCover == null) {
                View view = new View(this);
                view.setBackgroundColor(-16777216);
                view.setTranslationZ(HomeHelpers.dpToPx(view, 401));
                root.addView(view, new FrameLayout.LayoutParams(-1, -1));
                wakeCover = view;
            }
        }
    }

    public final void offerPhotoFrame() {
        // Offered only once, while resumed, and never during the welcome.
        if (!prefs.isFrameOffered() && !isFinishing() && resumed && welcome == null) {
            OverlayDialog panel = new OverlayDialog(root);
            String title = Session.tr(R.string.i18n_homeactivity_050);
            panel.titleView.setText(title);
            panel.setMessage(Session.tr(R.string.i18n_homeactivity_051));
            OverlayDialog.addButton(panel, Session.tr(R.string.i18n_homeactivity_052), null, new RetryClick(this, (byte) 5), 6);
            OverlayDialog.addButton(panel, Session.tr(R.string.i18n_homeactivity_053), null, new PanelAction((byte) 5), 6);
            showPanel(panel, null);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every key press restarts the photo-frame idle countdown, even one consumed by an
        // overlay.
        scheduleFrameIdle(true);
        WelcomeView overlay = this.welcome;
        if (overlay != null) {
            // While the welcome overlay is up it takes every key. Only key-ups of Back and the
            // confirm keys act.
            if (event.getAction() == 1 && !event.isCanceled()) {
                int keyCode = event.getKeyCode();
                if (keyCode == 4) {
                    overlay.release();
                    overlay.secondaryAction.invoke();
                    return true;
                }
                if (keyCode == 23 || keyCode == 66 || keyCode == 160) {
                    boolean introDone = overlay.contentShown;
                    // The first confirm before the intro has finished jumps it to 5600 ms instead
                    // of closing it. A second confirm then completes the welcome.
                    if (!introDone) {
                        overlay.elapsedMs = 5600L;
                        overlay.frameStartMs = 0L;
                        Choreographer.getInstance().removeFrameCallback(overlay);
                        overlay.renderFrame(5600L);
                        return true;
                    }
                    if (!overlay.released && introDone) {
                        overlay.release();
                        overlay.primaryAction.invoke();
                        return true;
                    }
                }
            }
        } else {
            BootIntroController cover = this.bootCover;
            if (cover != null) {
                // The boot cover consumes key-ups. A pending prompt is confirmed first, otherwise
                // the intro is skipped unless skipping is blocked.
                if (event.getAction() == 1 && !cover.finished && !cover.revealing) {
                    if (cover.pendingPrompt != null) {
                        cover.confirm();
                        return true;
                    }
                    if (!cover.skipBlocked) {
                        cover.skip();
                        return true;
                    }
                }
            } else {
                int keyCode = event.getKeyCode();
                int action = event.getAction();
                int target = -1;
                // Set when a key-down leaves shelf select mode, so the matching key-up is eaten
                // here. Without this, the Back key-up would reach the Back/Menu branch below and
                // open the control center.
                if (action == 1 && keyCode == swallowKeyUp) {
                    swallowKeyUp = -1;
                    return true;
                }
                ArrayList items = adapter.items;
                AppInfo entry = (AppInfo) CollectionUtils2.getOrNull(selectedIndex, items);
                shelfNav: {
                    // Shelf navigation applies only when the selected tile is the shelf's own app,
                    // it sits in the first row (index below columns), and there are at least two
                    // shelf items.
                    if (entry != null && shelfVisible && shelfItems.size() >= 2 && Objects.equals(shelfPackage, entry.packageName)
                            && selectedIndex < columns) {
                        if (grid.hasFocus()) {
                            // Skip shelf handling while the control center, a tile move or any
                            // panel is active.
                            if (!control.visible && movingIndex < 0 && panels.isEmpty()) {
                                int shelfKey = event.getKeyCode();
                                if (shelfSelect) {
                                    leaveSelect: {
                                        if (shelfKey != 4) {
                                            if (shelfKey != 66 && shelfKey != 160) {
                                                switch (shelfKey) {
                                                    case 20:
                                                        break leaveSelect;
                                                    case 21:
                                                    case 22:
                                                        if (event.getAction() == 0) {
                                                            int step = shelfKey == 22 ? 1 : -1;
                                                            int current = shelfTarget;
                                                            int size = shelfItems.size();
                                                            if (size > 0) {
                                                                // floorMod keeps the wrap positive. With 4 items,
                                                                // Left from item 0 gives floorMod(-1, 4) = 3, and
                                                                // Right from item 3 gives 0.
                                                                target = Math.floorMod(current + step, size);
                                                            }
                                                            if (target >= 0) {
                                                                showShelfItem(target);
                                                                return true;
                                                            }
                                                        }
                                                        // Left/Right are consumed on key-up too, and on down
                                                        // when there are no items, so the grid never moves
                                                        // while select mode is on.
                                                        return true;
                                                    case 23:
                                                        break;
                                                    // Any other key leaves the shelf block and gets the
                                                    // normal handling below.
                                                    default:
                                                        break shelfNav;
                                                }
                                            }
                                            // Center/Enter/Numpad Enter launch on key-up. A shelf
                                            // item's own link is preferred over the app's launch
                                            // intent.
                                            if (event.getAction() == 1) {
                                                Intent intent = shelfIntent(entry);
                                                if (intent == null) {
                                                    intent = repo.createLaunchIntent(entry);
                                                }
                                                if (intent != null) {
                                                    try {
                                                        startActivity(intent);
                                                        // Record the launch before promoting it, so the
                                                        // return animation and the recent-first order both
                                                        // see this package.
                                                        rememberLaunch(entry.packageName);
                                                        HomeHelpers.recordRecentApp(this, entry.packageName);
                                                        promoteRecent(entry.packageName);
                                                        return true;
                                                    } catch (Exception e) {
                                                        Object[] args = {entry.label};
                                                        Context context = Session.appContext;
                                                        if (context != null) {
                                                            Toast.makeText(this,
                                                                    HttpUtils.getFormattedString(args, 1, context.getResources(),
                                                                    R.string.i18n_homeactivity_005),
                                                                    0).show();
                                                            return true;
                                                        }
                                                        Checks.fail("I18n.initialize() must run in App.onCreate()");
                                                        return false;
                                                    }
                                                }
                                            }
                                            return true;
                                        }
                                    }
                                    // Back (4) and D-pad Down (20) both leave select mode. They
                                    // act only on the first key-down, not on repeats. Their
                                    // key-ups are also consumed.
                                    if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                                        shelfSelect = false;
                                        shelfTarget = shelfIndex;
                                        // Remember which key left select mode, so its key-up is
                                        // swallowed instead of acting on the grid.
                                        swallowKeyUp = shelfKey;
                                        shelfRequest += 1L;
                                        updateShelfHint();
                                        scheduleShelfRotate();
                                        return true;
                                    }
                                    return true;
                                }
                                // D-pad Up (19) on the shelf tile enters select mode. This stops
                                // auto-rotation, and the browse position starts from the item on
                                // screen.
                                if (shelfKey == 19) {
                                    if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                                        shelfSelect = true;
                                        shelfTarget = shelfIndex;
                                        shelfRequest += 1L;
                                        handler.removeCallbacks(shelfRotate);
                                        updateShelfHint();
                                        return true;
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }
                // KEYCODE_APP_SWITCH (187) opens the in-app switcher on key-up, and falls back to
                // the system recents if starting it throws. Both down and up are consumed.
                if (keyCode == 187) {
                    if (event.getAction() == 1) {
                        Intent intent = new Intent(this, AppSwitcherActivity.class);
                        Object started;
                        try {
                            startActivity(intent);
                            started = Boolean.TRUE;
                        } catch (Throwable e) {
                            started = new Failure(e);
                        }
                        Boolean fallback = Boolean.FALSE;
                        if (!(Boolean) (started instanceof Failure ? fallback : started)) {
                            Shared.openRecents();
                        }
                    }
                } else {
                    // D-pad Right (22) on key-down while the control center is open and no panel
                    // is showing. The avatar must be on screen to receive focus.
                    if (event.getAction() == 0 && keyCode == 22 && panels.isEmpty()) {
                        if (control.visible) {
                            if (avatar.isShown()) {
                                View panel = control.panel;
                                View focused = panel.findFocus();
                                if (focused != null && !Objects.equals(focused.getContentDescription(),
                                        Session.tr(R.string.i18n_controlcenter_015))
                                        && !Objects.equals(focused.getContentDescription(),
                                        Session.tr(R.string.i18n_controlcenter_016))) {
                                    View next = focused.focusSearch(66);
                                    ViewParent parent;
                                    if (next != null) {
                                        parent = next.getParent();
                                    } else {
                                        parent = null;
                                    }
                                    // Leaving the control center to the right moves focus to the avatar.
                                    while (true) {
                                        if (parent == null) {
                                            control.hide();
                                            avatar.requestFocus();
                                            return true;
                                        }
                                        if (parent == panel) {
                                            break;
                                        }
                                        parent = parent.getParent();
                                    }
                                }
                            }
                        }
                    }
                    // Back (4) and Menu (82) on key-up close the topmost layer in this order:
                    // panel, control center, tile move, header focus. With nothing to close, they
                    // open the control center.
                    if (event.getAction() == 1 && (keyCode == 4 || keyCode == 82)) {
                        if (!panels.isEmpty()) {
                            ((OverlayDialog) CollectionUtils2.last(panels)).dismiss();
                            return true;
                        }
                        if (control.visible) {
                            control.hide();
                            return true;
                        }
                        if (movingIndex >= 0) {
                            finishMove();
                            return true;
                        }
                        if (header.hasFocus()) {
                            focusTile(selectedIndex);
                            return true;
                        }
                        control.show();
                        return true;
                    }
                    // Back and Menu key-downs fall through to return true, so the system never
                    // sees Back and the home activity is never finished by it.
                    if (keyCode != 4 && keyCode != 82) {
                        return super.dispatchKeyEvent(event);
                    }
                }
            }
        }
        return true;
    }

    public final void showFrameNotice() {
        // Shown once per activity instance.
        if (frameNoticeShown) {
            return;
        }
        frameNoticeShown = true;
        Context context = Session.appContext;
        if (context != null) {
            String text = context.getResources().getString(R.string.i18n_homeactivity_054);
            Toast.makeText(this, text, 1).show();
            worker.execute(new HomeActivityAction(this, (byte) 4));
            return;
        }
        Checks.fail("I18n.initialize() must run in App.onCreate()");
    }

    public final void cancelFrameIdle() {
        frameGeneration++;
        handler.removeCallbacks(frameIdle);
    }

    public final void resetBounce() {
        View view = bouncedTile;
        if (view != null) {
            view.animate().cancel();
            view.setAlpha(1.0F);
            view.setTranslationY(0.0F);
        }
        bouncedTile = null;
    }

    public final void consumeWake() {
        if (!wakeArmed) {
            return;
        }
        Log.i("TigrisBoot", "wake consume t=" + SystemClock.elapsedRealtime());
        wakeArmed = false;
        // Flag 1 plays a real wake intro with the configured delay.
        if (prefs.getIntro().equals("wake")) {
            showBootCover(this, 1);
        }
        View cover = wakeCover;
        if (cover != null) {
            root.removeView(cover);
        }
        wakeCover = null;
    }

    public final int displayState() {
        Object fallback = null;
        Object state;
        try {
            DisplayManager displayManager = getSystemService(DisplayManager.class);
            if (displayManager != null) {
                // Display 0 is the default display. -1 means its state could not be read.
                Display display = displayManager.getDisplay(0);
                if (display != null) {
                    state = display.getState();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
        } catch (Throwable e) {
            state = new Failure(e);
        }
        Integer value = (Integer) (!(state instanceof Failure) ? state : fallback);
        return value != null ? value.intValue() : -1;
    }

    public final boolean drawBackdrop(Canvas canvas) {
        Bitmap frame = videoWallpaper.lastFrame;
        if (frame == null) {
            BitmapDrawable wallpaper = this.wallpaperDrawable;
            if (wallpaper != null) {
                frame = wallpaper.getBitmap();
            } else {
                frame = null;
            }
            if (frame == null) {
                // Returns false when there is neither a video frame nor a wallpaper bitmap.
                return false;
            }
        }
        float widthScale = (float) scene.getWidth() / frame.getWidth();
        // Centre-crop: the larger scale fills the scene. A 1280×960 frame on 1920×1080 scales by
        // 1.5 to 1920×1440, drawn 180 px above the top.
        float scale = Math.max(widthScale, (float) scene.getHeight() / frame.getHeight());
        float left = (scene.getWidth() - frame.getWidth() * scale) / 2.0F;
        float top = (scene.getHeight() - frame.getHeight() * scale) / 2.0F;
        // Paint flag 2 is FILTER_BITMAP_FLAG, for smoother scaling.
        canvas.drawBitmap(frame, null, new RectF(left, top, frame.getWidth() * scale + left, frame.getHeight() * scale + top), new Paint(2));
        scene.draw(canvas);
        return true;
    }

    public final void finishMove() {
        int index = movingIndex;
        movingIndex = -1;
        adapter.movingPackage = null;
        adapter.observable.notifyRangeChanged(index, 1);
        ArrayList items = adapter.items;
        ArrayList packages = new ArrayList<>(CollectionUtils3.sizeOrDefault(items));
        int size = items.size();
        int position = 0;
        while (position < size) {
            Object item = items.get(position);
            position++;
            packages.add(((AppInfo) item).packageName);
        }
        // Saves the tile order as it is now on screen.
        prefs.setOrder(packages);
        grid.post(new GridTask(this, index, (byte) 2));
    }

    public final void focusTile(int index) {
        if (welcome == null) {
            if (adapter.items.size() != 0) {
                int position = MathUtils.coerceIn(index, 0, adapter.items.size() - 1);
                TileHolder holder = grid.findHolder(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                // An off-screen tile has no holder. The grid jumps there first and focuses it on
                // the next pass.
                grid.jumpTo(position);
                grid.post(new GridTask(this, position, (byte) 0));
            }
        }
    }

    public final void showRenameDialog(String name, NameCallback callback) {
        EditText text = new EditText(this);
        text.setSingleLine();
        text.setText(name);
        text.selectAll();
        // Names are capped at 30 characters.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(Session.tr(R.string.i18n_homeactivity_016)).setView(text)
                .setPositiveButton(Session.tr(R.string.i18n_homeactivity_017), null)
                .setNegativeButton(Session.tr(R.string.i18n_homeactivity_018), null).create();
        // Buttons are created without listeners. The show listener receives the field, dialog and
        // callback.
        dialog.setOnShowListener(new FocusOnShowListener(text, dialog, callback));
        dialog.show();
    }

    public final void refreshIcons() {
        repo.evictTiles(null);
        reloadApps(this, null, 1);
    }

    public final void clearShelf() {
        shelfGeneration += 1L;
        // Both counters are bumped, so every earlier shelf load carries old numbers.
        shelfRequest += 1L;
        shelfSelect = false;
        HomeActivityAction refresh = shelfRefresh;
        Handler mainHandler = handler;
        mainHandler.removeCallbacks(refresh);
        mainHandler.removeCallbacks(shelfRotate);
        shelfFeed = null;
        shelfPackage = null;
        shelfItems = LayerTheme.EMPTY;
        shelfTarget = 0;
        setShelfVisible(false);
        shelfHint.setVisibility(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object scaleValue;
        try {
            scaleValue = Settings.Global.getFloat(getContentResolver(), "animator_duration_scale", 1.0F);
        } catch (Throwable e) {
            scaleValue = new Failure(e);
        }
        Float defaultScale = 1.0F;
        // A missing animator scale setting counts as 1.
        ChoreographerAnimator.durationScale = ((Number) (scaleValue instanceof Failure ? defaultScale : scaleValue)).floatValue();
        (prefs = new TvHomePrefs(this)).isExtremeGlass();
        columns = prefs.getDockColumns();
        repo = new LauncherModel(this);
        appsKey = prefs.getAppsKey();
        tileIconRev = prefs.prefs.getLong("tile_icon_rev", 0L);
        iconScale = prefs.getTigrisTextScale();
        Rect bounds = this.dockBounds;
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(-16777216);
        this.root = rootLayout;
        FrameLayout sceneLayout = new FrameLayout(this);
        sceneLayout.setClipChildren(false);
        sceneLayout.setClipToPadding(false);
        this.scene = sceneLayout;
        this.backdrop = new FrameLayout(this);
        root.addView(scene, new FrameLayout.LayoutParams(-1, -1));
        scene.addView(backdrop, new FrameLayout.LayoutParams(-1, -1));
        ImageView background = new ImageView(this);
        ImageView.ScaleType type = ImageView.ScaleType.CENTER_CROP;
        background.setScaleType(type);
        this.bg = background;
        backdrop.addView(background, new FrameLayout.LayoutParams(-1, -1));
        RetryClick onVideoReady = new RetryClick(this, (byte) 0);
        WallpaperLoadTask glassRef = new WallpaperLoadTask(1, this, HomeActivity.class, "updateVideoGlass", "updateVideoGlass(Landroid/graphics/Bitmap;)V");
        ContentLoader veilRef = new ContentLoader(0, this, HomeActivity.class, "showVideoVeil", "showVideoVeil()V", (byte) 1);
        videoWallpaper = new VideoWallpaper(this, backdrop, onVideoReady, glassRef, veilRef);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        screenWidth = widthPixels;
        int heightPixels = screenHeight = displayMetrics.heightPixels;
        float width = widthPixels;
        int sidePadding = (int) (0.06875F * width);
        int gap = (int) (width * 0.0292F);
        int tileColumns;
        if (columns == 6) {
            tileColumns = 6;
        } else {
            tileColumns = 5;
        }
        int contentWidth = widthPixels - sidePadding * 2;
        // Example at 1920 px wide: padding 132, gap 56, content 1656, so 5 columns give 286 × 160
        // tiles and 6 columns give 229 × 128.
        int tileW = (contentWidth - (tileColumns - 1) * gap) / tileColumns;
        // Tiles never shrink below 1 px, even on a very narrow screen.
        if (tileW < 1) {
            tileW = 1;
        }
        tileWidth = tileW;
        int tileH = tileHeight = tileW * 9 / 16;
        shelfHeight = tileH + gap;
        float height = heightPixels;
        heroTop = (int) (height * 0.2463F);
        // The dock row stays where a five-column row would sit, whatever the column count.
        int fiveColumnWidth = (contentWidth - 4 * gap) / 5;
        // At 1080 px tall with 6 columns: 803 + 160 − 128 = 835, so the shorter row's bottom lines
        // up with a five-column row's.
        int rowTop = (int) (height * 0.744F) + (fiveColumnWidth < 1 ? 1 : fiveColumnWidth) * 9 / 16 - tileH;
        gridTop = HomeHelpers.dpToPx(this, 10) + rowTop;
        gridBottom = (int) (screenHeight * 0.36F);
        int glow = HomeHelpers.dpToPx(this, 24);
        int top = gridTop;
        // The dock spans the content width and one tile row, grown by the 24 dp glow on every
        // side.
        bounds.set(sidePadding - glow, top - glow, screenWidth - sidePadding + glow, top + tileHeight + glow);
        this.dockRadius = (float) HomeHelpers.dpToPx(this, 11) + glow;
        FrameLayout shelfLayout = new FrameLayout(this);
        shelfLayout.setAlpha(0.0F);
        shelfLayout.setVisibility(4);
        this.shelf = shelfLayout;
        FrameLayout pics = shelfPics = new FrameLayout(this);
        shelf.addView(pics, new FrameLayout.LayoutParams(-1, -1));
        ViewAction shelfStyle = new ViewAction(this, (byte) 18);
        GlassInkTextView source = HomeHelpers.createTextView(this, 16.0F, Color.argb(200, 255, 255, 255), 600, 4);
        shelfStyle.applyTo(source);
        this.shelfSource = source;
        GlassInkTextView title = HomeHelpers.createTextView(this, 38.0F, 0, 700, 6);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLineSpacing(0.0F, 1.08F);
        shelfStyle.applyTo(title);
        this.shelfTitle = title;
        GlassInkTextView meta = HomeHelpers.createTextView(this, 17.0F, Color.argb(210, 255, 255, 255), 500, 4);
        meta.setMaxLines(1);
        shelfStyle.applyTo(meta);
        this.shelfMeta = meta;
        GlassInkTextView hint = HomeHelpers.createTextView(this, 14.0F, Color.argb(205, 255, 255, 255), 500, 4);
        hint.setVisibility(8);
        shelfStyle.applyTo(hint);
        this.shelfHint = hint;
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(1);
        info.addView(shelfSource);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.topMargin = HomeHelpers.dpToPx(info, 10);
        info.addView(shelfTitle, titleParams);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-2, -2);
        metaParams.topMargin = HomeHelpers.dpToPx(info, 10);
        info.addView(shelfMeta, metaParams);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2, -2);
        hintParams.topMargin = HomeHelpers.dpToPx(info, 13);
        info.addView(shelfHint, hintParams);
        this.shelfInfo = info;
        // Shelf text sits 30 dp above the dock's top edge, with the dots 4 dp higher on the right.
        int belowDock = screenHeight - bounds.top;
        int infoBottom = HomeHelpers.dpToPx(this, 30) + belowDock;
        int infoWidth = (int) (screenWidth * 0.56F);
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(infoWidth, -2, 8388691);
        infoParams.leftMargin = sidePadding;
        infoParams.bottomMargin = infoBottom;
        shelf.addView(shelfInfo, infoParams);
        LinearLayout dots = new LinearLayout(this);
        dots.setOrientation(0);
        dots.setGravity(16);
        shelfDots = dots;
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
        dotsParams.rightMargin = sidePadding;
        dotsParams.bottomMargin = HomeHelpers.dpToPx(this, 4) + infoBottom;
        shelf.addView(dots, dotsParams);
        backdrop.addView(shelf, new FrameLayout.LayoutParams(-1, -1));
        ImageView frostView = new ImageView(this);
        frostView.setScaleType(type);
        frostView.setAlpha(0.0F);
        frost = frostView;
        scene.addView(frostView, new FrameLayout.LayoutParams(-1, -1));
        ImageView dockView = new ImageView(this);
        dockView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.dock = dockView;
        float radius = this.dockRadius;
        scrollGlass = new GlassDrawable(dock, radius);
        int dockWidth = bounds.width();
        int dockHeight = bounds.height();
        FrameLayout.LayoutParams dockParams = new FrameLayout.LayoutParams(dockWidth, dockHeight);
        dockParams.leftMargin = bounds.left;
        dockParams.topMargin = bounds.top;
        scene.addView(dock, dockParams);
        setDockShadow(prefs.isExtremeGlass());
        FrameLayout headerLayout = new FrameLayout(this);
        headerLayout.setClipChildren(false);
        headerLayout.setClipToPadding(false);
        this.header = headerLayout;
        GlassInkTextView date = HomeHelpers.createTextView(this, 20.0F, 0, 0, 10);
        date.setShadowLayer(HomeHelpers.dpToPx(date, 8), 0.0F, 0.0F, Color.argb(60, 0, 0, 0));
        this.bigDate = date;
        TextView time = new TextView(this);
        time.setTextColor(-1);
        time.setTypeface(Fonts.get(this, 250));
        time.setTextSize(118.0F);
        time.setIncludeFontPadding(false);
        time.setLetterSpacing(-0.02F);
        time.setShadowLayer(HomeHelpers.dpToPx(time, 12), 0.0F, 0.0F, Color.argb(50, 0, 0, 0));
        this.bigTime = time;
        LinearLayout clock = new LinearLayout(this);
        clock.setOrientation(1);
        ViewGroup.MarginLayoutParams dateParams = new LinearLayout.LayoutParams(-2, -2);
        dateParams.setMarginStart(HomeHelpers.dpToPx(clock, 4));
        clock.addView(bigDate, dateParams);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(-2, -2);
        timeParams.topMargin = HomeHelpers.dpToPx(clock, 10);
        clock.addView(bigTime, timeParams);
        bigClock = clock;
        FrameLayout.LayoutParams clockParams = new FrameLayout.LayoutParams(-2, -2);
        clockParams.leftMargin = sidePadding - HomeHelpers.dpToPx(this, 4);
        clockParams.topMargin = (int) (screenHeight * 0.197F);
        header.addView(clock, clockParams);
        GlassInkTextView corner = HomeHelpers.createTextView(this, 14.0F, 0, 600, 6);
        corner.setShadowLayer(HomeHelpers.dpToPx(corner, 5), 0.0F, HomeHelpers.dpToPx(corner, 1), Color.argb(140, 0, 0, 0));
        this.clockText = corner;
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(0);
        headerRow.setGravity(16);
        headerRow.setClipChildren(false);
        headerRow.setClipToPadding(false);
        headerRow.setPadding(HomeHelpers.dpToPx(headerRow, 8), HomeHelpers.dpToPx(headerRow, 8), HomeHelpers.dpToPx(headerRow, 8),
                HomeHelpers.dpToPx(headerRow, 8));
        RetryClick openNetwork = new RetryClick(this, (byte) 1);
        this.netButton = new HeaderButton(this, R.drawable.ic_wifi, false, openNetwork);
        RetryClick openControl = new RetryClick(this, (byte) 2);
        this.ccButton = new HeaderButton(this, R.drawable.ic_toggles, false, openControl);
        netButton.setContentDescription(Session.tr(R.string.i18n_homeactivity_001));
        ccButton.setContentDescription(Session.tr(R.string.i18n_homeactivity_002));
        ViewGroup.MarginLayoutParams cornerParams = new LinearLayout.LayoutParams(-2, -2);
        cornerParams.setMarginEnd(HomeHelpers.dpToPx(this, 10));
        headerRow.addView(clockText, cornerParams);
        int netWidth = HomeHelpers.dpToPx(this, 28);
        int netHeight = HomeHelpers.dpToPx(this, 28);
        ViewGroup.MarginLayoutParams netParams = new LinearLayout.LayoutParams(netWidth, netHeight);
        netParams.setMarginEnd(HomeHelpers.dpToPx(this, 6));
        headerRow.addView(netButton, netParams);
        int ccWidth = HomeHelpers.dpToPx(this, 28);
        int ccHeight = HomeHelpers.dpToPx(this, 28);
        headerRow.addView(ccButton, new LinearLayout.LayoutParams(ccWidth, ccHeight));
        RetryClick openProfile = new RetryClick(this, (byte) 3);
        HeaderButton profile = new HeaderButton(this, R.drawable.profile_avatar, true, openProfile);
        profile.setId(View.generateViewId());
        profile.setContentDescription(Session.tr(R.string.i18n_homeactivity_003));
        profile.setVisibility(prefs.prefs.getBoolean("show_avatar", true) ? 0 : 8);
        this.avatar = profile;
        int avatarWidth = HomeHelpers.dpToPx(this, 28);
        int avatarHeight = HomeHelpers.dpToPx(this, 28);
        ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
        avatarParams.setMarginStart(HomeHelpers.dpToPx(this, 6));
        headerRow.addView(profile, avatarParams);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(-2, -2, 8388661);
        rowParams.rightMargin = HomeHelpers.dpToPx(this, 32);
        rowParams.topMargin = HomeHelpers.dpToPx(this, 26);
        header.addView(headerRow, rowParams);
        GlassInkTextView hintLabel = HomeHelpers.createTextView(this, 15.0F, -1, 500, 4);
        hintLabel.setMaxLines(2);
        hintLabel.setPadding(HomeHelpers.dpToPx(hintLabel, 17), HomeHelpers.dpToPx(hintLabel, 10), HomeHelpers.dpToPx(hintLabel, 17), HomeHelpers.dpToPx(hintLabel, 10));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(45, 255, 255, 255));
        drawable.setCornerRadius(HomeHelpers.dpToPx(hintLabel, 17));
        drawable.setStroke(HomeHelpers.dpToPx(hintLabel, 1), Color.argb(62, 255, 255, 255));
        hintLabel.setBackground(drawable);
        hintLabel.setFocusable(false);
        hintLabel.setVisibility(prefs.isWeatherEnabled() ? 0 : 8);
        this.frameHint = hintLabel;
        int hintWidth = HomeHelpers.dpToPx(this, 310);
        int hintHeight = HomeHelpers.dpToPx(this, 69);
        FrameLayout.LayoutParams hintFrameParams = new FrameLayout.LayoutParams(hintWidth, hintHeight, 8388661);
        hintFrameParams.rightMargin = HomeHelpers.dpToPx(this, 31);
        hintFrameParams.topMargin = HomeHelpers.dpToPx(this, 79);
        header.addView(hintLabel, hintFrameParams);
        for (HeaderButton button : (List<HeaderButton>) ArrayUtil.listOf(new HeaderButton[]{netButton, ccButton, avatar})) {
            button.setOnKeyListener(new HomeKeyListener(this, button));
        }
        // Focus ids are set explicitly so Left/Right moves along net, control center, then avatar.
        int ccId = View.generateViewId();
        ccButton.setId(ccId);
        netButton.setNextFocusRightId(ccId);
        int netId = View.generateViewId();
        netButton.setId(netId);
        ccButton.setNextFocusLeftId(netId);
        ccButton.setNextFocusRightId(avatar.getId());
        avatar.setNextFocusLeftId(ccButton.getId());
        scene.addView(header, new FrameLayout.LayoutParams(-1, -1));
        TileAdapter tileAdapter = new TileAdapter(repo, tileWidth, tileHeight, this);
        // Stable ids must be set before any observer is registered. Otherwise creation fails.
        if (!tileAdapter.observable.hasObservers()) {
            tileAdapter.stableIds = true;
            tileAdapter.columns = columns;
            adapter = tileAdapter;
            RecyclerList tileGrid = new RecyclerList(this);
            tileGrid.setClipChildren(false);
            tileGrid.setClipToPadding(false);
            GridItemAnimator itemAnimator = tileGrid.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.changeDuration = 0;
            }
            // Bottom padding keeps the last row ending at 36% of the screen height.
            tileGrid.setPadding(sidePadding, gridTop, sidePadding, screenHeight - gridBottom - tileHeight);
            tileGrid.setDescendantFocusability(262144);
            tileGrid.setOverScrollMode(2);
            tileGrid.setItemViewCacheSize(30);
            grid = tileGrid;
            int gridColumns = columns;
            tileGrid.setLayoutManager(new unnamed.TileLayoutManager(this, gridColumns));
            grid.setAdapter(adapter);
            GridItemAnimator animator = grid.getItemAnimator();
            TileItemAnimator tileAnimator;
            if (animator instanceof TileItemAnimator) {
                tileAnimator = (TileItemAnimator) animator;
            } else {
                tileAnimator = null;
            }
            if (tileAnimator != null) {
                tileAnimator.supportsChangeAnimations = false;
            }
            grid.addDecoration(new TileSpacing(this, gap));
            DockScrollListener scrollListener = new DockScrollListener(this, headerRow);
            ArrayList listeners = grid.scrollListeners;
            if (listeners == null) {
                listeners = new ArrayList<>();
                grid.scrollListeners = listeners;
            }
            listeners.add(scrollListener);
            scene.addView(grid, new FrameLayout.LayoutParams(-1, -1));
            header.bringToFront();
            setContentView(root);
            control = new ControlCenter(this, root);
            // The preview flag is removed so a recreated activity does not replay the welcome.
            boolean welcomePreview = getIntent().getBooleanExtra("com.fenvevio.tvhome.WELCOME_PREVIEW", false);
            getIntent().removeExtra("com.fenvevio.tvhome.WELCOME_PREVIEW");
            if (!welcomePreview) {
                if (prefs.prefs.getBoolean("welcome_completed", false)) {
                    TvHomePrefs bootPrefs = new TvHomePrefs(this);
                    // Play the intro on the first home start within ten minutes of a boot it has not played for.
                    if (!bootPrefs.getIntro().equals("off") && SystemClock.elapsedRealtime() < 600000L
                            && bootPrefs.prefs.getLong("intro_boot", 0L) != Session.bootId(this)) {
                        showBootCover(this, 3);
                    }
                } else {
                    showWelcome(welcomePreview);
                }
            } else {
                showWelcome(welcomePreview);
            }
            reloadApps(this, null, 3);
            HomeEventReceiver packages = packageReceiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            filter.addAction("android.intent.action.PACKAGE_CHANGED");
            filter.addDataScheme("package");
            registerReceiver(packages, filter);
            HomeEventReceiver screen = screenReceiver;
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            registerReceiver(screen, screenFilter);
            unnamed.KeeperCommands.send(this, null);
            if (!prefs.isFrameOffered() && welcome == null) {
                // The photo-frame offer waits 8 s behind a boot cover, otherwise 1.5 s.
                handler.postDelayed(new HomeActivityAction(this, (byte) 7), bootCover != null ? 8000L : 1500L);
            }
            return;
        }
        Checks.fail("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
    }

    @Override
    public final void onDestroy() {
        int index = 0;
        resumed = false;
        cancelFrameIdle();
        this.videoActive = false;
        updateVideoState();
        VideoWallpaper video = this.videoWallpaper;
        video.stop();
        video.thread.quitSafely();
        resetBounce();
        returnTicket = null;
        unregisterReceiver(packageReceiver);
        // Drops every pending post on this handler, including frame, shelf and clock tasks.
        handler.removeCallbacksAndMessages(null);
        ControlCenter center = control;
        center.destroyed = true;
        center.visible = false;
        View host = center.rootLayout;
        host.removeCallbacks(center.refreshTask);
        host.removeCallbacks(center.layoutRunnable);
        center.panel.animate().cancel();
        center.scrim.animate().cancel();
        center.mediaWatcher.stop();
        center.onOpen = null;
        center.onClose = null;
        center.focusBefore = null;
        center.pendingTile = null;
        HashMap cache = center.iconCache;
        Iterable bitmaps = cache.values();
        // Control-center icon bitmaps are recycled, then the cache is emptied.
        for (Bitmap bitmap : (Iterable<Bitmap>) bitmaps) {
            bitmap.recycle();
        }
        cache.clear();
        ArrayList tiles = center.tiles;
        int size = tiles.size();
        while (index < size) {
            Object entry = tiles.get(index);
            index++;
            ControlTile tile = (ControlTile) entry;
            tile.iconJob.cancel();
            tile.stateJob.cancel();
        }
        center.infoExecutor.shutdown();
        center.iconExecutor.shutdown();
        BlurEffect renderer = scrollGlass.blur;
        if (renderer != null) {
            renderer.release();
        }
        BlurEffect edgeRenderer = scrollGlass.edgeRenderer;
        if (edgeRenderer != null) {
            edgeRenderer.release();
        }
        BootIntroController cover = this.bootCover;
        if (cover != null) {
            cover.finish();
        }
        WelcomeView overlay = this.welcome;
        if (overlay != null) {
            overlay.release();
        }
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable ignored) {}
        worker.shutdown();
        shelfExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean welcomePreview = intent.getBooleanExtra("com.fenvevio.tvhome.WELCOME_PREVIEW", false);
        int openSwitcher = 1;
        if (welcomePreview) {
            intent.removeExtra("com.fenvevio.tvhome.WELCOME_PREVIEW");
            showWelcome(true);
            return;
        }
        if (welcome == null) {
            if (intent.getBooleanExtra("com.fenvevio.tvhome.INTRO_PREVIEW", false)) {
                showBootCover(this, 2);
                return;
            }
            // A WAKE intent only drops the return ticket. Panels and the control center stay as
            // they are.
            if (intent.getBooleanExtra("com.example.tvhome.WAKE", false)) {
                returnTicket = null;
                return;
            }
            Iterator iterator = CollectionUtils2.toList(panels).iterator();
            while (iterator.hasNext()) {
                ((OverlayDialog) iterator.next()).dismiss();
            }
            control.hide();
            if (movingIndex >= 0) {
                finishMove();
            }
            boolean fromGuard = intent.getBooleanExtra("com.example.tvhome.GUARD", false);
            long zero = 0L;
            // A GUARD intent keeps a confirmed ticket under six hours old while not resumed, so
            // the return still animates. Anything else drops the ticket.
            if (fromGuard) {
                long uptimeMillis = SystemClock.uptimeMillis();
                LaunchRecord ticket = returnTicket;
                if (!resumed && ticket != null) {
                    long launchedAt = ticket.atUptimeMs;
                    // Launch tickets expire after six hours, as in animateReturn.
                    if (launchedAt > 0L && uptimeMillis >= launchedAt && uptimeMillis - launchedAt <= 21600000L && ticket != null && ticket.leftHome) {
                        lastHomePress = uptimeMillis;
                        return;
                    }
                }
                returnTicket = null;
                return;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            LaunchRecord ticket = returnTicket;
            if (ticket == null) {
                ticket = HomeUtil.pendingTicket;
                HomeUtil.pendingTicket = null;
                returnTicket = ticket;
            }
            // Home pressed while another app is in front with a confirmed ticket is only recorded.
            // The ticket stays for animateReturn on resume.
            if (!resumed && ticket != null) {
                long launchedAt = ticket.atUptimeMs;
                if (launchedAt > 0L && uptimeMillis >= launchedAt && uptimeMillis - launchedAt <= 21600000L && ticket != null && ticket.leftHome) {
                    lastHomePress = uptimeMillis;
                    return;
                }
            }
            returnTicket = null;
            // A second Home press 70-520 ms after the first opens the app switcher, except on Xiaomi and Redmi.
            if (prefs.prefs.getBoolean("double_home_switcher", false)) {
                long lastPress = lastHomePress;
                if (!Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Xiaomi")) {
                    String brand = Build.BRAND;
                    if (!Strings.equalsIgnoreCaseSafe(brand, "Xiaomi") && !Strings.equalsIgnoreCaseSafe(brand, "Redmi") && lastPress > 0L && uptimeMillis > lastPress) {
                        long interval = uptimeMillis - lastPress;
                        // The window is 70 to 520 ms inclusive. A 60 ms gap counts as a bounce and
                        // a 600 ms gap as a new first press.
                        if (70L > interval || interval >= 521L) {
                            openSwitcher = 0;
                        }
                    } else {
                        openSwitcher = 0;
                    }
                } else {
                    openSwitcher = 0;
                }
            } else {
                openSwitcher = 0;
            }
            // After opening the switcher lastHomePress resets to 0, so a third press cannot pair
            // with the second.
            lastHomePress = openSwitcher == 0 ? uptimeMillis : zero;
            if (openSwitcher == 0) {
                selectedIndex = 0;
                // A single Home press selects the first tile and scrolls to the top over 360 ms.
                // The follow-up runs at 400 ms, after the scroll ends.
                grid.smoothScrollTo(0, -gridScroll, Easing.STANDARD, 360, false);
                grid.postDelayed(new HomeActivityAction(this, (byte) 6), 400L);
                return;
            }
            Intent switcher = new Intent(this, AppSwitcherActivity.class);
            Object started;
            try {
                startActivity(switcher);
                started = Boolean.TRUE;
            } catch (Throwable e) {
                started = new Failure(e);
            }
            Boolean fallback = Boolean.FALSE;
            if (!(Boolean) (started instanceof Failure ? fallback : started)) {
                Shared.openRecents();
            }
        }
    }

    @Override
    public final void onPause() {
        logLifecycle("pause");
        PowerManager powerManager = getSystemService(PowerManager.class);
        int interactive = powerManager != null && powerManager.isInteractive() ? 1 : 0;
        LaunchRecord ticket = returnTicket;
        LaunchRecord confirmed;
        // A launch ticket is confirmed only if the screen is still interactive at pause, meaning
        // another app came to the front rather than the screen turning off.
        if (interactive != 0 && ticket != null) {
            String packageName = ticket.pkg;
            long time = ticket.atUptimeMs;
            confirmed = new LaunchRecord(time, packageName, true);
        } else {
            confirmed = null;
        }
        returnTicket = confirmed;
        resetBounce();
        HomeGuardService.homeInFront = false;
        HomeGuardService guard = HomeGuardService.instance;
        if (guard != null) {
            guard.refresh(false);
            // Home was pressed under 400 ms before this pause. The guard service brings the home
            // screen straight back.
            if ((Boolean) guard.enabled.get() && SystemClock.uptimeMillis() - guard.homePressAt < 400L) {
                // Half of Long.MIN_VALUE: uptime minus this cannot overflow and is always far
                // above 400, so the same press cannot trigger again.
                guard.homePressAt = -4611686018427387904L;
                Log.i("TigrisGuard", "Tigris paused for Home; bringing it back before the stock launcher shows");
                guard.bringBack("pause");
            }
        }
        resumed = false;
        prefs.prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        videoActive = false;
        videoWallpaper.stop();
        BootIntroController cover = this.bootCover;
        // A boot cover still waiting for the display is kept across pause so it can reveal later.
        // Any other cover is released.
        if (cover != null && cover.readinessWait && !cover.revealed && !cover.finished) {
            Log.i("TigrisBoot", "pause during display wait t=" + SystemClock.elapsedRealtime());
        } else if (cover != null) {
            cover.finish();
        }
        updateVideoState();
        WelcomeView overlay = this.welcome;
        if (overlay != null && overlay.animating) {
            // Bank the welcome time played so far. Example: 2000 ms banked, resumed at 10000,
            // paused at 13500, gives 5500 ms.
            if (overlay.frameStartMs != 0L) {
                long elapsed = overlay.elapsedMs;
                overlay.elapsedMs = SystemClock.uptimeMillis() - overlay.frameStartMs + elapsed;
            }
            overlay.frameStartMs = 0L;
            overlay.animating = false;
            Choreographer.getInstance().removeFrameCallback(overlay);
        }
        // Pausing because the screen went off arms the wake cover, so the next resume can play the
        // wake intro.
        if (!getSystemService(PowerManager.class).isInteractive()) {
            armWake();
        }
        resumed = false;
        prefs.prefs.edit().putBoolean("home_in_front", false).apply();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Session.homeResumed = false;
        Session.homePausedAt = elapsedRealtime;
        cancelFrameIdle();
        handler.removeCallbacks(clockTick);
        handler.removeCallbacks(shelfRotate);
        // Bumping shelfRequest makes the request number held by in-flight shelf loads older than
        // the current one.
        shelfRequest += 1L;
        shelfSelect = false;
        shelfTarget = shelfIndex;
        if (shelfHint != null) {
            updateShelfHint();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DisplayKit kit = DisplayKit.shared;
        HomeGuardService guard = HomeGuardService.instance;
        if (guard != null && guard.killedAt > 0L) {
            long sinceKill = SystemClock.uptimeMillis() - guard.killedAt;
            // Resuming within 5000 ms of the guard service's kill time flags this start as a
            // recreation after that kill.
            if (0L <= sinceKill && sinceKill < 5001L) {
                DisplayKit.guardRecreated = true;
            }
        }
        kit.onResume(this);
        int expectedHeight = tileWidth * 9 / 16;
        int currentColumns = columns;
        // Column count, tile height and icon scale are fixed into the layout in onCreate. Any
        // change recreates the activity instead of patching views.
        if (currentColumns == prefs.getDockColumns() && tileHeight == expectedHeight) {
            float scale = iconScale;
            // Floats from preferences are compared with a 0.001 tolerance so rounding alone does
            // not force a recreate.
            if (!(Math.abs(scale - prefs.getTigrisTextScale()) > 0.001F)) {
                long rev = tileIconRev;
                long storedRev = prefs.prefs.getLong("tile_icon_rev", 0L);
                int ethernet = 0;
                // A new tile_icon_rev clears cached icons and rebinds every tile without reloading
                // the app list.
                if (rev != storedRev) {
                    tileIconRev = prefs.prefs.getLong("tile_icon_rev", 0L);
                    repo.evictTiles(null);
                    int size = adapter.items.size();
                    adapter.observable.notifyRangeChanged(0, size);
                }
                String key = appsKey;
                // A new apps key reloads the list and moves selection back to the first tile.
                if (!Objects.equals(key, prefs.getAppsKey())) {
                    appsKey = prefs.getAppsKey();
                    repo.evictTiles(null);
                    selectedIndex = 0;
                    reloadApps(this, null, 1);
                }
                boolean glass = prefs.isExtremeGlass();
                float tint = prefs.getGlassTint(isDarkMode());
                String dockState = glass + ":" + tint + ":" + prefs.isReducedTransparency(this) + ":" + isDarkMode();
                if (!Objects.equals(dockKey, dockState)) {
                    dockKey = dockState;
                    setDockShadow(prefs.isExtremeGlass());
                    // Clearing wallpaperKey defeats loadWallpaper's same-key early return, so the
                    // dock is rendered again with the new glass, tint, blur or dark-mode state.
                    wallpaperKey = null;
                }
                // Registered on resume and unregistered in onPause, so preference changes are
                // heard only while in front.
                prefs.prefs.registerOnSharedPreferenceChangeListener(prefsListener);
                boolean showAvatar = prefs.prefs.getBoolean("show_avatar", true);
                int gone = 8;
                avatar.setVisibility(showAvatar ? 0 : 8);
                File file = SettingsIconLoader.getAvatarFile(this);
                avatar.setPortrait(file != null ? SettingsIconLoader.decodeSampledBitmap(file, 96) : null);
                prefs.applyTo(this);
                String clockStyle = prefs.getClockStyle();
                clockText.setVisibility(clockStyle.equals("corner") ? 0 : 8);
                bigClock.setVisibility(clockStyle.equals("large") ? 0 : gone);
                updateClock();
                control.refreshState();
                Context applicationContext = getApplicationContext();
                worker.execute(new AppContextTask(applicationContext, (byte) 0));
                if (getSystemService(PowerManager.class).isInteractive()) {
                    consumeWake();
                }
                BootIntroController cover = this.bootCover;
                if (cover != null) {
                    boolean hasWindowFocus = hasWindowFocus();
                    if (cover.readinessWait && !cover.revealed && !cover.finished) {
                        cover.checkReadiness(hasWindowFocus ? "focus" : "unfocus");
                    }
                }
                resumed = true;
                logLifecycle("resume");
                WelcomeView overlay = this.welcome;
                if (overlay != null && !overlay.released && !overlay.animating) {
                    overlay.animating = true;
                    if (overlay.shown) {
                        overlay.startAnimation();
                    }
                }
                HttpUtils.putBoolPref(prefs.prefs, "home_in_front", true);
                HomeGuardService.homeInFront = true;
                HomeGuardService service = HomeGuardService.instance;
                if (service != null) {
                    service.awaySince = 0L;
                    service.refresh(false);
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Session.homeResumed = true;
                long pausedAt = Session.homePausedAt;
                // Long.MIN_VALUE marks "not paused". The pause time is cleared only when it is not
                // in the future.
                if (pausedAt != Long.MIN_VALUE && elapsedRealtime >= pausedAt) {
                    Session.homePausedAt = Long.MIN_VALUE;
                }
                long sinceWake = elapsedRealtime - Session.wakeAt;
                // Within 3000 ms of wake the existing frame deadline is kept, so waking does not
                // count as fresh activity.
                if (0L <= sinceWake && sinceWake < 3001L) {
                    scheduleFrameIdle(false);
                } else {
                    scheduleFrameIdle(true);
                }
                ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
                NetworkCapabilities capabilities = null;
                try {
                    // A SecurityException here leaves capabilities null and the network icon
                    // dimmed.
                    capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                } catch (SecurityException ignored) {}
                // NetworkCapabilities.TRANSPORT_ETHERNET is 3. No active network dims the icon to
                // 0.4 instead.
                if (capabilities != null && capabilities.hasTransport(3)) {
                    ethernet = 1;
                }
                netButton.setIcon(ethernet != 0 ? R.drawable.ic_ethernet : R.drawable.ic_wifi);
                netButton.setAlpha(capabilities == null ? 0.4F : 1.0F);
                handler.removeCallbacks(clockTick);
                clockTick.run();
                control.resume();
                if (shelfVisible) {
                    if (!control.visible) {
                        scheduleShelfRotate();
                    }
                }
                LaunchRecord ticket = returnTicket;
                // A ticket left by HomeUtil is taken once and cleared, so it cannot animate a
                // second return.
                if (ticket == null) {
                    ticket = HomeUtil.pendingTicket;
                    HomeUtil.pendingTicket = null;
                    returnTicket = ticket;
                }
                if (ticket != null) {
                    grid.post(new HomeActivityAction(this, (byte) 1));
                }
                return;
            }
        }
        recreate();
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayKit.onStart(this);
        HomeActivityAction startTask = new HomeActivityAction(this, (byte) 3);
        // Runs 5 s after each start.
        handler.postDelayed(startTask, 5000L);
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        scheduleFrameIdle(true);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.bootCover != null) {
            int displayState = displayState();
            String stateName;
            switch (displayState) {
                case 0:
                    stateName = "UNKNOWN";
                    break;
                case 1:
                    stateName = "OFF";
                    break;
                case 2:
                    stateName = "ON";
                    break;
                case 3:
                    stateName = "DOZE";
                    break;
                case 4:
                    stateName = "DOZE_SUSPEND";
                    break;
                case 5:
                    stateName = "VR";
                    break;
                case 6:
                    stateName = "ON_SUSPEND";
                    break;
                default:
                    stateName = HttpUtils.appendInt(displayState, "STATE_");
                    break;
            }
            HttpUtils.logInfo("event=focus has=" + hasFocus + " display=" + stateName, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        }
        BootIntroController cover = this.bootCover;
        if (cover != null && cover.readinessWait && !cover.revealed && !cover.finished) {
            cover.checkReadiness(hasFocus ? "focus" : "unfocus");
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Session.homeFocused = hasFocus;
        // Long.MIN_VALUE means focus is held.
        Session.focusLostAt = hasFocus ? Long.MIN_VALUE : elapsedRealtime;
        if (!resumed) {
            return;
        }
        if (!hasFocus) {
            // Losing focus stops the frame countdown until focus returns.
            cancelFrameIdle();
            return;
        }
        long sinceWake = elapsedRealtime - Session.wakeAt;
        if (0L <= sinceWake && sinceWake < 3001L) {
            scheduleFrameIdle(false);
        } else {
            scheduleFrameIdle(true);
        }
        grid.post(new HomeActivityAction(this, (byte) 2));
    }

    /**
     * Returns why the photo frame may not open now, or null when it may. Checks run in order:
     * resumed, window focus, screen interactive, overlays, then media playback.
     */
    public final ServiceKey frameBlockReason() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean busy = Session.videoBusy;
        long endedAt;
        Long sinceEnd;
        // Long.MIN_VALUE in videoEndedAt means no video has ended yet, so no time since end is
        // reported.
        if (!busy && (endedAt = Session.videoEndedAt) != Long.MIN_VALUE) {
            long elapsed = elapsedRealtime - endedAt;
            sinceEnd = elapsed < 0L ? 0L : elapsed;
        } else {
            sinceEnd = null;
        }
        PolicyInput ownState = new PolicyInput(busy, sinceEnd, 243);
        int overlay = 0;
        PolicyInput playback = Session.playbackState(this, ownState, false);
        boolean isResumed = resumed;
        boolean hasWindowFocus = hasWindowFocus();
        boolean interactive = getSystemService(PowerManager.class).isInteractive();
        if (welcome == null && this.bootCover == null && panels.isEmpty()) {
            if (control.visible) {
                overlay = 1;
            }
        } else {
            overlay = 1;
        }
        if (!isResumed) {
            WakeReason block = WakeReason.HOME;
            return new ServiceKey(block, "home screen is not resumed");
        }
        if (!hasWindowFocus) {
            WakeReason block = WakeReason.FOCUS;
            return new ServiceKey(block, "home screen does not have window focus");
        }
        if (!interactive) {
            WakeReason block = WakeReason.WAKE;
            return new ServiceKey(block, "screen is not interactive");
        }
        if (overlay != 0) {
            WakeReason block = WakeReason.OVERLAY;
            return new ServiceKey(block, "welcome, intro, menu or control center is open");
        }
        String reason = IdlePolicy.blockingReason(playback);
        if (reason != null) {
            WakeReason block = WakeReason.MEDIA;
            return new ServiceKey(block, reason);
        }
        return null;
    }

    /** A video-wallpaper frame for the dock glass; null drops back to the still backdrop. */
    public final void updateVideoGlass(Bitmap frame) {
        new WallpaperLoadTask(1, this, HomeActivity.class, "updateVideoGlass", "updateVideoGlass(Landroid/graphics/Bitmap;)V").call(frame);
    }

    /** Veils the dock glass and re-blurs it while the video wallpaper has no frame to give. */
    public final void showVideoVeil() {
        new ContentLoader(0, this, HomeActivity.class, "showVideoVeil", "showVideoVeil()V", (byte) 1).invoke();
    }

    public final boolean isDarkMode() {
        // 0x30 masks the night bits of uiMode, and 32 is UI_MODE_NIGHT_YES.
        return (getResources().getConfiguration().uiMode & 0x30) == 32;
    }

    public final void logLifecycle(String event) {
        Object value;
        try {
            value = getSystemService(PowerManager.class).isInteractive();
        } catch (Throwable e) {
            value = new Failure(e);
        }
        // Interactive is null when PowerManager throws. The intro mode is "-" before prefs exists.
        Boolean interactive = (Boolean) (value instanceof Failure ? null : value);
        TvHomePrefs settings = prefs;
        String introMode = settings != null ? settings.getIntro() : "-";
        int displayState = displayState();
        String stateName;
        switch (displayState) {
            case 0:
                stateName = "UNKNOWN";
                break;
            case 1:
                stateName = "OFF";
                break;
            case 2:
                stateName = "ON";
                break;
            case 3:
                stateName = "DOZE";
                break;
            case 4:
                stateName = "DOZE_SUSPEND";
                break;
            case 5:
                stateName = "VR";
                break;
            case 6:
                stateName = "ON_SUSPEND";
                break;
            default:
                stateName = HttpUtils.appendInt(displayState, "STATE_");
                break;
        }
        boolean isResumed = resumed;
        boolean hasWindowFocus = hasWindowFocus();
        HttpUtils.logInfo("event=" + event + " display=" + stateName + " interactive=" + interactive + " resumed=" + isResumed + " focused=" + hasWindowFocus
                + " intro=" + introMode, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
    }

    public final void showTileMenu(TileSpec tile, int index) {
        TileActions actions = new TileActions(this);
        new AlertDialog.Builder(this).setTitle(tile.name)
                .setItems(new String[]{Session.tr(R.string.i18n_homeactivity_028),
                Session.tr(R.string.i18n_homeactivity_029),
                Session.tr(R.string.i18n_homeactivity_030),
                Session.tr(R.string.i18n_homeactivity_031)}, new TileMenuListener(this, tile, actions, index))
                .setNegativeButton(Session.tr(R.string.i18n_homeactivity_038), null).show();
    }

    public final void rememberLaunch(String packageName) {
        // The launcher's own package never gets a return ticket. New tickets stay unconfirmed
        // until onPause.
        if (!packageName.equals(getPackageName())) {
            returnTicket = new LaunchRecord(SystemClock.uptimeMillis(), packageName, false);
        }
    }

    /**
     * Logs each distinct suppression reason once, until openFrame clears it on success.
     */
    public final void logFrameSuppressed(String reason) {
        if (reason.equals(frameSuppressed)) {
            return;
        }
        frameSuppressed = reason;
        Log.i("TigrisFrame", "photo frame suppressed: ".concat(reason));
    }

    public final void openFrame(int generation) {
        // Runs only for the current schedule generation while resumed. A stale pass, one after
        // pause or one during finishing does nothing.
        if (generation == frameGeneration && resumed && !isFinishing()) {
            ServiceKey block = frameBlockReason();
            if (block != null) {
                logFrameSuppressed(block.name);
                // A retryable block, such as playing media, polls again in 15 s. A non-retryable
                // one waits for the next scheduleFrameIdle.
                if (block.isEssential()) {
                    HomeActivityAction idle = frameIdle;
                    handler.postDelayed(idle, 15000L);
                    return;
                }
            } else {
                // Clearing the last reason lets the same suppression be logged again next time.
                frameSuppressed = null;
                String schedule = frameSchedule;
                Log.i("TigrisFrame", "opening photo frame; ".concat(schedule == null ? "" : schedule));
                startActivity(new Intent(this, FrameActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    public final void setInputPinned(InputSource input, boolean pinned) {
        String[] parts = new String[3];
        String id = input.uri;
        parts[0] = id;
        parts[1] = input.title;
        parts[2] = input.label;
        // Fields are joined with U+001F. Saved entries are split the same way, and only entries
        // with exactly 3 fields are parsed.
        String encoded = CollectionUtils2.join(ArrayUtil.listOf(parts), "\u001f", null, 62);
        SharedPreferences store = prefs.prefs;
        Set empty = EmptySets.EMPTY;
        Set<String> stringSet = store.getStringSet("pinned_inputs", empty);
        Iterable saved = CollectionUtils2.toSet(stringSet);
        ArrayList kept = new ArrayList<>();
        for (Object entry : saved) {
            String text = (String) entry;
            List fields = StringUtils2.split(text, new String[]{"\u001f"});
            InputSource parsed;
            if (fields.size() == 3) {
                parsed = new InputSource((String) fields.get(0), (String) fields.get(1), (String) fields.get(2), false);
            } else {
                parsed = null;
            }
            // Removes any saved entry with the same id. Entries that do not parse are kept.
            if (!Objects.equals(parsed != null ? parsed.uri : null, id)) {
                kept.add(entry);
            }
        }
        // Writes a new set instead of changing the one SharedPreferences returned.
        LinkedHashSet set = SetUtilsKt.plus(CollectionUtils2.toSet(kept), pinned ? SetUtilsKt.setOf(encoded) : empty);
        store.edit().putStringSet("pinned_inputs", set).apply();
        if (pinned) {
            prefs.setPinnedKeys(SetUtilsKt.plusElement(prefs.getPinnedKeys(), "input:" + id));
        }
        reloadApps(this, null, 3);
    }

    public final void showWelcome(boolean preview) {
        // A welcome already on screen is replaced. Video, shelf timers, panels and the control
        // center are stopped first.
        WelcomeView overlay = this.welcome;
        if (overlay != null) {
            overlay.release();
            root.removeView(overlay);
        }
        BootIntroController cover = this.bootCover;
        if (cover != null) {
            cover.finish();
        }
        videoActive = false;
        videoWallpaper.stop();
        updateVideoState();
        HomeActivityAction refresh = shelfRefresh;
        Handler mainHandler = handler;
        mainHandler.removeCallbacks(refresh);
        mainHandler.removeCallbacks(shelfRotate);
        Iterator iterator = CollectionUtils2.toList(panels).iterator();
        while (iterator.hasNext()) {
            ((OverlayDialog) iterator.next()).dismiss();
        }
        control.hide();
        // 4 is NO_HIDE_DESCENDANTS, which hides the home scene from accessibility behind the
        // welcome.
        scene.setImportantForAccessibility(4);
        WelcomeView created = new WelcomeView(this, new SettingsTitleSupplier(preview, this, (byte) 0), new SettingsTitleSupplier(preview, this, (byte) 1));
        root.addView(created, new FrameLayout.LayoutParams(-1, -1));
        created.requestFocus();
        if (resumed && !created.released && !created.animating) {
            created.animating = true;
            if (created.shown) {
                created.startAnimation();
            }
        }
        // Set last, after the overlay is attached and possibly started.
        this.welcome = created;
    }
}
