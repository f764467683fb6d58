/*
 * Builds a control-center panel on top of the home screen's root FrameLayout and drives its
 * behaviour. The panel holds a tile grid (power, network, dark, four round action tiles, input),
 * two sliders, a media section that starts hidden, and a status label. show() and hide() animate
 * the panel in and out, move focus, and pause or restart the activity's idle and shelf callbacks.
 * When darkMode (set from shouldUseSimpleGlass) is on, a downscaled image of the screen around the
 * panel is drawn and handed to blurExecutor, or a video wallpaper frame is used directly;
 * onWallpaperCaptured stores its pixels and computeBlurs derives each glass target's ink style
 * from them. refreshState rebuilds backgrounds and caches only when a key of glass settings
 * changes, and generation is bumped on each such change and passed to every BlurTask.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ControlCenter {
    public final HomeActivity activity;
    public final FrameLayout rootLayout;
    public final HomeActivity context;
    public final TvHomePrefs themeSettings;
    public final View scrim;
    public final LinearLayout panel;
    public final LinearLayout mediaPanel;
    /**
     * Tile gap of 12dp in pixels; it is used between grid cells, between rows and as the media
     * section's top margin.
     */
    public final int spacing;
    public final int buttonSize;
    /**
     * Exact width of four buttons with three gaps between them. If dpToPx gives 24 and 94 pixels,
     * this is 24*3 + 94*4 = 448 px; the panel's frame width is this plus twice the padding.
     */
    public final int gridWidth;
    public final ChannelItemView brightnessSlider;
    public final ChannelItemView volumeSlider;
    public final ControlTile wifiTile;
    public final ControlTile previousTile;
    public final ControlTile nextTile;
    public final ControlTile memoryTile;
    public final ControlTile inputTile;
    public final ControlTile nowPlayingTile;
    public final ExecutorService infoExecutor;
    public List speakerList;
    public String outputType;
    public final InputEventHub wallpaperLoader;
    public final ArrayList sliders;
    public final TaskRunnable2 layoutRunnable;
    /**
     * True from show() until hide(). It gates onWallpaperCaptured and decides whether refreshState
     * and requestRefresh post refreshTask.
     */
    public boolean visible;
    /**
     * Copied from shouldUseSimpleGlass, not from the UI night mode that isDarkMode() reads. When
     * true the panel uses a glass background and backdrop capture; when false it uses
     * panelBackground and the scrim.
     */
    public boolean darkMode;
    /**
     * Copied from isExtremeGlass. It picks a capture scale of 0.5 instead of 0.25, the
     * glassDrawable background, the no-clip outline mode and the wallpaper branch of
     * createColorFilter.
     */
    public boolean wallpaperActive;
    public Bitmap wallpaperBitmap;
    /**
     * ARGB copy of wallpaperBitmap, width*height entries in row order. onWallpaperCaptured
     * refreshes it when its size no longer fits or pixelCacheUntil has passed.
     */
    public int[] wallpaperPixels;
    public final Shader[] shaders;
    public final GradientDrawable panelBackground;
    public final int cornerRadius;
    public final int smallGap;
    public final RadialGradient highlightGradient;
    public final Paint blendPaint;
    public final Matrix mapMatrix;
    public final HashMap shaderCache;
    public final Paint antiAliasPaint;
    public final ArrayList blurTargets;
    /**
     * Bitmap pixels per root-layout pixel for the current wallpaperBitmap. Root coordinates map to
     * bitmap pixels as (x - wallpaperOffsetX) * blurScale.
     */
    public float blurScale;
    /**
     * Uptime in milliseconds until which wallpaperPixels may be reused without reading the bitmap
     * again.
     */
    public long pixelCacheUntil;
    /**
     * Set by onWallpaperCaptured and cleared by refreshState. While it is set and isDarkMode() is
     * true, computeBlurs replaces each extracted style with a fixed-color copy.
     */
    public boolean blurReady;
    /**
     * Set just before a BlurTask is queued. startBackgroundCapture returns at once while it is
     * set, so at most one capture it starts is pending at a time.
     */
    public boolean blurInProgress;
    public final ExecutorService blurExecutor;
    /**
     * Incremented on each settings rebuild, captured image and refresh request.
     * startBackgroundCapture hands the value current at capture time to its BlurTask.
     */
    public int generation;
    /**
     * Joined glass settings from the last rebuild. refreshState compares a fresh key against it to
     * skip work when nothing has changed.
     */
    public String stateKey;
    /**
     * True when the backdrop should be captured again. show() starts a capture if this is set or
     * no bitmap exists, and onWallpaperCaptured clears it.
     */
    public boolean needsRedraw;
    /**
     * Offset in root pixels of the scaled wallpaper's left and top edges. It is negative when the
     * image overhangs the root and is cropped equally on both sides.
     */
    public float wallpaperOffsetX;
    public float wallpaperOffsetY;
    public final MediaSessionRunnable refreshTask;
    public BitmapShader wallpaperShader;
    public TintedBitmapRenderer wallpaperRenderer;
    public final GlassDrawable glassDrawable;
    public final HashMap filterCache;
    public final ColorMatrix saturationMatrix;
    public final HashMap matrixCache;
    public final ChoreographerAnimator animationRunner;
    /**
     * Keeps updateStatusLabels from queuing a second info task while one is outstanding.
     */
    public boolean infoRequested;
    public final GlassInkTextView statusLabel;
    /**
     * When true, updateStatusLabels, onWallpaperCaptured, requestRefresh and
     * startBackgroundCapture return at once without doing anything.
     */
    public boolean captureDisabled;
    /**
     * Start circle of the next revealFrom animation, in panel coordinates. A revealProgress of 0
     * marks the first reveal after show() reset it.
     */
    public float revealStartX;
    public float revealStartY;
    public float revealStartRadius;
    public float revealProgress;
    /** Set by HomeActivity.onDestroy: the panel no longer opens and late results are dropped. */
    public boolean destroyed;
    public final MediaWatcher mediaWatcher = new MediaWatcher(this);
    /** Run after the panel opens and after it closes. */
    public Runnable onOpen;
    public Runnable onClose;
    /** The home view that had the focus when the panel opened. */
    public View focusBefore;
    /** The tile whose action ran last. */
    public ControlTile pendingTile;
    /** Icons of playing apps by package, loaded on iconExecutor. */
    public final HashMap iconCache = new HashMap();
    public final ArrayList tiles = new ArrayList();
    public final ExecutorService iconExecutor = Executors.newSingleThreadExecutor();

    /**
     * The constructor builds the view tree, attaches the panel to rootLayout, registers layout and
     * focus listeners, and ends with refreshState. That first refreshState always passes its
     * early-return check because the panel's tag is still null, so the background is set here.
     */
    public ControlCenter(HomeActivity activity, FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.activity = activity;
        context = activity;
        themeSettings = new TvHomePrefs(activity);
        spacing = HomeHelpers.dpToPx(activity, 12);
        buttonSize = HomeHelpers.dpToPx(activity, 47);
        gridWidth = spacing * 3 + buttonSize * 4;
        darkMode = themeSettings.shouldUseSimpleGlass(activity);
        wallpaperActive = themeSettings.isExtremeGlass();
        blurTargets = new ArrayList();
        blurScale = 0.25f;
        blurExecutor = Executors.newSingleThreadExecutor();
        stateKey = "";
        needsRedraw = true;
        refreshTask = new MediaSessionRunnable(this, (byte) 3);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1.5f);
        // Saturation of 1.5 is applied first, then each RGB channel is scaled by 0.88 and offset
        // by 22. A gray of 100 is unchanged by saturation and becomes 0.88*100 + 22 = 110; black
        // becomes 22 and white about 246. createColorFilter falls back to this matrix outside
        // wallpaper mode.
        cm.postConcat(new ColorMatrix(new float[]{0.88f, 0.0f, 0.0f, 0.0f, 22.0f, 0.0f, 0.88f, 0.0f, 0.0f, 22.0f, 0.0f, 0.0f, 0.88f, 0.0f, 22.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        saturationMatrix = cm;
        matrixCache = new HashMap();

        View scrimView = new View(activity);
        // A faint black scrim that stays transparent until show() fades it in. Its Z of 100dp sits
        // under the panel's 101dp, so the panel draws above it. The null outline provider means
        // neither view casts an elevation shadow.
        scrimView.setBackgroundColor(Color.argb(0x20, 0, 0, 0));
        scrimView.setAlpha(0.0f);
        scrimView.setTranslationZ(HomeHelpers.dpToPx(activity, 100));
        scrimView.setOutlineProvider(null);
        scrim = scrimView;

        LinearLayout panelLayout = new LinearLayout(activity);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setClipChildren(false);
        panelLayout.setClipToPadding(false);
        panelLayout.setTranslationZ(HomeHelpers.dpToPx(activity, 101));
        panelLayout.setOutlineProvider(null);
        // INVISIBLE still measures and lays the panel out, so it has a width and position before
        // the first show(). startBackgroundCapture needs both for its capture region, and show()
        // needs them for the pivot.
        panelLayout.setVisibility(View.INVISIBLE);
        panelLayout.setAlpha(1.0f);
        panel = panelLayout;
        // Rounded opaque-ish background used when darkMode is false; refreshState swaps it in and
        // out.
        panelBackground = HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(activity, 28), Color.argb(0xE4, 30, 30, 34));

        animationRunner = new ChoreographerAnimator();
        // The gradient is centred at the origin with radius 1. It must be given a local matrix to
        // cover any drawn area larger than a pixel.
        highlightGradient = new RadialGradient(0.0f, 0.0f, 1.0f, new int[]{Color.argb(60, 255, 255, 255), Color.argb(95, 255, 255, 255), Color.argb(40, 255, 255, 255), 0}, new float[]{0.0f, 0.32f, 0.6f, 1.0f}, Shader.TileMode.CLAMP);

        Paint addPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ADD sums source and destination color channels, so whatever this paint draws only
        // brightens the pixels under it.
        addPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        blendPaint = addPaint;

        mapMatrix = new Matrix();
        cornerRadius = HomeHelpers.dpToPx(activity, 10);
        smallGap = HomeHelpers.dpToPx(activity, 2);
        shaderCache = new HashMap();
        antiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        glassDrawable = new GlassDrawable(this);
        filterCache = new HashMap();
        shaders = new Shader[17];

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipChildren(false);

        LinearLayout mediaLayout = new LinearLayout(activity);
        mediaLayout.setOrientation(LinearLayout.VERTICAL);
        mediaLayout.setClipChildren(false);
        mediaPanel = mediaLayout;

        LinearLayout container2 = new LinearLayout(activity);
        container2.setOrientation(LinearLayout.VERTICAL);
        container2.setClipChildren(false);
        // Defaults before any output information arrives: an empty speaker list and a "speaker"
        // output type.
        speakerList = LayerTheme.EMPTY;
        outputType = "speaker";

        statusLabel = HomeHelpers.createTextView(activity, 11.0f, Color.argb(0xBE, 255, 255, 255), 0, 12);
        sliders = new ArrayList();
        infoExecutor = Executors.newSingleThreadExecutor();
        wallpaperLoader = new InputEventHub(activity);
        layoutRunnable = new TaskRunnable2(this, (byte) 2);

        // The panel's children are stacked in this order: the control grid container, then the
        // media section (GONE until shown), then the status label.
        panel.addView(container, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(-1, -2);
        mediaParams.topMargin = spacing;
        panel.addView(mediaPanel, mediaParams);
        mediaPanel.setVisibility(View.GONE);

        LinearLayout powerCol = new LinearLayout(activity);
        powerCol.setOrientation(LinearLayout.HORIZONTAL);
        powerCol.setClipChildren(false);
        // The power tile is two buttons plus one gap tall, so it matches the network and dark
        // tiles stacked in the column beside it. Both columns have weight 1, so each takes half
        // the grid width.
        ControlTile powerTile = new ControlTile(this, AppContext.getString(R.string.i18n_controlcenter_001), R.drawable.ic_power, IconShape.TILE, -1, new ControlCenterAction(this, (byte) 0));
        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(0, buttonSize * 2 + spacing, 1.0f);
        tileParams.setMarginEnd(spacing);
        powerCol.addView(powerTile, tileParams);

        LinearLayout wifiCol = new LinearLayout(activity);
        wifiCol.setOrientation(LinearLayout.VERTICAL);
        wifiCol.setClipChildren(false);
        wifiTile = new ControlTile(this, AppContext.getString(R.string.i18n_controlcenter_004), R.drawable.ic_wifi, IconShape.CAPSULE, Color.rgb(48, 222, 239), new ControlCenterAction(this, (byte) 1));
        wifiCol.addView(wifiTile, new LinearLayout.LayoutParams(-1, buttonSize));
        ControlTile darkTile = new ControlTile(this, AppContext.getString(R.string.i18n_controlcenter_005), R.drawable.ic_moon, IconShape.CAPSULE, -1, new ControlCenterAction(this, (byte) 2));
        LinearLayout.LayoutParams darkParams = new LinearLayout.LayoutParams(-1, buttonSize);
        darkParams.topMargin = spacing;
        wifiCol.addView(darkTile, darkParams);
        powerCol.addView(wifiCol, new LinearLayout.LayoutParams(0, -2, 1.0f));
        container.addView(powerCol);

        LinearLayout actionRow = new LinearLayout(activity);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setClipChildren(false);
        // addTile gives every tile after the first a start margin, so the four round tiles fill
        // gridWidth exactly.
        memoryTile = addTile(this, actionRow, AppContext.getString(R.string.i18n_controlcenter_006), R.drawable.ic_memory, new ControlCenterAction(this, (byte) 3));
        addTile(this, actionRow, AppContext.getString(R.string.i18n_controlcenter_007), R.drawable.ic_photo, new ControlCenterAction(this, (byte) 4));
        addTile(this, actionRow, AppContext.getString(R.string.i18n_controlcenter_008), R.drawable.ic_restart, new ControlCenterAction(this, (byte) 5));
        addTile(this, actionRow, AppContext.getString(R.string.i18n_controlcenter_011), R.drawable.ic_gear, new ControlCenterAction(this, (byte) 6));
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, -2);
        actionParams.topMargin = spacing;
        container.addView(actionRow, actionParams);

        sliders.add(brightnessSlider = new ChannelItemView(this, R.drawable.ic_sun, AppContext.getString(R.string.i18n_controlcenter_012), 25, new SliderAction(this, (byte) 0)));
        LinearLayout.LayoutParams brightnessParams = new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(activity, 38));
        brightnessParams.topMargin = spacing;
        container.addView(brightnessSlider, brightnessParams);

        sliders.add(volumeSlider = new ChannelItemView(this, R.drawable.ic_volume, AppContext.getString(R.string.i18n_controlcenter_013), 50, new SliderAction(this, (byte) 1)));
        LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(activity, 38));
        volumeParams.topMargin = spacing;
        container.addView(volumeSlider, volumeParams);

        inputTile = new ControlTile(this, AppContext.getString(R.string.i18n_controlcenter_014), R.drawable.ic_input, IconShape.CAPSULE, -1, new ControlCenterAction(this, (byte) 12));
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, buttonSize);
        inputParams.topMargin = spacing;
        container.addView(inputTile, inputParams);

        // The media labels come from activity.getString, while the grid labels above come from
        // AppContext.getString.
        nowPlayingTile = new ControlTile(this, activity.getString(R.string.tvos_now_playing), R.drawable.ic_volume, IconShape.CAPSULE, -1, new ControlCenterAction(this, (byte) 13));
        LinearLayout.LayoutParams nowPlayingParams = new LinearLayout.LayoutParams(-1, buttonSize);
        nowPlayingParams.topMargin = spacing;
        mediaPanel.addView(nowPlayingTile, nowPlayingParams);

        LinearLayout playbackRow = new LinearLayout(activity);
        playbackRow.setOrientation(LinearLayout.HORIZONTAL);
        playbackRow.setGravity(Gravity.CENTER_HORIZONTAL);
        previousTile = new ControlTile(this, activity.getString(R.string.tvos_media_previous), R.drawable.ic_skip_previous, IconShape.ROUND, -1, new ControlCenterAction(this, (byte) 14));
        ControlTile playPauseTile = new ControlTile(this, activity.getString(R.string.tvos_media_play_pause), R.drawable.ic_play_arrow, IconShape.ROUND, -1, new ControlCenterAction(this, (byte) 15));
        nextTile = new ControlTile(this, activity.getString(R.string.tvos_media_next), R.drawable.ic_skip_next, IconShape.ROUND, -1, new ControlCenterAction(this, (byte) 16));
        // Every playback tile, the last included, gets an end margin, so the centred group carries
        // one trailing gap.
        for (ControlTile playbackTile : new ControlTile[]{previousTile, playPauseTile, nextTile}) {
            LinearLayout.LayoutParams playbackTileParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            playbackTileParams.setMarginEnd(spacing);
            playbackRow.addView(playbackTile, playbackTileParams);
        }
        LinearLayout.LayoutParams playbackParams = new LinearLayout.LayoutParams(-1, buttonSize);
        playbackParams.topMargin = spacing;
        mediaPanel.addView(playbackRow, playbackParams);

        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
        statusParams.topMargin = HomeHelpers.dpToPx(context, 10);
        panel.addView(statusLabel, statusParams);

        int padding = HomeHelpers.dpToPx(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        // The frame is the grid plus padding on both sides. Subtracting the padding from the
        // margins puts the grid content itself 66dp from the top and 32dp from the end. For
        // example, with 32 px padding and a 132 px target, the top margin is 100 px.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(padding * 2 + gridWidth, -2, Gravity.TOP | Gravity.END);
        frameParams.topMargin = HomeHelpers.dpToPx(context, 66) - padding;
        frameParams.setMarginEnd(HomeHelpers.dpToPx(context, 32) - padding);
        rootLayout.addView(panel, frameParams);

        // These hooks run outside this class: one on every panel layout change, one once after the
        // first layout pass, and one on each focus change anywhere under rootLayout.
        panel.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));
        panel.post(new MediaSessionRunnable(this, (byte) 6));
        rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusListener(this));

        statusLabel.setShadowLayer(HomeHelpers.dpToPx(context, 3), 0.0f, 0.0f, Color.BLACK);
        refreshState();
    }

    /**
     * Creates a round buttonSize square tile and appends it to parent. The start margin (gridWidth
     * - 4*buttonSize)/3 reduces to spacing. With 448 and 94 px it is (448-376)/3 = 24, which is
     * exactly spacing, and the first tile gets none.
     */
    public static final ControlTile addTile(ControlCenter center, LinearLayout parent, String label, int iconResId, DeferredAction2 action) {
        ControlTile tile = new ControlTile(center, label, iconResId, IconShape.ROUND, -1, action);
        int params = center.buttonSize;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params, params);
        if (parent.getChildCount() > 0) {
            layoutParams.setMarginStart((center.gridWidth - params * 4) / 3);
        }
        parent.addView(tile, layoutParams);
        return tile;
    }

    /**
     * Animates a reveal circle toward the view's centre over 300 ms, only when darkMode is on.
     * Sliders use a scale of 0.5 and everything else 1. The target radius is half the view's
     * larger side plus 110dp; for a 94 px tile with 220 px it is 47 + 220 = 267. The animation
     * starts from the current reveal fields, and firstReveal is true when progress is still 0.
     */
    public static void revealFrom(ControlCenter center, View view) {
        float scale = view instanceof ChannelItemView ? 0.5f : 1.0f;
        if (!center.darkMode) {
            return;
        }
        if (view.getWidth() == 0) {
            // Not laid out yet; retry once it has a size.
            view.post(new TaskDispatcher2(view, center, (byte) 5));
            return;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Converts the view's bounds into panel coordinates so the circle centre is measured in
        // the same space as the stored reveal start.
        center.panel.offsetDescendantRectToMyCoords(view, rect);
        float targetX = rect.exactCenterX();
        float targetY = rect.exactCenterY();
        float targetRadius = Math.max(view.getWidth(), view.getHeight()) * 0.5f + HomeHelpers.dpToPx(center.context, 110);
        float startX = center.revealStartX;
        float startY = center.revealStartY;
        float startRadius = center.revealStartRadius;
        float progress = center.revealProgress;
        boolean firstReveal = progress == 0.0f;
        ChoreographerAnimator.startDefault(center.animationRunner, 300L, null, new RevealUpdate(center, firstReveal, targetX, startX, targetY, startY, targetRadius, startRadius, progress, scale), 6);
    }

    /**
     * Does nothing if the panel is already visible or the home screen is gone. refreshState() runs while visible is still
     * false, so it does not queue refreshTask. layoutRunnable is posted at the end instead.
     */
    public final void show() {
        if (visible || destroyed) {
            return;
        }
        // Remembers where focus was on the home screen before the panel opens.
        focusBefore = rootLayout.findFocus();
        refreshState();
        visible = true;
        // Stops any running reveal and home-screen timers, plus any half-finished show or hide
        // animation, so the new entry animation starts from a known state.
        animationRunner.cancel();
        revealProgress = 0.0f;
        activity.handler.removeCallbacks(activity.frameIdle);
        activity.handler.removeCallbacks(activity.shelfRotate);
        panel.animate().cancel();
        scrim.animate().cancel();
        updateStatusLabels();
        // Keeps focus from moving to home-screen views while the panel is open; hide() releases
        // it.
        activity.blockFocus(true);
        // The scrim is added only once, since a parent means it is already attached, and only for
        // the non-glass panel.
        if (scrim.getParent() == null && !darkMode) {
            rootLayout.addView(scrim, new FrameLayout.LayoutParams(-1, -1));
        }
        panel.bringToFront();
        // Starts a new backdrop capture if settings changed or none exists. This runs before the
        // entry animation, while the panel still has its laid-out size.
        if (darkMode && (needsRedraw || wallpaperBitmap == null)) {
            startBackgroundCapture();
        }
        panel.setVisibility(View.VISIBLE);
        // The entry pose is transparent, shifted 24dp toward the end and scaled to 97%. The pivot
        // is the top-right corner of the padded content, so the panel grows out from that corner.
        panel.setAlpha(0.0f);
        panel.setTranslationX(HomeHelpers.dpToPx(context, 24));
        panel.setScaleX(0.97f);
        panel.setScaleY(0.97f);
        panel.setPivotX((float) panel.getWidth() - panel.getPaddingRight());
        panel.setPivotY(panel.getPaddingTop());
        scrim.animate().alpha(1.0f).setDuration(220L).start();
        panel.animate().alpha(1.0f).translationX(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(320L).setInterpolator(Easing.EASE_OUT).setUpdateListener(new AnimatorUpdateHandler(this, (byte) 0)).start();
        // Focus always lands on the memory tile, the first of the four round action tiles.
        memoryTile.requestFocus();
        // Removing first means repeated opens keep at most one pending layoutRunnable.
        rootLayout.removeCallbacks(layoutRunnable);
        rootLayout.post(layoutRunnable);
        if (onOpen != null) {
            onOpen.run();
        }
    }

    /**
     * The home screen came back to the front: settings may have changed the glass, and the ADB,
     * network, volume and inputs may have changed while away.
     */
    public final void resume() {
        if (destroyed) {
            return;
        }
        refreshState();
        if (visible) {
            updateStatusLabels();
        }
    }

    /**
     * Does nothing if the panel is already hidden. visible is cleared first so that refreshes and
     * captures arriving during the exit animation stop posting work.
     */
    public final void hide() {
        if (!visible) {
            return;
        }
        visible = false;
        rootLayout.removeCallbacks(layoutRunnable);
        // Each slider's animation is cancelled and its shown progress snapped to currentValue, so
        // reopening does not show a stale half-finished slide.
        ChannelItemView brightness = brightnessSlider;
        ValueAnimator brightnessAnimator = brightness.animator;
        if (brightnessAnimator != null) {
            brightnessAnimator.cancel();
        }
        brightness.animator = null;
        brightness.progress = brightness.currentValue;
        brightness.applyColors();
        ChannelItemView volume = volumeSlider;
        ValueAnimator volumeAnimator = volume.animator;
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
        }
        volume.animator = null;
        volume.progress = volume.currentValue;
        volume.applyColors();
        scrim.animate().alpha(0.0f).setDuration(180L).start();
        // The exit mirrors the entry pose over 200 ms. The MediaSessionRunnable end action runs
        // only when the fade completes.
        panel.animate().alpha(0.0f).translationX(HomeHelpers.dpToPx(context, 24)).scaleX(0.97f).scaleY(0.97f).setDuration(200L).setUpdateListener(new AnimatorUpdateHandler(this, (byte) 1)).withEndAction(new MediaSessionRunnable(this, (byte) 1)).start();
        // Gives focus back to the home grid at selectedIndex and restarts the idle and
        // shelf-rotation timers that show() removed.
        activity.blockFocus(false);
        activity.focusTile(activity.selectedIndex);
        activity.scheduleFrameIdle(true);
        activity.scheduleShelfRotate();
        focusBefore = null;
        if (onClose != null) {
            onClose.run();
        }
    }

    /**
     * Runs two animations together: the drawable's glow from its current pressProgress (280 ms in,
     * 200 ms out), and the view's scale to the given factor on focus or back to 1 (260 ms with
     * EMPHASIZED in, 200 ms with EASE_OUT out).
     */
    public final void animateFocus(View view, AnimatedDrawable drawable, boolean focused, float scale) {
        float from = drawable.pressProgress;
        ChoreographerAnimator.startDefault(drawable.glowA, focused ? 280L : 200L, null, new GlowProgressUpdate(drawable, from, focused, (byte) 0), 6);
        HomeHelpers.animateFocus(view, focused ? scale : 1.0f, focused ? 260L : 200L, focused ? Easing.EMPHASIZED : Easing.EASE_OUT, null, new InputCallback(this, view, (byte) 1), 8);
    }

    /**
     * If isAdbOk() is true the action runs at once. Otherwise action is not invoked here; an
     * overlay dialog opens whose first button runs ControlCenterAction code 11 and whose second
     * runs ValueProvider code 1.
     */
    public final void runWithConfirm(DeferredAction2 action) {
        if (themeSettings.isAdbOk()) {
            action.invoke();
            return;
        }
        OverlayDialog overlayDialog = new OverlayDialog(rootLayout);
        overlayDialog.titleView.setText(AppContext.getString(R.string.i18n_controlcenter_028));
        overlayDialog.setMessage(AppContext.getString(R.string.i18n_controlcenter_029));
        OverlayDialog.addButton(overlayDialog, AppContext.getString(R.string.i18n_controlcenter_030), null, new ControlCenterAction(this, (byte) 11), 6);
        OverlayDialog.addButton(overlayDialog, AppContext.getString(R.string.i18n_controlcenter_031), null, new ValueProvider((byte) 1), 6);
        activity.showPanel(overlayDialog, null);
    }

    /**
     * Does nothing while capture is disabled. The status text is empty when isAdbOk() holds, and
     * the label is then GONE, so it takes no space under the grid.
     */
    public final void updateStatusLabels() {
        if (captureDisabled) {
            return;
        }
        String status;
        if (themeSettings.isAdbOk()) {
            status = "";
        } else {
            Context appContext = AppContext.applicationContext;
            if (appContext == null) {
                // Each localized lookup needs AppContext.applicationContext; if it is missing,
                // Errors.fail is called and the rest of the update is skipped.
                Errors.fail("I18n.initialize() must run in App.onCreate()");
                return;
            }
            status = HttpUtils.getResourceString(appContext, R.string.i18n_controlcenter_017);
        }
        statusLabel.setText(status);
        statusLabel.setVisibility(statusLabel.getText().length() == 0 ? View.GONE : View.VISIBLE);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps;
        // Any failure reading the active network, including a missing manager or network, is
        // treated as no network: caps stays null.
        try {
            caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        } catch (Throwable e) {
            caps = null;
        }
        // An ethernet transport switches the tile title to a localized string; every other case,
        // no network included, shows "Wi-Fi". The subtitle is picked only by whether caps is null.
        boolean isEthernet = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        String title;
        if (isEthernet) {
            Context titleContext = AppContext.applicationContext;
            if (titleContext == null) {
                Errors.fail("I18n.initialize() must run in App.onCreate()");
                return;
            }
            title = HttpUtils.getResourceString(titleContext, R.string.i18n_controlcenter_018);
        } else {
            title = "Wi-Fi";
        }
        wifiTile.titleText.setText(title);
        Context subtitleContext = AppContext.applicationContext;
        if (subtitleContext == null) {
            Errors.fail("I18n.initialize() must run in App.onCreate()");
            return;
        }
        wifiTile.subtitleText.setText(HttpUtils.getResourceString(subtitleContext, caps == null ? R.string.i18n_controlcenter_019 : R.string.i18n_controlcenter_020));
        wifiTile.subtitleText.setVisibility(View.VISIBLE);
        // The info task is queued at most once at a time: StateUpdate clears infoRequested when
        // it shows the results.
        if (!infoRequested) {
            infoRequested = true;
            infoExecutor.execute(new MediaSessionRunnable(this, (byte) 0));
        }
    }

    /**
     * Accepts a captured backdrop only while the panel is open with both glass settings on and the
     * root laid out. blurScale is the smaller width or height ratio and the image is centred. For
     * example, a 960x600 bitmap on a 1920x1080 root gives min(0.5, 0.556) = 0.5, offset X = (1920
     * - 1920)/2 = 0 and offset Y = (1080 - 1200)/2 = -60.
     */
    public final void onWallpaperCaptured(Bitmap wallpaper) {
        if (captureDisabled || !visible || !darkMode || !wallpaperActive || rootLayout.getWidth() <= 0) {
            return;
        }
        generation++;
        wallpaperBitmap = wallpaper;
        blurScale = Math.min((float) wallpaper.getWidth() / rootLayout.getWidth(), (float) wallpaper.getHeight() / rootLayout.getHeight());
        wallpaperOffsetX = (rootLayout.getWidth() - wallpaper.getWidth() / blurScale) / 2.0f;
        wallpaperOffsetY = (rootLayout.getHeight() - wallpaper.getHeight() / blurScale) / 2.0f;
        blurReady = true;
        needsRedraw = false;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Reuse the cached pixels for up to 160 ms while the bitmap size is unchanged.
        if (uptimeMillis >= pixelCacheUntil || wallpaperPixels == null || wallpaperPixels.length != wallpaper.getWidth() * wallpaper.getHeight()) {
            int[] pixels = new int[wallpaper.getWidth() * wallpaper.getHeight()];
            wallpaper.getPixels(pixels, 0, wallpaper.getWidth(), 0, 0, wallpaper.getWidth(), wallpaper.getHeight());
            wallpaperPixels = pixels;
            pixelCacheUntil = uptimeMillis + 160;
            // Styles are recomputed only when fresh pixels were read; otherwise the views are just
            // redrawn with their current styles.
            computeBlurs();
        }
        invalidateBlurs();
    }

    /**
     * Marks the backdrop stale and, in glass mode, reschedules refreshTask 80 ms out. Removing it
     * before posting means a burst of calls yields one run 80 ms after the last. Nothing is posted
     * while the panel is hidden.
     */
    public final void requestRefresh() {
        if (captureDisabled) {
            return;
        }
        generation++;
        if (darkMode && wallpaperActive) {
            panel.invalidate();
        }
        needsRedraw = true;
        if (darkMode) {
            rootLayout.removeCallbacks(refreshTask);
            if (visible) {
                rootLayout.postDelayed(refreshTask, 80L);
            }
        }
    }

    /**
     * Returns early without a bitmap or pixels. For each laid-out glass target it maps the view's
     * bounds into root coordinates, then into bitmap pixels; a left edge of 1000 with offset 0 and
     * scale 0.5 becomes 500. It then extracts an ItemStyle from that pixel area and records
     * {initialChildCount, top within panel, area, alpha}.
     */
    public final void computeBlurs() {
        int[] pixels;
        Bitmap bitmap = wallpaperBitmap;
        if (bitmap == null || (pixels = wallpaperPixels) == null) {
            return;
        }
        RectF rectF = new RectF();
        Matrix matrix = new Matrix();
        ArrayList arrayList = new ArrayList();
        Iterator it = blurTargets.iterator();
        while (it.hasNext()) {
            AnimatedDrawable glowBorderDrawable = (AnimatedDrawable) it.next();
            int i = glowBorderDrawable.initialChildCount;
            View view = glowBorderDrawable.parent;
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
                buildRelativeMatrix(view, matrix);
                matrix.mapRect(rectF);
                int round = AppContext.round((rectF.left - wallpaperOffsetX) * blurScale);
                int round2 = AppContext.round((rectF.top - wallpaperOffsetY) * blurScale);
                int round3 = AppContext.round((rectF.right - wallpaperOffsetX) * blurScale);
                int round4 = AppContext.round((rectF.bottom - wallpaperOffsetY) * blurScale);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                ItemStyle itemStyle = glowBorderDrawable.normalColors;
                // A DEFAULT style counts as no hint. In that case a saved ink choice for this
                // target and night mode, if one exists, seeds a default theme for the extraction.
                if (StringUtils.areEqual(itemStyle, ItemStyle.DEFAULT)) {
                    itemStyle = null;
                }
                if (itemStyle == null) {
                    Boolean glassInk = themeSettings.getGlassInk("control:" + i + ":" + isDarkMode());
                    if (glassInk != null) {
                        itemStyle = DeviceGuard.makeDefaultTheme(0.5f, 0.0f, glassInk, isDarkMode(), 76);
                    }
                }
                ItemStyle theme = DeviceGuard.extractTheme(pixels, width, height, round, round2, round3, round4, itemStyle, isDarkMode() && !blurReady, themeSettings.getGlassTint(isDarkMode()));
                // In night mode with a ready backdrop, the extracted style is overridden with a
                // fixed color constant.
                if (isDarkMode() && blurReady) {
                    theme = ItemStyle.copyWith(theme, 0.0f, 0.0f, -15461352, true, 0.0f, 751);
                }
                glowBorderDrawable.focusColors = theme;
                // Sums getTop up the parent chain to the panel, giving the untransformed vertical
                // position used to group rows. The walk stops if it runs out of View parents.
                float top = 0.0f;
                View view2 = view;
                while (view2 != panel) {
                    top += view2.getTop();
                    ViewParent parent = view2.getParent();
                    view2 = parent instanceof View ? (View) parent : null;
                    if (view2 == null) {
                        break;
                    }
                }
                arrayList.add(new float[]{i, top, rectF.width() * rectF.height(), theme.alpha});
            }
        }
        // Group targets lying on the same row so they share one ink decision.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            float[] fArr = (float[]) it2.next();
            Integer roundToInt = AppContext.round(fArr[1] / HomeHelpers.dpToPx(context, 4.0f));
            Object obj = linkedHashMap.get(roundToInt);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(roundToInt, obj);
            }
            ((List) obj).add(fArr);
        }
        for (Object group : linkedHashMap.values()) {
            List list = (List) group;
            Iterator it3 = list.iterator();
            double d = 0.0d;
            while (it3.hasNext()) {
                d += ((float[]) it3.next())[2];
            }
            // The mean alpha is weighted by area, and the divisor is at least 1 so a zero total
            // cannot divide by zero. For two areas of 100 with alphas 0.5 and 0.54 the mean is
            // 0.52.
            double d2 = d < 1.0d ? 1.0d : d;
            Iterator it4 = list.iterator();
            double d3 = 0.0d;
            while (it4.hasNext()) {
                float[] fArr2 = (float[]) it4.next();
                d3 += fArr2[2] * fArr2[3];
            }
            double d4 = d3 / d2;
            // The first record's stored number is used as an index into blurTargets to read that
            // target's current style.
            ItemStyle itemStyle2 = ((AnimatedDrawable) blurTargets.get((int) ((float[]) CollectionUtils2.firstOf(list))[0])).normalColors;
            // Within 0.05 of 0.5 the row keeps the first target's existing dark flag, provided it
            // has a non-DEFAULT style; this is hysteresis, so a mean of 0.52 never flips it.
            // Otherwise the row is dark when the mean is 0.5 or more; a mean of 0.65 makes it
            // dark.
            boolean z = !StringUtils.areEqual(itemStyle2, ItemStyle.DEFAULT) && Math.abs(d4 - 0.5d) <= 0.05d ? itemStyle2.dark : d4 >= 0.5d;
            Iterator it5 = list.iterator();
            while (it5.hasNext()) {
                float[] fArr3 = (float[]) it5.next();
                AnimatedDrawable glowBorderDrawable2 = null;
                for (Object candidate : blurTargets) {
                    if (((AnimatedDrawable) candidate).initialChildCount == (int) fArr3[0]) {
                        glowBorderDrawable2 = (AnimatedDrawable) candidate;
                        break;
                    }
                }
                if (glowBorderDrawable2 != null) {
                    ItemStyle theme2;
                    // Each target's style gets its dark flag forced to the row decision. In night
                    // mode with a ready backdrop the fixed-color override is then applied again on
                    // top.
                    if (blurReady && isDarkMode()) {
                        theme2 = ItemStyle.copyWith(glowBorderDrawable2.focusColors, 0.0f, 0.0f, 0, false, 0.0f, 767);
                        if (theme2.dark != z) {
                            theme2 = DeviceGuard.makeTheme(theme2.alpha, 1.0f, theme2.mode, theme2.level, z, theme2.light, theme2.amount);
                        }
                        theme2 = ItemStyle.copyWith(theme2, 0.0f, 0.0f, -15461352, true, 0.0f, 751);
                    } else {
                        theme2 = glowBorderDrawable2.focusColors;
                        if (theme2.dark != z) {
                            theme2 = DeviceGuard.makeTheme(theme2.alpha, 1.0f, theme2.mode, theme2.level, z, theme2.light, theme2.amount);
                        }
                    }
                    // Only a changed style is applied: the glowB animation is cancelled,
                    // focusState is told, and the drawable redraws. When the host is in wallpaper
                    // mode and the old non-DEFAULT style differs in amount or dark, the change
                    // fades over 180 ms instead of jumping.
                    if (!StringUtils.areEqual(glowBorderDrawable2.currentColors, theme2)) {
                        ItemStyle itemStyle3 = glowBorderDrawable2.normalColors;
                        boolean z2 = glowBorderDrawable2.host.wallpaperActive && !StringUtils.areEqual(itemStyle3, ItemStyle.DEFAULT) && (!(itemStyle3.amount == theme2.amount) || !(itemStyle3.dark == theme2.dark));
                        glowBorderDrawable2.currentColors = theme2;
                        glowBorderDrawable2.glowB.cancel();
                        glowBorderDrawable2.normalColors = theme2;
                        if (glowBorderDrawable2.focusState != null) {
                            glowBorderDrawable2.focusState.invoke(theme2);
                        }
                        glowBorderDrawable2.invalidateSelf();
                        if (z2) {
                            ChoreographerAnimator.startDefault(glowBorderDrawable2.glowB, 180L, null, new FocusFadeUpdate(glowBorderDrawable2, itemStyle3, theme2, (byte) 0), 6);
                        }
                    }
                    // Every target's ink decision is saved under the same key that was read above,
                    // so the next extraction without a hint starts from it.
                    themeSettings.setGlassInk("control:" + glowBorderDrawable2.initialChildCount + ":" + isDarkMode(), glowBorderDrawable2.normalColors.dark);
                }
            }
        }
    }

    /**
     * Returns early while disabled, already capturing, not in glass mode, or before layout. In
     * wallpaper mode the video wallpaper's last frame is used directly when the shelf is hidden.
     * Otherwise the backdrop is drawn into a bitmap covering the panel plus 48dp on each side,
     * clamped to the root.
     */
    public final void startBackgroundCapture() {
        if (captureDisabled || blurInProgress || !darkMode || rootLayout.getWidth() == 0 || panel.getWidth() == 0) {
            return;
        }
        if (wallpaperActive) {
            Bitmap currentFrame = activity.shelfVisible ? null : activity.videoWallpaper.lastFrame;
            if (currentFrame != null) {
                onWallpaperCaptured(currentFrame);
                return;
            }
        }
        int round = HomeHelpers.dpToPx(context, 48);
        int max = Math.max(0, panel.getLeft() - round);
        int max2 = Math.max(0, panel.getTop() - round);
        int min = Math.min(rootLayout.getWidth(), panel.getRight() + round);
        int min2 = Math.min(rootLayout.getHeight(), panel.getBottom() + round);
        // The capture size is scaled by 0.25, or by 0.5 in wallpaper mode, and is at least 1 px on
        // each side. For example, a left of 1200 and right of 1888 with a 96 px margin on a 1920
        // root spans 1104 to 1920, giving 816 * 0.25 = 204 px.
        int round2 = AppContext.round(getBlurScale() * (min - max));
        if (round2 < 1) {
            round2 = 1;
        }
        int round3 = AppContext.round(getBlurScale() * (min2 - max2));
        int i = round3 < 1 ? 1 : round3;
        Bitmap createBitmap;
        try {
            createBitmap = Bitmap.createBitmap(round2, i, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // Scaling and then translating lets drawBackdrop draw in root coordinates while only
            // the captured region lands in the small bitmap.
            canvas.scale(getBlurScale(), getBlurScale());
            canvas.translate(-(float) max, -(float) max2);
            // If drawing fails or bitmap creation throws, the method returns before blurInProgress
            // is set, so a later call can try again.
            if (!activity.drawBackdrop(canvas)) {
                return;
            }
        } catch (RuntimeException e) {
            return;
        }
        // The generation, mode and scale are taken as they stand now and handed to BlurTask, which
        // runs on the single-thread blurExecutor.
        int i2 = generation;
        boolean z = wallpaperActive;
        float blurScale = getBlurScale();
        blurInProgress = true;
        Runnable blurTask = new BlurTask(round2, i, createBitmap, z, this, i2, max, max2, blurScale);
        blurExecutor.execute(blurTask);
    }

    public final boolean isDarkMode() {
        // 48 is the night-mode bit mask of uiMode and 32 is its night value, so this reads the
        // system night mode, which is separate from the darkMode field.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public final float getBlurScale() {
        return wallpaperActive ? 0.5f : 0.25f;
    }

    /**
     * Installs a glass drawable as the group's background and clips to its outline. The exception
     * is full glass (darkMode with wallpaperActive), where clipping is turned off.
     */
    public final AnimatedDrawable attachBlurBackground(ViewGroup viewGroup, float f, Callback callback) {
        AnimatedDrawable glowBorderDrawable = new AnimatedDrawable(this, viewGroup, f, callback);
        viewGroup.setBackground(glowBorderDrawable);
        viewGroup.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        viewGroup.setClipToOutline(!darkMode || !wallpaperActive);
        return glowBorderDrawable;
    }

    /**
     * Rebuilds glass state only when shouldUseSimpleGlass differs from darkMode or when the key of
     * extreme glass, night mode, tint and reduced transparency changes. The panel tag is null only
     * before the first call, which forces that call through.
     */
    public final void refreshState() {
        TvHomePrefs themeSettings = this.themeSettings;
        HomeActivity context = this.context;
        boolean zShouldUseSimpleGlass = themeSettings.shouldUseSimpleGlass(context);
        boolean zIsExtremeGlass = themeSettings.isExtremeGlass();
        String str = zIsExtremeGlass + ":" + isDarkMode() + ":" + themeSettings.getGlassTint(isDarkMode()) + ":" + themeSettings.isReducedTransparency(context);
        if (zShouldUseSimpleGlass == darkMode && str.equals(stateKey) && panel.getTag() != null) {
            return;
        }
        stateKey = str;
        panel.setTag(Boolean.TRUE);
        darkMode = zShouldUseSimpleGlass;
        wallpaperActive = zIsExtremeGlass;
        blurReady = false;
        generation++;
        filterCache.clear();
        matrixCache.clear();
        // The background is panelBackground without glass, glassDrawable with full glass, and no
        // background for simple glass alone.
        panel.setBackground(zShouldUseSimpleGlass ? (zIsExtremeGlass ? glassDrawable : null) : panelBackground);
        if (zShouldUseSimpleGlass) {
            // A wallpaper renderer is built only if an earlier bitmap exists. Leaving glass mode
            // drops all wallpaper data, so the next show() captures again.
            wallpaperRenderer = (zIsExtremeGlass && wallpaperBitmap != null) ? new TintedBitmapRenderer(rootLayout, wallpaperBitmap, new FocusRegion(wallpaperOffsetX, wallpaperOffsetY, getBlurScale())) : null;
        } else {
            wallpaperBitmap = null;
            wallpaperPixels = null;
            wallpaperShader = null;
            wallpaperRenderer = null;
        }
        // The targets' clipping follows the new mode, and their inner gradients and focus
        // callbacks are refreshed with their current normal styles.
        Iterator it = blurTargets.iterator();
        while (it.hasNext()) {
            AnimatedDrawable glowBorderDrawable = (AnimatedDrawable) it.next();
            glowBorderDrawable.parent.setClipToOutline(!zShouldUseSimpleGlass || !zIsExtremeGlass);
            glowBorderDrawable.createInnerGradient();
        }
        needsRedraw = true;
        if (zShouldUseSimpleGlass && zIsExtremeGlass) {
            panel.invalidate();
        }
        Iterator it2 = blurTargets.iterator();
        while (it2.hasNext()) {
            AnimatedDrawable glowBorderDrawable2 = (AnimatedDrawable) it2.next();
            if (glowBorderDrawable2.focusState != null) {
                glowBorderDrawable2.focusState.invoke(glowBorderDrawable2.normalColors);
            }
        }
        invalidateBlurs();
        // While the panel is open, the rebuilt state gets a fresh refresh 80 ms later.
        if (visible) {
            rootLayout.removeCallbacks(refreshTask);
            rootLayout.postDelayed(refreshTask, 80L);
        }
    }

    /**
     * Composes, from the view up to rootLayout, each view's own transform followed by its offset
     * in the parent less the parent's scroll. A view at left 20 inside a parent at left 100, with
     * no transforms or scroll, maps by a translation of 120. If a non-View parent is reached
     * first, the matrix holds only the steps done so far.
     */
    public final void buildRelativeMatrix(View view, Matrix matrix) {
        matrix.reset();
        while (view != rootLayout) {
            matrix.postConcat(view.getMatrix());
            ViewParent parent = view.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            if (parentView == null) {
                return;
            }
            matrix.postTranslate(view.getLeft() - parentView.getScrollX(), view.getTop() - parentView.getScrollY());
            view = parentView;
        }
    }

    /**
     * Builds a cached color filter from three inputs: the count i, f quantized to 16 steps, and
     * the style's level (8 steps) and tint (32 steps). The cache is cleared wholesale once it
     * holds more than 512 entries. For example, f = 0.5 gives step 8.
     */
    public final ColorMatrixColorFilter createColorFilter(int i, float f, ItemStyle itemStyle) {
        if (filterCache.size() > 512) {
            filterCache.clear();
        }
        int iClamp = MathUtils.coerceIn(AppContext.round(f * 16.0f), 0, 16);
        int i2 = wallpaperActive ? itemStyle == null ? 0 : itemStyle.dark ? 1 : 2 : 0;
        int iClamp2 = MathUtils.coerceIn(AppContext.round((itemStyle == null ? 0.0f : itemStyle.level) * 8), 0, 8);
        int i3 = (i2 * 9) + (wallpaperActive ? iClamp2 : 0);
        int iClamp3 = MathUtils.coerceIn(AppContext.round((wallpaperActive ? itemStyle == null ? 0.0f : (1.0f - (iClamp / 16.0f)) * DeviceGuard.shadowParams(itemStyle).tintAlpha : 0.0f) * 32), 0, 32);
        String str2 = (wallpaperActive ? 1 : 0) + ":" + i3 + ":" + iClamp3 + ":" + iClamp + ":" + i + ":" + (itemStyle == null ? null : Boolean.valueOf(itemStyle.light)) + ":" + (itemStyle == null ? null : Float.valueOf(itemStyle.amount)) + ":" + (itemStyle == null ? null : Integer.valueOf(itemStyle.color));
        ColorMatrixColorFilter colorMatrixColorFilter = (ColorMatrixColorFilter) filterCache.get(str2);
        if (colorMatrixColorFilter != null) {
            return colorMatrixColorFilter;
        }
        float f2 = iClamp / 16.0f;
        // Outside wallpaper mode, f = 0.5 and i = 0 give f3 = 0.5*34/255 ≈ 0.067 and f4 = 10/255 ≈
        // 0.039. That makes f9 ≈ 0.961*0.933 ≈ 0.897 with an offset of 10 per channel, applied
        // after saturationMatrix, because f7 is 0 there.
        float f3 = wallpaperActive ? 0.0f : (1.0f - f2) * 34.0f / 255.0f;
        float f4 = wallpaperActive ? i > 0 ? f2 * 0.46f : 0.0f : ((i * f2) + 10.0f) / 255.0f;
        float f5 = (1.0f - f4) * (1.0f - f3);
        float f6 = f4 * 255.0f;
        float f7 = iClamp3 / 32.0f;
        int color = itemStyle == null ? 0 : itemStyle.color;
        float f8 = 1.0f - f7;
        float f9 = f5 * f8;
        float f10 = f6 * f8;
        float fRedOf = (DeviceGuard.redOf(color) * f7) + f10;
        float fGreenOf = (DeviceGuard.greenOf(color) * f7) + f10;
        float fB = ((color & 255) * f7) + f10;
        ColorMatrix colorMatrix = null;
        if (wallpaperActive) {
            if (itemStyle == null) {
                itemStyle = ItemStyle.DEFAULT;
            }
            // Wallpaper-mode base matrices are cached by the style amount times 100, plus 151
            // times the sum of the light or dark flag bits and the level step.
            int iRound = AppContext.round(itemStyle.amount * 100.0f) + (((itemStyle.light ? 32 : itemStyle.dark ? 16 : 0) + iClamp2) * 151);
            ColorMatrix colorMatrix2 = (ColorMatrix) matrixCache.get(Integer.valueOf(iRound));
            if (colorMatrix2 == null) {
                Recipe recipeShadowParams = DeviceGuard.shadowParams(ItemStyle.copyWith(itemStyle, 0.0f, iClamp2 / 8.0f, 0, false, 0.0f, 1019));
                float f11 = recipeShadowParams.brightness;
                colorMatrix2 = new ColorMatrix();
                colorMatrix2.setSaturation(recipeShadowParams.saturation);
                colorMatrix2.postConcat(new ColorMatrix(new float[]{f11, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f11, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f11, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
                matrixCache.put(iRound, colorMatrix2);
            }
            colorMatrix = colorMatrix2;
        }
        if (colorMatrix == null) {
            colorMatrix = saturationMatrix;
        }
        // The base matrix is copied before the scale-and-tint step is concatenated, so cached
        // matrices and saturationMatrix are never changed.
        ColorMatrix colorMatrix3 = new ColorMatrix(colorMatrix);
        colorMatrix3.postConcat(new ColorMatrix(new float[]{f9, 0.0f, 0.0f, 0.0f, fRedOf, 0.0f, f9, 0.0f, 0.0f, fGreenOf, 0.0f, 0.0f, f9, 0.0f, fB, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        ColorMatrixColorFilter colorMatrixColorFilter2 = new ColorMatrixColorFilter(colorMatrix3);
        filterCache.put(str2, colorMatrixColorFilter2);
        return colorMatrixColorFilter2;
    }

    /**
     * Asks each glass target's host view to redraw with the current styles.
     */
    public final void invalidateBlurs() {
        Iterator it = blurTargets.iterator();
        while (it.hasNext()) {
            ((AnimatedDrawable) it.next()).parent.invalidate();
        }
    }
}
