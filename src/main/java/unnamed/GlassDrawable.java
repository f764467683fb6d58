package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Glass over the wallpaper, drawn in place of a view's picture. On the home dock (the scroll
 * glass) it shows the frosted wallpaper cut at the dock's place on screen, crossfades when the
 * wallpaper changes, and fades in as the grid scrolls (alpha); with a video wallpaper its BlurEffect
 * cuts the dock from the video frames. As the control-center panel background it shows the
 * control center's blurred capture.
 */
public final class GlassDrawable extends Drawable implements Drawable.Callback {
    /** Divisor of the glass textures' blur radius (MathUtils.blurBitmap: radius = width * 2 / level). */
    public static final int blurLevel = 40;

    public final ControlCenter host;
    public final ImageView dock;
    public final float radius;
    public final TvHomePrefs prefs;
    /** 0 to 1 (larger values count as 1). */
    public float alpha = 1.0f;
    /** Follow the activity's dock glass at once, without a crossfade. */
    public boolean instant;
    /** Something behind the glass changed: the next draw rebuilds the cached mesh. */
    public boolean dirty = true;
    /** The frosted full-screen image and its shader. */
    public Bitmap image;
    public BitmapShader shader;
    public Bitmap fromImage;
    public BitmapShader fromShader;
    public float fade = 1.0f;
    public GlassSnapshot snapshot;
    /** Cuts the dock out of video frames; made on the first frame. */
    public BlurEffect blur;
    public BlurEffect edgeRenderer;
    public GlassDrawable2 dockCard;
    /** The video cut is newer than the frosted image. */
    public boolean blurActive;
    public GlassShape shape;
    public final ChoreographerAnimator animator = new ChoreographerAnimator();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix = new Matrix();
    public final Matrix viewMatrix = new Matrix();
    public final Matrix coverMatrix = new Matrix();
    public final RectF rect = new RectF();

    public GlassDrawable(ImageView dock, float radius) {
        this.host = null;
        this.dock = dock;
        this.radius = radius;
        this.prefs = new TvHomePrefs(dock.getContext());
    }

    public GlassDrawable(ControlCenter host) {
        this.host = host;
        this.dock = null;
        this.radius = host.cornerRadius;
        this.prefs = host.themeSettings;
    }

    /** Fades to the glass of a new wallpaper over ms milliseconds (0: at once). */
    public final void crossfade(GlassSnapshot snapshot, long ms, TimeInterpolator interpolator) {
        this.snapshot = snapshot;
        show(frosted(snapshot.frost.blurred, snapshot.wallpaper.blurred), ms, interpolator);
    }

    /** Shows the frost image blended with a frame (the video frame or the wallpaper) at once. */
    public final void blend(Bitmap frost, Bitmap frame) {
        show(frosted(frost, frame), 0L, null);
    }

    /** Starts cutting the dock out of video frames: source is cut, frame shows until then. */
    public final void initBlur(Bitmap source, Bitmap frame) {
        if (dock == null || blur != null) {
            return;
        }
        ViewParent parent = dock.getParent();
        View root = parent instanceof View ? (View) parent : dock;
        BlurEffect effect = new BlurEffect(root, 0);
        GlassDrawable2 card = new GlassDrawable2(effect, dock, radius, null, false);
        card.setCallback(this);
        effect.targets.add(card);
        dock.addOnLayoutChangeListener(card);
        this.blur = effect;
        this.dockCard = card;
        if (frame != null) {
            show(frame, 0L, null);
        }
        effect.applyBitmap(source);
    }

    /**
     * The frost image with the frame averaged into it at the frost's size: 55% frost, 45% frame,
     * then smoothed once more.
     */
    public static Bitmap frosted(Bitmap frost, Bitmap frame) {
        int width = frost.getWidth();
        int height = frost.getHeight();
        int[] pixels = DeviceGuard.scaledPixels(frost, width, height);
        int[] other = DeviceGuard.scaledPixels(frame, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i];
            int b = other[i];
            pixels[i] = Color.rgb(
                    Math.round(Color.red(a) * 0.55f + Color.red(b) * 0.45f),
                    Math.round(Color.green(a) * 0.55f + Color.green(b) * 0.45f),
                    Math.round(Color.blue(a) * 0.55f + Color.blue(b) * 0.45f));
        }
        DeviceGuard.blurPixels(pixels, width, height, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public final void show(Bitmap next, long ms, TimeInterpolator interpolator) {
        animator.cancel();
        blurActive = false;
        fromImage = image;
        fromShader = shader;
        image = next;
        shader = new BitmapShader(next, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        dirty = true;
        if (ms <= 0 || fromShader == null) {
            endFade();
            return;
        }
        fade = 0.0f;
        ChoreographerAnimator.startDefault(animator, ms, interpolator != null ? interpolator : Easing.STANDARD, value -> {
            fade = (Float) value;
            if (fade >= 0.999f) {
                endFade();
            }
            invalidateSelf();
            return DeviceGuard.UNIT;
        }, 0);
    }

    public final void endFade() {
        fade = 1.0f;
        fromImage = null;
        fromShader = null;
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float opacity = MathUtils.coerceIn(alpha, 0.0f, 1.0f);
        if (bounds.isEmpty() || opacity <= 0.0f) {
            return;
        }
        rect.set(bounds);
        float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2.0f);
        boolean dark = ((dock != null ? dock.getResources() : host.context.getResources()).getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (dirty) {
            shape = null;
            dirty = false;
        }
        paint.setStyle(Paint.Style.FILL);
        if (host != null) {
            drawPanel(canvas, r, opacity);
        } else {
            if (instant && dock.getContext() instanceof HomeActivity) {
                GlassSnapshot current = ((HomeActivity) dock.getContext()).dockGlass;
                if (current != null && current != snapshot) {
                    crossfade(current, 0L, null);
                }
            }
            Bitmap card = dockCard != null ? dockCard.bitmap : null;
            if (blurActive && card != null) {
                paint.setShader(null);
                paint.setAlpha(Math.round(opacity * 255));
                canvas.drawBitmap(card, null, bounds, paint);
            } else {
                if (fromShader != null) {
                    drawImage(canvas, fromShader, fromImage, opacity * (1.0f - fade), r);
                }
                if (shader != null) {
                    drawImage(canvas, shader, image, fromShader != null ? opacity * fade : opacity, r);
                }
            }
        }
        // The tint: a dark veil at night, a light one by day, scaled by the glass tint setting.
        float tint = prefs.getGlassTint(dark);
        paint.setShader(null);
        paint.setColor(dark ? Color.rgb(12, 12, 16) : Color.WHITE);
        paint.setAlpha(Math.round(opacity * MathUtils.coerceIn((dark ? 60 : 36) * tint, 0.0f, 255.0f)));
        canvas.drawRoundRect(rect, r, r, paint);
        // A thin light rim.
        float stroke = Math.max(1.0f, (dock != null ? dock.getResources() : host.context.getResources()).getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        paint.setAlpha(Math.round(opacity * 50));
        rect.inset(stroke / 2.0f, stroke / 2.0f);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The image maps centre-cropped onto the screen, cut where the dock sits. */
    public final void drawImage(Canvas canvas, BitmapShader imageShader, Bitmap picture, float opacity, float r) {
        if (picture == null || opacity <= 0.0f) {
            return;
        }
        View root = dock.getRootView();
        int screenWidth = Math.max(1, root.getWidth());
        int screenHeight = Math.max(1, root.getHeight());
        float cover = Math.max((float) screenWidth / picture.getWidth(), (float) screenHeight / picture.getHeight());
        coverMatrix.setScale(cover, cover);
        coverMatrix.postTranslate((screenWidth - picture.getWidth() * cover) / 2.0f, (screenHeight - picture.getHeight() * cover) / 2.0f);
        // Screen to dock coordinates: the inverse of the dock's place on screen.
        viewMatrix.reset();
        View current = dock;
        while (current != root) {
            viewMatrix.postConcat(current.getMatrix());
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            View parentView = (View) parent;
            viewMatrix.postTranslate(current.getLeft() - parentView.getScrollX(), current.getTop() - parentView.getScrollY());
            current = parentView;
        }
        viewMatrix.invert(matrix);
        matrix.preConcat(coverMatrix);
        imageShader.setLocalMatrix(matrix);
        paint.setShader(imageShader);
        paint.setAlpha(Math.round(opacity * 255));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setShader(null);
    }

    /** The control center's capture behind the panel, through its renderer or its shader. */
    public final void drawPanel(Canvas canvas, float r, float opacity) {
        ControlCenter center = host;
        View panel = center.panel;
        TintedBitmapRenderer renderer = center.wallpaperRenderer;
        if (renderer != null) {
            if (shape == null || shape.width != rect.width() || shape.height != rect.height()) {
                shape = new GlassShape(rect.width(), rect.height(), r, false);
            }
            renderer.draw(canvas, panel, shape, Math.round(opacity * 255), center.createColorFilter(0, 0.0f, null), false);
            return;
        }
        BitmapShader capture = center.wallpaperShader;
        if (capture == null) {
            return;
        }
        center.buildRelativeMatrix(panel, viewMatrix);
        viewMatrix.invert(matrix);
        float scale = center.getBlurScale();
        coverMatrix.setScale(1.0f / scale, 1.0f / scale);
        coverMatrix.postTranslate(center.wallpaperOffsetX, center.wallpaperOffsetY);
        coverMatrix.postConcat(matrix);
        capture.setLocalMatrix(coverMatrix);
        paint.setShader(capture);
        paint.setAlpha(Math.round(opacity * 255));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setShader(null);
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // A new video cut of the dock has arrived.
        if (who == dockCard) {
            blurActive = true;
        }
        invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha / 255.0f;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
