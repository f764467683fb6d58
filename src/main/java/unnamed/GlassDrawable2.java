package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The glass background of one view: the blurred, tinted card its BlurEffect cut out of the source
 * behind the view, a focus highlight and a thin rim. It also keeps the ink of the bound texts in
 * step with the glass: dark text over light glass, the stored colours otherwise.
 */
public final class GlassDrawable2 extends Drawable implements View.OnLayoutChangeListener {
    public final BlurEffect effect;
    public final View view;
    /** Corner radius in pixels; a pill's follows its height. */
    public float radius;
    public final boolean pill;
    public final unnamed.Callback callback;
    public final boolean shadowed;
    /** The rendered card, set from the worker's results. */
    public volatile Bitmap bitmap;
    public Bitmap shadow;
    public String shadowKey;
    /** The source behind the card is bright. */
    public volatile boolean light;
    /** Focus highlight, 0 to 1. */
    public float progress;
    public boolean focused;
    /** Runs on every focus animation step: the ink follows the highlight. */
    public final DeferredAction2 onFinished = () -> {
        applyInk(false);
        return DeviceGuard.UNIT;
    };
    public final ArrayList inks = new ArrayList();
    public Boolean inkDark;
    /** Bounds in the glass root at the last cut. */
    public final Rect rootBounds = new Rect();
    public final ChoreographerAnimator animator = new ChoreographerAnimator();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();
    public int alpha = 255;

    public GlassDrawable2(BlurEffect effect, View view, float radius, unnamed.Callback callback, boolean shadowed) {
        this.effect = effect;
        this.view = view;
        this.pill = radius < 0.0f;
        this.radius = radius;
        this.callback = callback;
        this.shadowed = shadowed;
    }

    /** Binds texts to the glass ink: ink texts as primary, the others as secondary text. */
    public final void bind(List ink, List other) {
        for (Object view : ink) {
            if (view instanceof TextView) {
                inks.add(new InkBinding((TextView) view, false, ((TextView) view).getTextColors()));
            }
        }
        for (Object view : other) {
            if (view instanceof TextView) {
                inks.add(new InkBinding((TextView) view, true, ((TextView) view).getTextColors()));
            }
        }
        applyInk(true);
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
        ChoreographerAnimator.startDefault(animator, focused ? 260L : 200L, focused ? Easing.ENTER : Easing.EXIT,
                new ValueUpdateAction(this, progress, focused, (byte) 1), 0);
    }

    public final void setLight(boolean light) {
        if (this.light != light) {
            this.light = light;
            applyInk(false);
            invalidateSelf();
        }
    }

    /**
     * Dark ink while the glass is light, or while it is focused under extreme glass (the focused
     * card turns nearly white). The callback hears of every change.
     */
    public final void applyInk(boolean force) {
        boolean extreme = effect.settings.isExtremeGlass();
        boolean dark = light || (extreme && progress > 0.5f);
        if (!force && inkDark != null && inkDark == dark) {
            return;
        }
        inkDark = dark;
        boolean glassInk = extreme && !effect.settings.isReducedTransparency(view.getContext());
        for (Object item : inks) {
            InkBinding binding = (InkBinding) item;
            if (dark) {
                binding.view.setTextColor(binding.secondary ? Color.argb(170, 0, 0, 0) : Color.argb(235, 0, 0, 0));
            } else {
                binding.view.setTextColor(binding.original);
            }
            TextStyler.apply(binding.view, glassInk && !binding.secondary, dark);
        }
        if (callback != null) {
            callback.invoke(Boolean.valueOf(dark));
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            effect.refresh();
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        if (pill) {
            radius = Math.min(bounds.width(), bounds.height()) / 2.0f;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        rect.set(bounds);
        float r = Math.min(Math.max(radius, 0.0f), Math.min(rect.width(), rect.height()) / 2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        Bitmap card = bitmap;
        if (card != null && !card.isRecycled()) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(card, null, bounds, paint);
        } else {
            // Until the first cut arrives: a plain translucent card.
            paint.setColor(light ? Color.argb(46, 255, 255, 255) : Color.argb(64, 0, 0, 0));
            paint.setAlpha(paint.getAlpha() * alpha / 255);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        if (progress > 0.0f) {
            float strength = effect.settings.isExtremeGlass() ? 0.86f : 0.3f;
            paint.setColor(Color.WHITE);
            paint.setAlpha(Math.round(progress * strength * alpha));
            canvas.drawRoundRect(rect, r, r, paint);
        }
        float stroke = Math.max(1.0f, view.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        paint.setAlpha(Math.round(((light ? 70 : 45) + 90 * progress) * alpha / 255.0f));
        rect.inset(stroke / 2.0f, stroke / 2.0f);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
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
