package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The glass of one screen: a source picture that covers the root view (centre-cropped, as the
 * backdrop shows it) and the views attached to it. Each attached view gets a GlassDrawable2
 * background; on refresh the card behind every view is cut out of the source, blurred and tinted
 * on a worker (ThumbnailTask), and large cards get a soft shadow drawn under them.
 */
public final class BlurEffect {
    public final View view;
    public final TvHomePrefs settings;
    /** Blur of the card shadows, in pixels. */
    public final int shadowRadius;
    public final ArrayList targets = new ArrayList();
    /** Shadow bitmaps by size key, and the keys whose shadow is being made. */
    public final HashMap bitmapCache = new HashMap();
    public final HashSet pendingLoads = new HashSet();
    /** Draws the card shadows; it sits in the root's background. */
    public final Drawable drawable = new ShadowLayer();
    /** One worker per glass; a daemon, so a glass left unreleased never holds the process. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "glass");
        thread.setDaemon(true);
        return thread;
    });
    public volatile int generation;
    public volatile boolean destroyed;
    public Bitmap source;
    public boolean shadowInstalled;
    // A small copy of the source for the light/dark decision of each card.
    public int[] samplePixels;
    public int sampleWidth;
    public int sampleHeight;
    public final Runnable renderTask = this::render;

    public BlurEffect(View root, int shadowDp) {
        this.view = root;
        this.settings = new TvHomePrefs(root.getContext());
        this.shadowRadius = HomeHelpers.dpToPx(root, shadowDp);
    }

    /**
     * Gives view a glass background and keeps it in step with the source. Mask bit 2 means the
     * radius was left out (the card is a pill); bit 4 clear means the card casts a shadow.
     */
    public static GlassDrawable2 attach(BlurEffect effect, View view, int radiusDp, Callback callback, int mask) {
        float radius = (mask & 2) != 0 ? -1.0f : (float) HomeHelpers.dpToPx(view, radiusDp);
        boolean shadowed = (mask & 4) == 0 && effect.shadowRadius > 0;
        GlassDrawable2 glass = new GlassDrawable2(effect, view, radius, callback, shadowed);
        view.setBackground(glass);
        effect.targets.add(glass);
        view.addOnLayoutChangeListener(glass);
        if (shadowed) {
            effect.installShadowLayer();
        }
        effect.refresh();
        return glass;
    }

    /** A new source picture: every card is cut again from it. */
    public final void applyBitmap(Bitmap bitmap) {
        if (this.destroyed || bitmap == null) {
            return;
        }
        this.source = bitmap;
        sample(bitmap);
        refresh();
    }

    /**
     * A source that is already blurred. With a delay the cards are cut after it; done runs once
     * the cut is scheduled.
     */
    public final void applyBlur(BlurResult blur, long delayMs, Runnable done) {
        if (this.destroyed) {
            return;
        }
        this.source = blur.blurred;
        sample(blur.blurred);
        this.view.removeCallbacks(this.renderTask);
        if (delayMs > 0) {
            this.view.postDelayed(this.renderTask, delayMs);
        } else {
            this.view.post(this.renderTask);
        }
        if (done != null) {
            this.view.post(done);
        }
    }

    /** Schedules a new cut of every card, at most once per frame. */
    public final void refresh() {
        if (this.destroyed) {
            return;
        }
        this.view.removeCallbacks(this.renderTask);
        this.view.post(this.renderTask);
    }

    public final void release() {
        this.destroyed = true;
        this.generation++;
        this.view.removeCallbacks(this.renderTask);
        this.executor.shutdownNow();
        this.bitmapCache.clear();
        this.pendingLoads.clear();
    }

    public final void installShadowLayer() {
        if (this.shadowInstalled) {
            return;
        }
        this.shadowInstalled = true;
        Drawable background = this.view.getBackground();
        this.view.setBackground(background == null ? this.drawable : new LayerDrawable(new Drawable[]{background, this.drawable}));
    }

    /**
     * Finds where every card sits, settles its ink and shadow, and hands the cut to the worker.
     * A card whose view no longer shows this glass is dropped.
     */
    public final void render() {
        if (this.destroyed) {
            return;
        }
        ArrayList entries = new ArrayList();
        Matrix matrix = new Matrix();
        RectF mapped = new RectF();
        for (Object item : new ArrayList(this.targets)) {
            GlassDrawable2 glass = (GlassDrawable2) item;
            View target = glass.view;
            if (target.getBackground() != glass && !(glass.getCallback() instanceof GlassDrawable)) {
                this.targets.remove(glass);
                target.removeOnLayoutChangeListener(glass);
                continue;
            }
            if (target.getWidth() <= 0 || target.getHeight() <= 0) {
                continue;
            }
            mapToRoot(target, matrix);
            mapped.set(0.0f, 0.0f, target.getWidth(), target.getHeight());
            matrix.mapRect(mapped);
            Rect bounds = new Rect();
            mapped.round(bounds);
            glass.rootBounds.set(bounds);
            float radius = glass.radius >= 0.0f ? glass.radius : Math.min(bounds.width(), bounds.height()) / 2.0f;
            if (this.samplePixels != null) {
                glass.setLight(isLight(bounds));
            }
            if (glass.shadowed) {
                requestShadow(glass, bounds.width(), bounds.height(), radius);
            }
            if (this.source != null && !bounds.isEmpty()) {
                entries.add(new FileZipEntry(bounds, radius, glass));
            }
        }
        this.drawable.invalidateSelf();
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        if (this.source != null && width > 0 && height > 0) {
            int current = ++this.generation;
            if (!entries.isEmpty()) {
                this.executor.execute(new ThumbnailTask(this, current, entries, this.source, width, height));
            }
        }
    }

    public final void requestShadow(GlassDrawable2 glass, int width, int height, float radius) {
        String key = width + "x" + height + ":" + radius;
        glass.shadowKey = key;
        Bitmap cached = (Bitmap) this.bitmapCache.get(key);
        if (cached != null) {
            glass.shadow = cached;
        } else if (this.pendingLoads.add(key)) {
            glass.radius = glass.radius >= 0.0f ? glass.radius : radius;
            this.executor.execute(new ThumbnailTask(this, width, height, glass, this.shadowRadius, key));
        }
    }

    /** The transform from a view's coordinates to the root's, through parents' scroll offsets. */
    public final void mapToRoot(View target, Matrix matrix) {
        matrix.reset();
        View current = target;
        while (current != this.view) {
            matrix.postConcat(current.getMatrix());
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            View parentView = (View) parent;
            matrix.postTranslate(current.getLeft() - parentView.getScrollX(), current.getTop() - parentView.getScrollY());
            current = parentView;
        }
    }

    public final void sample(Bitmap bitmap) {
        int width = Math.min(48, bitmap.getWidth());
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        this.samplePixels = DeviceGuard.scaledPixels(bitmap, width, height);
        this.sampleWidth = width;
        this.sampleHeight = height;
    }

    /** Whether the source behind bounds (root coordinates) is bright enough for light glass. */
    public final boolean isLight(Rect bounds) {
        int rootWidth = Math.max(1, this.view.getWidth());
        int rootHeight = Math.max(1, this.view.getHeight());
        // The same centre crop as the backdrop, in sample pixels.
        float cover = Math.max((float) rootWidth / this.sampleWidth, (float) rootHeight / this.sampleHeight);
        float offsetX = (rootWidth - this.sampleWidth * cover) / 2.0f;
        float offsetY = (rootHeight - this.sampleHeight * cover) / 2.0f;
        ItemStyle theme = DeviceGuard.extractTheme(this.samplePixels, this.sampleWidth, this.sampleHeight,
                (int) Math.floor((bounds.left - offsetX) / cover), (int) Math.floor((bounds.top - offsetY) / cover),
                (int) Math.ceil((bounds.right - offsetX) / cover), (int) Math.ceil((bounds.bottom - offsetY) / cover),
                null, false, 1.0f);
        return theme.light;
    }

    /** The shadows of the shadowed cards, each under its card's last known bounds. */
    public final class ShadowLayer extends Drawable {
        public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        public final Rect rect = new Rect();

        @Override
        public final void draw(Canvas canvas) {
            int blur = BlurEffect.this.shadowRadius;
            for (Object item : BlurEffect.this.targets) {
                GlassDrawable2 glass = (GlassDrawable2) item;
                if (!glass.shadowed || glass.rootBounds.isEmpty() || glass.view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Bitmap shadow = glass.shadow != null ? glass.shadow : (Bitmap) BlurEffect.this.bitmapCache.get(glass.shadowKey);
                if (shadow == null) {
                    continue;
                }
                // Slightly below the card, as if lit from above.
                this.rect.set(glass.rootBounds);
                this.rect.inset(-blur, -blur);
                this.rect.offset(0, blur / 4);
                this.paint.setAlpha(Math.round(255 * glass.view.getAlpha()));
                canvas.drawBitmap(shadow, null, this.rect, this.paint);
            }
        }

        @Override
        public final void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        @Override
        public final void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        @Override
        public final int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
