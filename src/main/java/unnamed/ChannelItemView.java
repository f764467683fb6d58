/*
 * Draws a focusable rounded card with an icon, a title and a value, whose left part is filled in
 * proportion to an integer value within [minValue, maxValue]. bind takes a new value and range and
 * either jumps to it or calls animateTo, whose animator writes progress back and calls
 * applyColors. applyColors picks text and icon colours from how far the fill reaches, and onDraw
 * paints the fill. In wallpaper dark mode, dispatchDraw draws the children twice through blended
 * layers instead. scheduleUpdate hands the current value to the host's infoExecutor, and
 * updatePending and lastUpdateTime make bind ignore incoming data in the meantime.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevio.tvhome.HomeActivity;

/**
 * A focusable card with an icon, a title and a value, filled horizontally in proportion to the
 * value.
 */
public final class ChannelItemView extends FrameLayout {
  public final ControlCenter host;
  public final byte type;
  public final Callback item;
  public final float cornerRadius;
  public ItemStyle style;
  public final AnimatedDrawable focusDelegate;
  public final Paint backgroundPaint;
  public final Path clipPath;
  public final Paint dimPaint;
  public final Paint blendPaint;
  /**
   * Colour last put into blendPaint's filter, kept so the filter is only rebuilt when the accent
   * colour changes.
   */
  public int lastTintColor;
  public final ImageView icon;
  public final GlassInkTextView titleText;
  public final GlassInkTextView valueText;
  public boolean hasValue;
  public int currentValue;
  /**
   * Animated position in value units (between minValue and maxValue), not a 0..1 fraction; the
   * drawing code converts it.
   */
  public float progress;
  public int minValue;
  public int maxValue;
  /**
   * dimmed and tintColor cache the icon's last colour state so setColorFilter is not called on
   * every animation frame.
   */
  public boolean dimmed;
  public int tintColor;
  public ValueAnimator animator;
  public boolean updatePending;
  /**
   * Starts at Integer.MIN_VALUE so that the first scheduleUpdate goes ahead for any real value.
   */
  public int lastReportedValue;
  /**
   * Uptime in milliseconds; bind ignores new data for 600 ms after it.
   */
  public long lastUpdateTime;

  public ChannelItemView(ControlCenter host, int iconResId, String label, int type, Callback item) {
    super(host.context);
    this.host = host;
    HomeActivity context = host.context;
    this.type = (byte) type;
    this.item = item;
    this.cornerRadius = HomeHelpers.dpToPx(context, 19);
    this.style = ItemStyle.DEFAULT;
    // The blur background uses the card's corner radius and starts with alphaLevel 0 and
    // unfocused.
    AnimatedDrawable drawable = host.attachBlurBackground(this, this.cornerRadius, new CacheEntryTask(this, (byte) 4));
    drawable.alphaLevel = 0;
    drawable.focused = false;
    this.focusDelegate = drawable;
    this.backgroundPaint = new Paint(1);
    this.clipPath = new Path();
    Paint paint = new Paint();
    // The SRC_IN filter turns everything drawn through dimPaint into one dark tone that keeps the
    // source alpha; dispatchDraw uses it for the filled part.
    paint.setColorFilter(new PorterDuffColorFilter(Color.argb(230, 0, 0, 0), PorterDuff.Mode.SRC_IN));
    this.dimPaint = paint;
    this.blendPaint = new Paint();
    ImageView view = new ImageView(context);
    view.setImageResource(iconResId);
    this.icon = view;
    GlassInkTextView title = HomeHelpers.createTextView(context, 12.5f, 0, 600, 6);
    title.setText(label);
    this.titleText = title;
    this.valueText = HomeHelpers.createTextView(context, 12.5f, 0, 600, 6);
    // The range is 0..100 until bind supplies one.
    this.maxValue = 100;
    this.lastReportedValue = Integer.MIN_VALUE;
    setFocusable(true);
    HomeHelpers.clipToRoundedOutline(this, this.cornerRadius);
    setWillNotDraw(false);
    setContentDescription(label);
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
        HomeHelpers.dpToPx(context, 18), HomeHelpers.dpToPx(context, 18), Gravity.START | Gravity.CENTER_VERTICAL);
    iconParams.setMarginStart(HomeHelpers.dpToPx(context, 14));
    addView(this.icon, iconParams);
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2,
        Gravity.START | Gravity.CENTER_VERTICAL);
    titleParams.setMarginStart(HomeHelpers.dpToPx(context, 41));
    addView(this.titleText, titleParams);
    FrameLayout.LayoutParams valueParams = new FrameLayout.LayoutParams(-2, -2,
        Gravity.END | Gravity.CENTER_VERTICAL);
    valueParams.setMarginEnd(HomeHelpers.dpToPx(context, 15));
    addView(this.valueText, valueParams);
    setOnFocusChangeListener(new FocusChangeHandler(host, this, (byte) 0));
    setOnKeyListener(new ItemKeyListener(this, (byte) 0));
    // Starts in the no-value state: a dash as text, progress at minValue and alpha 0.45.
    bind(null);
  }

  /**
   * Cancels any running animation, then animates progress from where it is to newValue over 100
   * ms. If progress is already there, it only recolours.
   */
  public final void animateTo(int newValue) {
    if (this.animator != null) this.animator.cancel();
    if (this.progress != newValue) {
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, newValue);
      valueAnimator.setDuration(100);
      valueAnimator.setInterpolator(Easing.STANDARD);
      // Type 2 reaches the default branch of AnimatorUpdateHandler, which writes each frame into
      // progress and calls applyColors.
      valueAnimator.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 2));
      valueAnimator.start();
      this.animator = valueAnimator;
    } else applyColors();
  }

  /**
   * Sets icon and text colours from how far the fill reaches, then invalidates so the fill is
   * repainted.
   */
  public final void applyColors() {
    HomeActivity context = this.host.context;
    // With no width the thresholds cannot be computed; onSizeChanged calls this again once the
    // view is laid out.
    if (this.getWidth() <= 0) return;
    float progress = 0;
    if (this.hasValue && this.maxValue > this.minValue) {
      // Example: range 0..100, progress 40 and width 300 px give 0.4 and a fill of 120 px. A range
      // where max is not above min, or no value, gives no fill.
      progress = MathUtils.coerceIn((this.progress - this.minValue) / (this.maxValue - this.minValue), 0F, 1F);
    }
    float fillWidth = ((float) this.getWidth()) * progress;
    int valueColor = Color.argb(230, 0, 0, 0);
    // Once the fill covers the icon, the icon switches to the dark color.
    boolean showDimText = fillWidth > HomeHelpers.dpToPx(context, 32);
    boolean wallpaperActive = this.host.wallpaperActive;
    // -1 is opaque white. Outside wallpaper dark mode this is always white.
    int titleColor = wallpaperActive && this.host.darkMode ? this.style.accentColor : -1;
    ImageView iconView = this.icon;
    TextView valueView = this.valueText;
    GlassInkTextView titleView = this.titleText;
    // In wallpaper dark mode the icon and texts stay white, and the filled look comes from the
    // layers in dispatchDraw; only blendPaint's filter follows the style's accent colour.
    if (wallpaperActive && this.host.darkMode) {
      if (this.lastTintColor != titleColor) {
        this.lastTintColor = titleColor;
        PorterDuffColorFilter filter = new PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
        this.blendPaint.setColorFilter(filter);
      }
      if (this.tintColor != -1) {
        this.tintColor = -1;
        iconView.setColorFilter(-1);
      }
      if (titleView.getCurrentTextColor() != -1) {
        titleView.setTextColor(-1);
      }
      if (valueView.getCurrentTextColor() != -1) {
        valueView.setTextColor(-1);
      }
      this.invalidate();
      return;
    }
    int iconColor = showDimText ? valueColor : titleColor;
    if (this.dimmed != showDimText || this.tintColor != iconColor) {
      this.dimmed = showDimText;
      this.tintColor = iconColor;
      iconView.setColorFilter(iconColor);
    }
    int titleStartX = HomeHelpers.dpToPx(context, 41);
    // Example: at 2 px per dp the title starts at 82 px, so a 60 px wide title turns dark once the
    // fill passes 142 px.
    int labelColor = fillWidth > titleView.getWidth() + titleStartX ? valueColor : titleColor;
    if (titleView.getCurrentTextColor() != labelColor) {
      titleView.setTextColor(labelColor);
    }
    // The value text turns dark only when the fill reaches its end margin of 15 dp from the right
    // edge.
    if (!(fillWidth > this.getWidth() - HomeHelpers.dpToPx(context, 15))) {
      valueColor = titleColor;
    }
    if (valueView.getCurrentTextColor() != valueColor) {
      valueView.setTextColor(valueColor);
    }
    this.invalidate();
  }

  /**
   * Draws the child views only inside the horizontal band [left, right], through an offscreen
   * layer composited with paint, so the paint's colour filter or blend mode applies to them. An
   * empty or inverted band draws nothing.
   */
  public final void drawSegment(Canvas canvas, float left, float right, Paint paint) {
    if (right <= left) {
      return;
    }
    int saveCount = canvas.save();
    canvas.clipRect(left, 0F, right, getHeight());
    int layerCount = canvas.saveLayer(left, 0F, right, getHeight(), paint);
    super.dispatchDraw(canvas);
    // Restores the layer first and then the clip, from the inside out.
    canvas.restoreToCount(layerCount);
    canvas.restoreToCount(saveCount);
  }

  /**
   * Sends currentValue to infoExecutor with at most one request pending. It is skipped when a
   * request is pending or the value equals the one last sent or bound.
   */
  public final void scheduleUpdate() {
    if (updatePending || currentValue == lastReportedValue) return;
    updatePending = true;
    lastReportedValue = currentValue;
    host.infoExecutor.execute(new DeferredTask(this, currentValue, this.host, (byte) 0));
  }

  /**
   * In wallpaper dark mode the children are drawn twice: the filled band through dimPaint and the
   * rest through blendPaint. Otherwise they are drawn normally.
   */
  @Override
  public final void dispatchDraw(Canvas canvas) {
    ControlCenter controlCenter = this.host;
    HomeActivity context = controlCenter.context;
    if (controlCenter.wallpaperActive && controlCenter.darkMode) {
      float progress;
      if (this.hasValue && this.maxValue > this.minValue) {
        progress = MathUtils.coerceIn((this.progress - this.minValue) / (this.maxValue - this.minValue), 0F, 1F);
      } else {
        progress = 0;
      }
      float fillWidth = ((float) this.getWidth()) * progress;
      drawSegment(canvas, 0F, fillWidth, this.dimPaint);
      int sdkInt = Build.VERSION.SDK_INT;
      TvHomePrefs prefs = controlCenter.themeSettings;
      Paint paint = this.blendPaint;
      // With reduced transparency the paint uses plain SRC_OVER, or no xfermode below API 29.
      // Otherwise light styles use MULTIPLY or DARKEN, and other styles use PLUS or ADD.
      if (sdkInt >= 29) {
        BlendMode blendMode = prefs.isReducedTransparency(context) ? BlendMode.SRC_OVER
            : this.style.light ? BlendMode.MULTIPLY : BlendMode.PLUS;
        paint.setBlendMode(blendMode);
      } else {
        PorterDuffXfermode xfermode = !prefs.isReducedTransparency(context) ? new PorterDuffXfermode(this.style.light ? PorterDuff.Mode.DARKEN : PorterDuff.Mode.ADD) : null;
        paint.setXfermode(xfermode);
      }
      this.drawSegment(canvas, fillWidth, (float) this.getWidth(), paint);
      return;
    }
    super.dispatchDraw(canvas);
  }

  /**
   * Shows a value and range from element, or the no-value state when element is null.
   */
  public final void bind(FocusRequest element) {
    // Skip while an update is pending or shortly after the last one.
    if (this.hasValue && (this.updatePending || SystemClock.uptimeMillis() - this.lastUpdateTime < 600L)) return;
    if (this.hasValue && element != null) {
      int y = element.max;
      int x = element.min;
      // If the clamped value and the range match what is shown, there is nothing to change.
      if (MathUtils.coerceIn(element.values, x, y) == this.currentValue && x == this.minValue && y == this.maxValue) return;
    }
    boolean hadValue = this.hasValue;
    int oldValue = this.currentValue;
    this.hasValue = element != null;
    TextView valueView = this.valueText;
    if (element != null) {
      this.minValue = element.min;
      this.maxValue = element.max;
      // Example: values 130 with range 0..100 shows 100.
      this.currentValue = MathUtils.coerceIn(element.values, this.minValue, this.maxValue);
      // Marks the bound value as reported, so scheduleUpdate does not send it back.
      this.lastReportedValue = this.currentValue;
      valueView.setText(String.valueOf(this.currentValue));
      int targetValue = this.currentValue;
      // The first value jumps without animation, an unchanged value only recolours (the range may
      // have moved), and a changed value animates.
      if (!hadValue) {
        this.progress = (float) targetValue;
        this.applyColors();
      } else if (targetValue == oldValue) {
        this.applyColors();
      } else {
        this.animateTo(targetValue);
      }
    } else {
      if (this.animator != null) this.animator.cancel();
      this.animator = null;
      this.progress = (float) this.minValue;
      valueView.setText("—");
      this.applyColors();
    }
    this.setAlpha(this.hasValue ? 1F : 0.45F);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float progress;
    if (this.hasValue && this.maxValue > this.minValue) {
      progress = MathUtils.coerceIn((this.progress - this.minValue) / (this.maxValue - this.minValue), 0F, 1F);
    } else progress = 0;
    int alpha = this.isFocused() ? 255 : 190;
    int fillColor = Color.argb(alpha, 255, 255, 255);
    Paint fillPaint = this.backgroundPaint;
    fillPaint.setColor(fillColor);
    int saveCount = canvas.save();
    Path clipPath = this.clipPath;
    clipPath.reset();
    clipPath.addRoundRect(0F, 0F, (float) this.getWidth(), (float) this.getHeight(),
        this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    canvas.clipPath(clipPath);
    // Width 300 px at fraction 0.4 fills 0..120 px.
    canvas.drawRect(0F, 0F, ((float) this.getWidth()) * progress, (float) this.getHeight(), fillPaint);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Recomputes the colour thresholds, since they depend on the width.
    this.applyColors();
  }
}
