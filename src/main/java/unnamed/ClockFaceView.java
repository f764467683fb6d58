/*
 * Draws a screensaver clock on a View canvas in one of four layouts: seven-segment LCD, flip
 * tiles, minimal text, or the glowing-digit layout, which is used for every other style value.
 * updateTime turns the wall clock into hour, minute and second strings at most once per wall
 * second. When the minute changes it records the old digits and change times and starts a new
 * drift target. onDraw reads that shared state, picks a palette from the style and color index,
 * and draws the chosen layout shifted by the current drift, adding star or snow particles and a
 * fading footer label. refreshSettings reloads preferences and drops cached glyphs and particles;
 * release stops ticking, frees the sound player and recycles cached bitmaps.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.fenvevio.tvhome.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screensaver clock with "flip", "lcd", "minimal" and glowing-digit styles, plus optional
 * star or snow particles.
 *
 * Each glowing digit is blurred once into a small cached bitmap and reused every frame; the
 * cache is cleared whenever the text size changes. Low-power devices get smaller glyph
 * bitmaps, fewer particles and no breathing, colon fade or glitch animation.
 */
public final class ClockFaceView extends View {

    // Seven-segment bit masks: bit 0 top, 1 top right, 2 bottom right, 3 bottom, 4 bottom left, 5 top left, 6 middle
    public static final Map<Character, Integer> SEGMENT_MASKS = MapUtil.mapOf(
            new KeyValue<>('0', 0b0111111), new KeyValue<>('1', 0b0000110), new KeyValue<>('2', 0b1011011),
            new KeyValue<>('3', 0b1001111), new KeyValue<>('4', 0b1100110), new KeyValue<>('5', 0b1101101),
            new KeyValue<>('6', 0b1111101), new KeyValue<>('7', 0b0000111), new KeyValue<>('8', 0b1111111),
            new KeyValue<>('9', 0b1101111)
    );

    /**
     * Source of the style, color index, seconds flag, effect, 24-hour flag and sound toggles; read
     * at construction, in refreshSettings and on each time update.
     */
    public final TvHomePrefs prefs;

    /**
     * Bound to the main looper; release removes tickRunnable from this handler, so tick posts must
     * go through this same instance for that removal to take effect.
     */
    public final Handler handler;

    // ── Theme/settings cache ──
    public String style;
    /**
     * Palette index for the current style; every lookup passes it through wrapIndex with the
     * palette size, so the index is mapped onto the chosen palette list rather than used directly.
     */
    public int styleIndex;
    /**
     * When set, the colon stays lit, smaller seconds digits are drawn, and a tick sound may play
     * on each new second.
     */
    public boolean showSeconds;
    /**
     * Compared against "stars" and "snow" only; any other value draws no particles.
     */
    public String effect;

    // ── Time strings ──
    public long lastSecond = -1;
    /**
     * An empty hours string means no time has been computed yet, and onDraw then paints only the
     * background. previousTime holds the hour and minute digits from before the last minute
     * change, or is empty after a first update. suffix holds the seconds string from before the
     * latest update.
     */
    public String hours = "", minutes = "", seconds = "", previousTime = "", suffix = "", dateText = "";
    /**
     * Drift offsets in pixels; computeDrift eases from the start point to the target point over
     * 3000 ms.
     */
    public float startX, startY, targetX, targetY;
    /**
     * Position in the glowing-digit glyph list that is dimmed to 45% until glitchUntil (uptime
     * ms); -1 means no glitch is active.
     */
    public int glitchIndex = -1;
    public long glitchUntil = 0;

    @Override
    public final void onDetachedFromWindow() {
        // Stops the tick and the sound player before the view leaves its window, so nothing keeps
        // posting or playing for a detached view.
        release();
        super.onDetachedFromWindow();
    }

    // ── Paints (reused, mutated in place) ──
    public final Paint digitPaint, secondsPaint, labelPaint, thinPaint;
    // Glowing digits: outline fill, cached glow bitmap, mirrored reflection fade
    public final Paint glyphFillPaint, glyphBitmapPaint, reflectionPaint;
    // Flip clock
    public final Paint tilePaint, flipPaint, shadePaint, dayPaint;
    /**
     * Reused for every flip tile, so no rectangle is allocated per tile in the static case.
     */
    public final android.graphics.RectF tileRect = new android.graphics.RectF();
    /**
     * Text and rounded background of the footer label that appears after a settings change.
     */
    public final Paint footerPaint, footerBgPaint;
    public final Paint lcdLabelPaint;   // LCD date label
    public final android.graphics.Path segmentPath = new android.graphics.Path(); // reused LCD segment outline
    public final Paint segmentPaint;    // LCD segments and colon
    /**
     * Color and alpha are set again for each particle before it is drawn.
     */
    public final Paint starPaint;

    // ── Particles ──
    public final XorShiftRandom random;
    /**
     * Uptime of the previous particle frame, used to scale particle motion by the elapsed time.
     */
    public long lastFrameTime;

    // ── Effect player (sounds); nullable ──
    public EffectPlayer effectPlayer;

    // ── State ──
    public final TaskRunnable2 tickRunnable;
    /**
     * Cleared by release.
     */
    public boolean running;
    /**
     * footerShownAt starts at -1800, so footerAge is at least 1800 and the footer stays hidden
     * until refreshSettings sets it. easeStartTime starts at -3000, so the drift is already
     * complete and sits at the zero target. lastDigitChange and lastUpdateTime are the uptimes of
     * the last minute change and the last second update.
     */
    public long footerShownAt = -1800, lastDigitChange, lastUpdateTime, easeStartTime = -3000;
    // When the size last changed; the tick runs at full frame rate for a while after.
    public long lastResizeTime;

    // ── Runtime-adaptive quality ──
    public final boolean lowPower;

    // ── Per-glyph bitmap cache ──
    public final HashMap<String, GlyphBitmap> glyphCache = new HashMap<>();
    /**
     * Text size the glyph cache was built for. clearGlyphCache resets it to 0, which makes the
     * next glowing-digit frame record the new size.
     */
    public float lastTextSize = 0f;

    /**
     * Style and palette names, shown for 1.8 s after refreshSettings is called with showFooter.
     */
    public String footerText = "";
    /**
     * Reflection line the gradient shader was last built for; the shader is rebuilt only when that
     * line moves.
     */
    public float reflectionY = -1f;
    /**
     * Flat array with five floats per particle; null means the particles are regenerated on the
     * next drawParticles call.
     */
    public float[] starData;

    public ClockFaceView(Context context) {
        super(context);
        prefs = new TvHomePrefs(context);
        // The low-power verdict lives in a static field, so the memory query runs once and later
        // instances reuse the result.
        Boolean cachedLowPower = StringUtils.lowEndDevice;
        boolean isLowPower;
        if (cachedLowPower != null) {
            isLowPower = cachedLowPower;
        } else {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // Full quality needs a regular-RAM device with at least ~2.5 GB, Android 11+ and four cores
            isLowPower = activityManager.isLowRamDevice() || info.totalMem < 2621440000L
                    || Build.VERSION.SDK_INT < 30 || Runtime.getRuntime().availableProcessors() < 4;
            // Stores the verdict so later views skip the ActivityManager query.
            StringUtils.lowEndDevice = isLowPower;
        }
        lowPower = isLowPower;
        handler = new Handler(Looper.getMainLooper());
        // style is assigned inside the call, so the color index is read for the same style that is
        // stored.
        styleIndex = prefs.getClockColor(style = prefs.getClockSaverStyle());
        showSeconds = prefs.isClockSeconds();
        effect = prefs.getClockEffect();
        tickRunnable = new TaskRunnable2(this, (byte) 1);
        // The clock is decorative, so accessibility services skip it.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thinPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        glyphFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glyphBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        labelPaint.setLetterSpacing(0.18f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        reflectionPaint = new Paint();
        tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flipPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        flipPaint.setTextAlign(Paint.Align.CENTER);
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setLetterSpacing(0.08f);
        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lcdLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lcdLabelPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        lcdLabelPaint.setLetterSpacing(0.2f);
        lcdLabelPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        secondsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondsPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        secondsPaint.setLetterSpacing(0.04f);
        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        long seed = SystemClock.uptimeMillis();
        // The 64-bit uptime is split into its low and high 32 bits to seed the generator, so
        // particle layouts vary with the time since boot.
        random = new XorShiftRandom((int) seed, (int) (seed >> 32));
        footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        footerPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        footerPaint.setTextAlign(Paint.Align.CENTER);
        footerBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        // Glyph bitmaps and particle positions depend on the view size, so both are rebuilt on the
        // next draw.
        clearGlyphCache();
        starData = null;
        lastResizeTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The background is painted first so every frame fully replaces the previous one.
        canvas.drawColor(backgroundColor());
        // Nothing else is drawn until updateTime has filled in hours and the view has been laid
        // out.
        if (hours.length() == 0 || getWidth() == 0) return;
        // Stars are drawn before the drift translation, so they stay still behind the clock. Snow
        // is drawn after the restore further down, so it falls over the clock.
        boolean drawAfter = StringUtils.areEqual(effect, "stars");
        if (drawAfter) drawParticles(canvas);
        KeyValue<Float, Float> drift = computeDrift();
        float dx = drift.first, dy = drift.second;
        // Everything from here to the matching restore is shifted by the drift; the particles and
        // the footer are not.
        canvas.save();
        canvas.translate(dx, dy);

        switch (style) {
            case "lcd": {
                LcdTheme tp = ClockColorPalettes.lcdPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.lcdPalettes.size()));
                float digitH = getHeight() * 0.42f;
                // The widths are held in SegmentMetrics boxes so lcdDigitsWidth can read them both
                // before and after scaling.
                final SegmentMetrics digitW = new SegmentMetrics(); digitW.value = digitH * 0.56f;
                final SegmentMetrics gap = new SegmentMetrics(); gap.value = digitW.value * 0.24f;
                final SegmentMetrics colonW = new SegmentMetrics(); colonW.value = digitW.value * 0.62f;
                float total0 = lcdDigitsWidth(digitW, gap, colonW, this);
                float fit = (getWidth() * 0.84f) / total0;
                // The scale can only shrink the digits. Example with a 1920x1000 view and no
                // seconds: digitH 420, digitW 235.2, gap 56.4 and colon 145.8 give a total of
                // about 1199.5, while 0.84 of the width is 1612.8. fit is then about 1.34, so
                // nothing is scaled.
                if (fit < 1f) { digitH *= fit; digitW.value *= fit; gap.value *= fit; colonW.value *= fit; }
                float total = lcdDigitsWidth(digitW, gap, colonW, this);
                // The digits are centered vertically, then raised by 5% of the height to leave
                // room for the date label below.
                float top = (getHeight() - digitH) / 2f - getHeight() * 0.05f;
                float x = (getWidth() - total) / 2f;
                float slant = -0.07f;
                float pivotX = getWidth() / 2f, pivotY = top + digitH / 2f;
                canvas.save();
                // Skews around the digit center, so the row leans like italics while the center
                // stays put.
                canvas.translate(pivotX, pivotY); canvas.skew(slant, 0); canvas.translate(-pivotX, -pivotY);
                // Hours are left-padded with blanks to two digits
                String hh = hours;
                // A blank character has no entry in SEGMENT_MASKS, so it draws as a digit with all
                // segments unlit, such as a dim 8 in front of a single-digit hour.
                if (hh.length() < 2) {
                    StringBuilder padded = new StringBuilder(2);
                    for (int i = hh.length(); i < 2; i++) padded.append(' ');
                    padded.append(hh);
                    hh = padded.toString();
                }
                for (int i = 0; i < hh.length(); i++) {
                    drawLcdDigit(canvas, hh.charAt(i), x, top, digitW.value, digitH, tp);
                    x += digitW.value + gap.value;
                }
                // Steps back over the trailing gap so the colon box starts right after the last
                // hour digit. This gives the 4 digits + 2 gaps + colon width that lcdDigitsWidth
                // assumes.
                float colonX = x - gap.value;
                float barW = digitW.value * 0.17f;
                float cx = colonX + colonW.value / 2f;
                segmentPaint.setStyle(Paint.Style.FILL);
                // The colon bars are never hidden; during the blink they switch to the palette's
                // off color.
                applyDigitPaint(tp, isColonVisible());
                float barTop = top + digitH * 0.3f;
                float barBot = top + digitH * 0.7f;
                // Two square dots of side barW, at 30% and 70% of the digit height.
                canvas.drawRect(cx - barW / 2f, barTop - barW / 2f, cx + barW / 2f, barTop + barW / 2f, segmentPaint);
                canvas.drawRect(cx - barW / 2f, barBot - barW / 2f, cx + barW / 2f, barBot + barW / 2f, segmentPaint);
                x = colonX + colonW.value;
                String mm = minutes;
                for (int i = 0; i < mm.length(); i++) {
                    drawLcdDigit(canvas, mm.charAt(i), x, top, digitW.value, digitH, tp);
                    x += digitW.value + gap.value;
                }
                // Seconds digits are 46% of full size and bottom-aligned with the main digits.
                if (showSeconds) {
                    float sx = x + gap.value * 0.6f;
                    float sdW = digitW.value * 0.46f, sdH = digitH * 0.46f;
                    String ss = seconds;
                    for (int i = 0; i < ss.length(); i++) {
                        drawLcdDigit(canvas, ss.charAt(i), sx, top + digitH - sdH, sdW, sdH, tp);
                        sx += sdW + gap.value * 0.46f;
                    }
                }
                // Ends the skew, so the date label below is not slanted.
                canvas.restore();
                float lblSize = getHeight() * 0.04f;
                lcdLabelPaint.setTextSize(lblSize);
                lcdLabelPaint.setColor(tp.onColor);
                // The paint is reused across frames, so any shadow is cleared before a glowing
                // palette adds its own.
                lcdLabelPaint.clearShadowLayer();
                if (tp.glow) lcdLabelPaint.setShadowLayer(getHeight() * 0.012f, 0, 0, tp.onColor);
                canvas.drawText(dateText, getWidth() / 2f, top + digitH + getHeight() * 0.12f, lcdLabelPaint);
                break;
            }

            case "flip": {
                FlipTheme tp = ClockColorPalettes.flipPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.flipPalettes.size()));
                boolean secs = showSeconds;
                int tiles = secs ? 3 : 2;
                // Example on a 1920x1000 view with seconds: tileH 420, tileW 453.6 and gap about
                // 63.5 give a total of about 1487.8 against an available 1728, so fit exceeds 1
                // and the tiles keep their size.
                float tileH = getHeight() * (secs ? 0.42f : 0.5f);
                float tileW = tileH * 1.08f;
                float gap = tileW * 0.14f;
                float avail = getWidth() * 0.9f;
                float total = tiles * tileW + (tiles - 1) * gap;
                float fit = avail / total;
                if (fit < 1f) { tileH *= fit; tileW *= fit; gap *= fit; }
                float top = (getHeight() - tileH) / 2f - getHeight() * 0.04f;
                float totalW = tiles * tileW + (tiles - 1) * gap;
                float x0 = (getWidth() - totalW) / 2f;
                flipPaint.setTextSize(tileH * 0.74f);
                flipPaint.setColor(tp.textColor);

                long now2 = SystemClock.uptimeMillis();
                final String[] cur = new String[]{hours, minutes, seconds};
                // previousTime is hours followed by two minute digits, so its last two characters
                // are the old minutes and the rest are the old hours. The old seconds come from
                // suffix.
                String pH = previousTime.length() >= 2 ? previousTime.substring(0, previousTime.length()-2) : "";
                String pM = previousTime.length() >= 2 ? previousTime.substring(previousTime.length()-2) : "";
                String pS = suffix;
                final String[] prv = previousTime.length() < 2
                        ? new String[]{"", "", pS}
                        : new String[]{pH, pM, pS};
                // Hour and minute tiles time their flip from the minute change; the seconds tile
                // times it from the last second update.
                final long[] dt = {now2 - lastDigitChange, now2 - lastDigitChange, now2 - lastUpdateTime};

                // Color for the colon dots and the date label: the tile color when the tiles are
                // light, otherwise the text color.
                int seamColor = isLightColor(tp.tileColor) ? tp.tileColor : tp.textColor;
                for (int i = 0; i < tiles; i++) {
                    float tx = x0 + i * (tileW + gap);
                    tileRect.set(tx, top, tx + tileW, top + tileH);
                    String ch = cur[i], oc = prv[i];
                    // A tile flips only once a previous minute has been recorded and its old text
                    // differs from the current text.
                    boolean changed = !previousTime.isEmpty() && !StringUtils.areEqual(oc, cur[i]);
                    long dtms = dt[i];
                    // Each flip lasts 640 ms; after that the tile is drawn statically.
                    boolean animate = changed && dtms < 640;
                    if (!animate) {
                        drawFlipTile(canvas, tileRect, ch, tp);
                    } else {
                        // The flip draws into a private copy, so the halves' scaling leaves
                        // tileRect untouched.
                        RectF tileRectTop = new RectF(tileRect);
                        String nf = cur[i];
                        String of = oc;
                        float pr = dtms / 640f;
                        float apexShade = 0.60f;
                        // swing runs from 1 to -1 over the flip. While pr < 0.5, the old top half
                        // folds down: its height is swing and its shade grows toward 0.6. After
                        // that, the new bottom half unfolds with height -swing and its shade falls
                        // back to 0. At pr 0.25, swing is about 0.707, so the old top is drawn at
                        // 71% height with shade about 0.18.
                        float swing = (float) Math.cos(pr * Math.PI);
                        // Static layers come first: the new top half and the old bottom half, each
                        // at full size and unshaded, which the moving half then covers.
                        drawFlipHalf(canvas, tileRectTop, nf, true, 1f, 0f, tp);
                        drawFlipHalf(canvas, tileRectTop, of, false, 1f, 0f, tp);
                        if (pr < 0.5f) {
                            drawFlipHalf(canvas, tileRectTop, of, true, swing, (1f - swing) * apexShade, tp);
                        } else {
                            drawFlipHalf(canvas, tileRectTop, nf, false, -swing, (1f + swing) * apexShade, tp);
                        }
                    }
                    // Two dots sit between adjacent tiles and nowhere after the last one; they dim
                    // to alpha 40 when the colon blinks off.
                    if (i < tiles - 1) {
                        float dotX = tx + tileW + gap / 2f;
                        tilePaint.setColor(seamColor);
                        tilePaint.setAlpha(isColonVisible() ? 210 : 40);
                        canvas.drawCircle(dotX, top + tileH * 0.36f, tileH * 0.028f, tilePaint);
                        canvas.drawCircle(dotX, top + tileH * 0.64f, tileH * 0.028f, tilePaint);
                    }
                }
                float lblSize = getHeight() * 0.034f;
                dayPaint.setTextSize(lblSize);
                dayPaint.setColor(seamColor);
                dayPaint.setAlpha(160);
                // The date label sits below the tiles, offset by 11% of the view height.
                canvas.drawText(dateText, getWidth() / 2f, top + tileH + getHeight() * 0.11f, dayPaint);
                break;
            }

            case "minimal": {
                MinimalTheme tp = ClockColorPalettes.minimalPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.minimalPalettes.size()));
                float fs = 100f;
                // Measures at size 100 and then scales linearly. If "88:88" measured 250 px on a
                // 1920x1080 view, the width limit would be 629.8, and the height cap of 345.6
                // would win.
                digitPaint.setTextSize(fs);
                float base = digitPaint.measureText("88:88") +
                        (showSeconds ? digitPaint.measureText(" 88") * 0.38f : 0f);
                fs = Math.min(getHeight() * 0.32f, (getWidth() * 0.82f) / base * 100f);
                digitPaint.setTextSize(fs);
                float x = getWidth() * 0.09f, baseline = getHeight() * 0.57f;
                // Digits fade in over 700 ms after each minute change.
                float inT = Math.min(1f, (SystemClock.uptimeMillis() - lastDigitChange) / 700f);
                digitPaint.setColor(tp.textColor);
                digitPaint.setAlpha((int) (240 * inT));
                canvas.drawText(hours, x, baseline, digitPaint);
                float cw = digitPaint.measureText(hours);
                // The colon drops to 15% of the digit alpha during the blink.
                digitPaint.setAlpha((int) (240 * inT * (isColonVisible() ? 1f : 0.15f)));
                canvas.drawText(":", x + cw, baseline, digitPaint);
                float cw2 = digitPaint.measureText(":");
                digitPaint.setAlpha((int) (240 * inT));
                canvas.drawText(minutes, x + cw + cw2, baseline, digitPaint);
                float mw = digitPaint.measureText(minutes);
                if (showSeconds) {
                    // Seconds use 38% of the font size on the same baseline and are followed by a
                    // reset of the size, since the paint is shared across frames.
                    digitPaint.setTextSize(fs * 0.38f);
                    digitPaint.setAlpha(150);
                    canvas.drawText(seconds, x + cw + cw2 + mw + fs * 0.08f, baseline, digitPaint);
                    digitPaint.setTextSize(fs);
                }
                float ds = getHeight() * 0.042f;
                secondsPaint.setTextSize(ds);
                secondsPaint.setColor(tp.textColor);
                secondsPaint.setAlpha(165);
                canvas.drawText(dateText, x + getHeight() * 0.012f, baseline + getHeight() * 0.12f, secondsPaint);
                break;
            }

            default: {
                // Glowing-digit layout, also used for "neon" and for any unrecognised style.
                DigitTheme tp = ClockColorPalettes.defaultPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.defaultPalettes.size()));
                String mmss = showSeconds ? "88:88:88" : "88:88";
                thinPaint.setTextSize(100f);
                float fs = Math.min(getHeight() * 0.34f,
                        (getWidth() * 0.86f) / thinPaint.measureText(mmss) * 100f);
                thinPaint.setTextSize(fs);
                // Glyph bitmaps are rendered at a fixed text size, so any size change makes the
                // whole cache stale.
                if (fs != lastTextSize) {
                    clearGlyphCache();
                    lastTextSize = fs;
                }
                long now2 = SystemClock.uptimeMillis();
                long sinceDigit = now2 - lastDigitChange;
                // Brightness breathes between 0.86 and 1.0 with a 4.2 s period; low-power devices
                // stay at 1.
                float breath = lowPower ? 1f : (0.93f + 0.07f * (float) Math.sin(now2 * 2L * Math.PI / 4200.0));
                // Milliseconds into the current wall-clock second, used for the colon pulse.
                long phase = System.currentTimeMillis() % 1000;
                float outerAlpha;
                // With seconds shown, the colon is steady. Low-power devices switch between 1.0
                // and 0.4 at the half second. Otherwise a cosine runs from 1.0 at phase 0 down to
                // 0.45 at phase 500 and back.
                if (showSeconds) outerAlpha = 1f;
                else if (lowPower) outerAlpha = phase >= 500 ? 0.40f : 1f;
                else outerAlpha = 0.45f + 0.55f * (0.5f + 0.5f * (float) Math.cos(phase * 2L * Math.PI / 1000.0));
                // Each entry holds a character, its color and an alpha factor, in left-to-right
                // order.
                final ArrayList<ValueTriple<Character, Integer, Float>> glyphs = new ArrayList<>();
                for (int i = 0; i < hours.length(); i++)
                    glyphs.add(new ValueTriple<>(hours.charAt(i), tp.hoursColor, isDigitChanged(i) ? tickEase(sinceDigit) : 1f));
                final int colonColor = tp.accentColor;
                glyphs.add(new ValueTriple<>(':', colonColor, outerAlpha));
                for (int i = 0; i < minutes.length(); i++)
                    glyphs.add(new ValueTriple<>(minutes.charAt(i), tp.minutesColor, isDigitChanged(hours.length() + i) ? tickEase(sinceDigit) : 1f));
                if (showSeconds) {
                    // The colon before the seconds is always at full alpha.
                    glyphs.add(new ValueTriple<>(':', colonColor, 1f));
                    for (int i = 0; i < seconds.length(); i++)
                        glyphs.add(new ValueTriple<>(seconds.charAt(i), tp.secondsColor, 1f));
                }
                if (!lowPower) {
                    // Each frame has a 0.0012 chance of starting a 160 ms dimming glitch on one
                    // random glyph, on average about once every 833 frames.
                    if (glitchIndex < 0 && Math.random() < 0.0012) {
                        glitchIndex = (int) (Math.random() * glyphs.size());
                        glitchUntil = now2 + 160;
                    }
                    if (now2 > glitchUntil) glitchIndex = -1;
                }
                // The summed advances give the run width used to center the row.
                double total = 0;
                for (ValueTriple<Character, Integer, Float> gl : glyphs)
                    total += getGlyph(gl.first, gl.second).advance;
                float textY = getHeight() * 0.58f;
                // The reflection line sits 7% of the font size below the baseline. The gradient
                // runs from translucent to opaque black over 0.9 of the font size, so the mirrored
                // digits fade out downward.
                float refY = fs * 0.07f + textY;
                if (refY != reflectionY) {
                    reflectionPaint.setShader(new LinearGradient(0, refY, 0, fs * 0.9f + refY,
                            Color.argb(90, 0, 0, 0), Color.BLACK, Shader.TileMode.CLAMP));
                    reflectionY = refY;
                }
                canvas.save();
                // Mirrors vertically about the reflection line; drawGlyphRun then draws this pass
                // at 22% alpha.
                canvas.scale(1f, -1f, 0, refY);
                drawGlyphRun(this, (float) total, glyphs, breath, canvas, textY, true);
                canvas.restore();
                // The rectangle extends past the view bounds, so it still covers the whole area
                // below the line while the drift translation is in effect.
                canvas.drawRect(-(float) getWidth(), refY, getWidth() * 2f, getHeight() * 2f, reflectionPaint);
                // The upright digits are drawn last, over the reflection and its fade.
                drawGlyphRun(this, (float) total, glyphs, breath, canvas, textY, false);
                float lblSize = getHeight() * 0.034f;
                labelPaint.setTextSize(lblSize);
                // The label is the accent color moved 55% toward white, with a glow in the accent
                // color itself.
                labelPaint.setColor(tintColor(0.55f, colonColor));
                labelPaint.setShadowLayer(getHeight() * 0.012f, 0, 0, colonColor);
                // The label flickers in with tickEase only after a first update, when previousTime
                // is empty; after that only breathing affects it.
                labelPaint.setAlpha((int) (235 * breath * (previousTime.length() == 0 ? tickEase(sinceDigit) : 1f)));
                canvas.drawText(dateText, getWidth() / 2f, textY - fs * 0.86f, labelPaint);
                break;
            }
        }

        // Ends the drift translation opened before the style switch.
        canvas.restore();
        if (StringUtils.areEqual(effect, "snow")) drawParticles(canvas);
        long footerAge = SystemClock.uptimeMillis() - footerShownAt;
        long visibleMs = 1800;
        if (footerAge < visibleMs && footerText.length() != 0) {
            // Fully visible for 1.3 s, then fades out over 0.5 s
            float fa = footerAge < 1300 ? 1f : (visibleMs - footerAge) / 500f;
            float fs = getHeight() * 0.03f;
            footerPaint.setTextSize(fs);
            float tw = footerPaint.measureText(footerText);
            // The pill is the text width plus 6% of the view height, at 90% of the height down.
            float pw = tw + getHeight() * 0.06f, ph = getHeight() * 0.06f, py = getHeight() * 0.9f;
            footerBgPaint.setColor(Color.argb((int) (150 * fa), 40, 40, 44));
            canvas.drawRoundRect(getWidth() / 2f - pw / 2f, py - ph / 2f, getWidth() / 2f + pw / 2f, py + ph / 2f, ph / 2f, ph / 2f, footerBgPaint);
            footerPaint.setColor(Color.argb((int) (235 * fa), 255, 255, 255));
            float fm = footerPaint.getFontMetrics().ascent, fd = footerPaint.getFontMetrics().descent;
            // Subtracting half of ascent plus descent centers the glyphs vertically on py.
            canvas.drawText(footerText, getWidth() / 2f, py - (fm + fd) / 2f, footerPaint);
        }
    }

    public final int backgroundColor() {
        // Minimal, flip and LCD take the palette background; every other style, including the
        // glowing one, gets black.
        return switch (style) {
            case "minimal" -> ClockColorPalettes.minimalPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.minimalPalettes.size())).backgroundColor;
            case "flip" -> ClockColorPalettes.flipPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.flipPalettes.size())).backgroundColor;
            case "lcd" -> ClockColorPalettes.lcdPalettes.get(ClockColorPalettes.wrapIndex(styleIndex, ClockColorPalettes.lcdPalettes.size())).backgroundColor;
            default -> Color.BLACK;
        };
    }

    /** The colon is always shown with seconds, otherwise it blinks once per second. */
    public final boolean isColonVisible() {
        // Uses wall-clock milliseconds, so the blink is in phase with real seconds: lit for the
        // first 500 ms of each.
        return showSeconds || System.currentTimeMillis() % 1000L < 500L;
    }

    public final void drawParticles(Canvas canvas) {
        boolean snow = StringUtils.areEqual(effect, "snow");
        // The particle count is fixed when the array is built, so switching effect relies on
        // starData being nulled, as refreshSettings does.
        int count = snow ? (lowPower ? 45 : 110) : (lowPower ? 70 : 140);
        // Per particle: x, y, radius, speed (snow) or twinkle rate (stars), phase
        float[] d = starData;
        RandomSource r = random;
        // Particles are created lazily at random positions across the current size.
        if (d == null) {
            d = new float[count * 5];
            for (int i = 0; i < count; i++) {
                int o = i * 5;
                d[o] = r.nextFloat() * getWidth();
                d[o + 1] = r.nextFloat() * getHeight();
                d[o + 2] = HomeHelpers.dpToPx(this, snow ? 1.2f + 3.6f * r.nextFloat() : 0.6f + 1.6f * r.nextFloat());
                // For snow, slot 3 is the fall speed, 18 to 68 dp per second; for stars, it is the
                // twinkle rate in radians per second.
                d[o + 3] = snow ? HomeHelpers.dpToPx(this, 18f + 50f * r.nextFloat()) : (0.6f + 1.6f * r.nextFloat());
                // Slot 4 is a random phase in [0, 6.28).
                d[o + 4] = r.nextFloat() * 6.28f;
            }
            starData = d;
            lastFrameTime = SystemClock.uptimeMillis();
        }
        long now = SystemClock.uptimeMillis();
        // The frame step is capped at 0.1 s, so after a stall the particles move at most 0.1 s
        // worth instead of jumping.
        float dt = MathUtils.coerceIn((now - lastFrameTime) / 1000f, 0f, 0.1f);
        lastFrameTime = now;
        float t = now / 1000f;
        boolean lightBg = isLightColor(backgroundColor());
        int sc = lightBg ? Color.rgb(90, 90, 90) : Color.WHITE;
        // Loops over the array's own particle count, not the count just computed.
        for (int i = 0; i < d.length / 5; i++) {
            int o = i * 5;
            starPaint.setColor(sc);
            if (snow) {
                // Snow falls at its own speed and sways sideways with a 14 dp-per-second sine.
                d[o + 1] += d[o + 3] * dt;
                d[o] += (float) Math.sin(d[o + 4] + t * 0.8f) * HomeHelpers.dpToPx(this, 14) * dt;
                // Once a flake is wholly below the bottom edge, it restarts just above the top at
                // a new random x.
                if (d[o + 1] > getHeight() + d[o + 2]) { d[o + 1] = -d[o + 2]; d[o] = r.nextFloat() * getWidth(); }
                // Larger flakes are brighter: a 4.8 dp flake gets 230, and a 1.2 dp flake gets
                // 125. The result is clamped to 60..230.
                starPaint.setAlpha(MathUtils.coerceIn((int) (90f + 140f * (d[o + 2] / HomeHelpers.dpToPx(this, 4.8f))), 60, 230));
            } else {
                // Stars twinkle between alpha 40 and 230, each at its own rate and phase.
                starPaint.setAlpha((int) (40f + 190f * (0.5f + 0.5f * (float) Math.sin(d[o + 3] * t + d[o + 4]))));
            }
            canvas.drawCircle(d[o], d[o + 1], d[o + 2], starPaint);
        }
    }

    /**
     * Compares one position of hours+minutes with previousTime. Any length difference marks every
     * position as changed, which covers an empty previousTime and 12-hour rollovers such as "959"
     * to "1000".
     */
    public final boolean isDigitChanged(int index) {
        String currentTime = hours + minutes;
        if (previousTime.length() != currentTime.length()) return true;
        Character prev = index >= 0 && index < previousTime.length() ? previousTime.charAt(index) : null;
        char current = currentTime.charAt(index);
        return prev == null || prev != current;
    }

    public final KeyValue<Float, Float> computeDrift() {
        float progress = MathUtils.coerceIn((SystemClock.uptimeMillis() - easeStartTime) / 3000f, 0f, 1f);
        // Cosine ease over 3 s: half-way (1.5 s) gives eased 0.5; the drift starts and ends with
        // zero speed.
        float eased = (1f - (float) Math.cos(progress * Math.PI)) / 2f;
        return new KeyValue<>(startX + (targetX - startX) * eased, startY + (targetY - startY) * eased);
    }

    public final void clearGlyphCache() {
        // The bitmaps are recycled before the map is cleared, so entries must not be drawn
        // afterwards; callers fetch them again through getGlyph.
        for (GlyphBitmap g : glyphCache.values()) g.bitmap.recycle();
        glyphCache.clear();
        lastTextSize = 0f;
    }

    /**
     * Builds or returns the glow bitmap for one character in one color. It is rendered at
     * thinPaint's current text size, so that size must be set first, as onDraw does.
     */
    public final GlyphBitmap getGlyph(char c, int color) {
        String key = c + "|" + color;
        GlyphBitmap existing = glyphCache.get(key);
        if (existing != null) return existing;
        String s = String.valueOf(c);
        float fs = thinPaint.getTextSize();
        Path path = new Path();
        // The outline is placed with its baseline at y = 0, which is why drawGlyphRun translates
        // to the baseline before drawing.
        thinPaint.getTextPath(s, 0, 1, 0f, 0f, path);
        float blur = fs * 0.11f;
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float glow = blur * 2.4f;
        // Bounds are widened by 2.4 times the blur radius on every side so the halo is not cut
        // off. At font size 300 the blur is 33 and the margin is 79.2.
        bounds.inset(-glow, -glow);
        // The glow is rendered at half resolution, or a quarter on low-power devices, and
        // stretched back to bounds when drawn.
        float scale = lowPower ? 0.25f : 0.5f;
        int bw = Math.max(1, (int) (bounds.width() * scale));
        int bh = Math.max(1, (int) (bounds.height() * scale));
        Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas bcanvas = new Canvas(bmp);
        Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG);
        bp.setColor(color);
        bp.setStyle(Paint.Style.FILL_AND_STROKE);
        bp.setStrokeWidth(fs * 0.025f * scale);
        Path shifted = new Path(path);
        Matrix m = new Matrix();
        m.setTranslate(-bounds.left, -bounds.top);
        m.postScale(scale, scale);
        // Moves the outline's top-left to the bitmap origin, then shrinks it into bitmap pixels.
        shifted.transform(m);
        // The first pass paints a wide soft halo at alpha 210; the second uses a blur about a
        // third as wide at full alpha for a brighter core.
        bp.setMaskFilter(new BlurMaskFilter(blur * scale, BlurMaskFilter.Blur.NORMAL));
        bp.setAlpha(210);
        bcanvas.drawPath(shifted, bp);
        bp.setMaskFilter(new BlurMaskFilter(blur * 0.32f * scale, BlurMaskFilter.Blur.NORMAL));
        bp.setAlpha(255);
        bcanvas.drawPath(shifted, bp);
        // Stores the unshifted outline and the widened bounds in text coordinates, together with
        // the character's advance.
        GlyphBitmap gb = new GlyphBitmap(path, bmp, bounds, thinPaint.measureText(s));
        glyphCache.put(key, gb);
        return gb;
    }

    /**
     * Draws one complete tile: body, upper-half highlight, centered text, the seam line in the
     * background color, and dark hinges overhanging both sides.
     */
    public final void drawFlipTile(Canvas canvas, RectF rect, String text, FlipTheme tp) {
        float radius = rect.width() * 0.06f;
        float centerY = rect.centerY();
        int tileColor = tp.tileColor;
        tilePaint.setColor(tileColor);
        canvas.drawRoundRect(rect, radius, radius, tilePaint);
        // Slight highlight on the upper half
        canvas.save();
        canvas.clipRect(rect.left, rect.top, rect.right, centerY);
        // The upper half gets a faint white wash.
        tilePaint.setColor(Color.argb(isLightColor(tileColor) ? 14 : 10, 255, 255, 255));
        canvas.drawRoundRect(rect, radius, radius, tilePaint);
        canvas.restore();
        Paint.FontMetrics fontMetrics = flipPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centers the text on the tile's middle line.
        canvas.drawText(text, rect.centerX(), centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f, flipPaint);
        // Split line between the two halves
        tilePaint.setColor(tp.backgroundColor);
        // The seam is at least 2 px, so it stays visible on small tiles.
        float seam = Math.max(2f, rect.height() * 0.008f);
        float halfSeam = seam / 2f;
        canvas.drawRect(rect.left, centerY - halfSeam, rect.right, centerY + halfSeam, tilePaint);
        // Hinges on both sides
        float hinge = rect.height() * 0.022f;
        tilePaint.setColor(Color.rgb(12, 12, 12));
        float overhang = 0.3f * hinge;
        float hingeHalfHeight = 1.6f * hinge;
        float hingeTop = centerY - hingeHalfHeight;
        float hingeBottom = centerY + hingeHalfHeight;
        canvas.drawRoundRect(rect.left - overhang, hingeTop, rect.left + hinge, hingeBottom, hinge, hinge, tilePaint);
        canvas.drawRoundRect(rect.right - hinge, hingeTop, rect.right + overhang, hingeBottom, hinge, hinge, tilePaint);
    }

    /** Draws the top or bottom half of a flip tile squashed vertically, darkened by {@code shade}. */
    public final void drawFlipHalf(Canvas canvas, RectF rect, String text, boolean topHalf, float scaleY, float shade, FlipTheme tp) {
        // A zero or negative height would show nothing or flip the half, so it is skipped.
        if (scaleY <= 0.001f) {
            return;
        }
        float centerY = rect.centerY();
        canvas.save();
        // The clip keeps only the requested half. Scaling about the center line squashes that half
        // toward the seam, so the fold appears hinged there.
        canvas.clipRect(rect.left, topHalf ? rect.top : centerY, rect.right, topHalf ? centerY : rect.bottom);
        canvas.scale(1f, scaleY, rect.centerX(), centerY);
        drawFlipTile(canvas, rect, text, tp);
        if (shade > 0f) {
            // A black overlay whose alpha follows the shade, clamped to 0..1, darkens the half as
            // it turns.
            shadePaint.setColor(Color.argb((int) (MathUtils.coerceIn(shade, 0f, 1f) * 255f), 0, 0, 0));
            float radius = rect.width() * 0.06f;
            canvas.drawRoundRect(rect, radius, radius, shadePaint);
        }
        canvas.restore();
    }

    public final void applyDigitPaint(LcdTheme tp, boolean lit) {
        // The shadow is cleared on every call because segmentPaint is shared; only lit segments of
        // glowing palettes get one.
        segmentPaint.setColor(lit ? tp.onColor : tp.offColor);
        segmentPaint.clearShadowLayer();
        if (lit && tp.glow) {
            segmentPaint.setShadowLayer(getHeight() * 0.014f, 0f, 0f, tp.onColor);
        }
    }

    /**
     * Characters without an entry in SEGMENT_MASKS get mask 0 and draw as all-unlit segments.
     */
    public final void drawLcdDigit(Canvas canvas, char ch, float x, float y, float w, float h, LcdTheme tp) {
        Integer segments = SEGMENT_MASKS.get(ch);
        int mask = segments != null ? segments : 0;
        // Segments are 19% of the digit width thick. Endpoints are inset by half that thickness,
        // and each segment is shortened by a further 12% of it to leave gaps at the corners.
        float th = w * 0.19f;
        float bar = th * 0.12f;
        float half = th / 2f;
        float l = x + half, r = x + w - half;
        float t = y + half;
        float m = y + h / 2f;
        float b = y + h - half;
        // The order matches the mask bits: top, top right, bottom right, bottom, bottom left, top
        // left, middle.
        float[][] segs = {
                {l, t, r, t}, {r, t, r, m}, {r, m, r, b},
                {l, b, r, b}, {l, m, l, b}, {l, t, l, m},
                {l, m, r, m}
        };
        // Unlit segments first, lit ones on top so their glow is not covered
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 7; i++) {
                boolean on = (mask & (1 << i)) != 0;
                // Pass 0 draws only unlit segments and pass 1 only lit ones.
                if (pass == 0 == on) continue;
                applyDigitPaint(tp, on);
                float[] s = segs[i];
                float x1 = s[0], y1 = s[1], x2 = s[2], y2 = s[3];
                Path bm = segmentPath;
                bm.reset();
                // Horizontal segments become pointed hexagons along x; vertical ones are the same
                // shape along y.
                if (y1 == y2) {
                    float xA = x1 + bar, xB = x2 - bar;
                    bm.moveTo(xA, y1); bm.lineTo(xA + half, y1 - half); bm.lineTo(xB - half, y1 - half);
                    bm.lineTo(xB, y1); bm.lineTo(xB - half, y1 + half); bm.lineTo(xA + half, y1 + half);
                } else {
                    float yA = y1 + bar, yB = y2 - bar;
                    bm.moveTo(x1, yA); bm.lineTo(x1 + half, yA + half); bm.lineTo(x1 + half, yB - half);
                    bm.lineTo(x1, yB); bm.lineTo(x1 - half, yB - half); bm.lineTo(x1 - half, yA + half);
                }
                bm.close();
                canvas.drawPath(bm, segmentPaint);
            }
        }
    }

    /**
     * Tears down all per-view resources; the view stops ticking and plays no more sounds
     * afterwards.
     */
    public final void release() {
        running = false;
        handler.removeCallbacks(tickRunnable);
        EffectPlayer player = effectPlayer;
        if (player != null) {
            // The released flag is set under the player's own lock before its SoundPool is
            // released.
            synchronized (player) {
                player.released = true;
                player.soundPool.release();
            }
        }
        effectPlayer = null;
        clearGlyphCache();
    }

    public final void updateTime() {
        long now = System.currentTimeMillis();
        long second = now / 1000L;
        // Returns early within the same wall-clock second, so callers may call this more often
        // than once a second.
        if (second == lastSecond) return;
        // True only on the first update after construction or a reset, not on every minute
        // boundary; real minute changes are caught by the comparison below.
        boolean isNewMinute = (lastSecond < 0 || hours.length() == 0);
        lastSecond = second;
        Date date = new Date(now);
        Locale locale = Locale.getDefault();
        // In 12-hour mode the hour has no leading zero, so hours may be one character.
        String h = new SimpleDateFormat(prefs.isClock24() ? "HH" : "h", locale).format(date);
        String m = new SimpleDateFormat("mm", locale).format(date);
        String s = new SimpleDateFormat("ss", locale).format(date);
        long t = SystemClock.uptimeMillis();
        if (isNewMinute || !(StringUtils.areEqual(h, hours) && StringUtils.areEqual(m, minutes))) {
            Context appContext = AppContext.context;
            // Without an app context, the report fires and the strings stay as they were.
            // lastSecond is already advanced, so the next attempt comes in the following second.
            if (appContext == null) {
                Failures.report("I18n.initialize() must run in App.onCreate()");
                return;
            }
            // The date pattern comes from a string resource and is formatted in the default
            // locale.
            String fmt = HttpUtils.getResourceString(appContext, R.string.i18n_photoframe_001);
            String datePart = new SimpleDateFormat(fmt, locale).format(date);
            if (!prefs.isClock24()) {
                // In 12-hour mode the AM/PM marker is appended to the date label.
                datePart = datePart + "  \u00b7  " + new SimpleDateFormat("a", locale).format(date);
            }
            dateText = datePart;
            // An empty previousTime on a first update marks every digit as changed and suppresses
            // flip animations.
            previousTime = isNewMinute ? "" : hours + minutes;
            lastDigitChange = t;
            if (!isNewMinute) {
                KeyValue<Float, Float> d = computeDrift();
                startX = d.first; startY = d.second;
                // The new target lies within ±28 dp horizontally and ±18 dp vertically of the
                // center. The ease starts from the current drifted position, so there is no jump.
                targetX = (float) ((Math.random() - 0.5) * HomeHelpers.dpToPx(this, 56));
                targetY = (float) ((Math.random() - 0.5) * HomeHelpers.dpToPx(this, 36));
                easeStartTime = t;
            }
            // Neon plays a stronger, louder strike on a first update and a quieter flick on later
            // minute changes.
            if (StringUtils.areEqual(style, "neon")) {
                boolean buzz = prefs.prefs.getBoolean("neon_buzz", true);
                if (buzz && effectPlayer != null) effectPlayer.play(isNewMinute ? ClockSound.NEON_STRIKE : ClockSound.NEON_FLICK, isNewMinute ? 0.55f : 0.30f);
            }
        }
        // On a first update there is no older value, so the previous seconds equal the new ones.
        suffix = isNewMinute ? s : seconds;
        lastUpdateTime = t;
        hours = h; minutes = m; seconds = s;
        // A tick plays only after the first update, and only when seconds are shown, the tick
        // preference is on and a player exists.
        if (!isNewMinute && showSeconds && prefs.prefs.getBoolean("clock_tick", true) && effectPlayer != null) {
            ClockSound snd = switch (style) {
                case "flip" -> ClockSound.FLAP;
                case "lcd" -> ClockSound.TICK_DIGITAL;
                case "neon" -> ClockSound.TICK_NEON;
                default -> ClockSound.TICK_SOFT;
            };
            effectPlayer.play(snd, 0.4f);
        }
    }

    public static final float lcdDigitsWidth(SegmentMetrics digitW, SegmentMetrics gap, SegmentMetrics colonW, ClockFaceView v) {
        // Four digits, two gaps and one colon box, matching the LCD layout. With seconds, the
        // smaller pair and its spacing are added.
        float total = gap.value * 2f + 4f * digitW.value + colonW.value;
        if (v.showSeconds) total += gap.value * 0.46f + (digitW.value * 0.46f * 2f + 0.6f * gap.value);
        return total;
    }

    public final void refreshSettings(boolean showFooter, boolean resetTime) {
        // Same reload as in the constructor, followed by dropping the caches that depend on it.
        styleIndex = prefs.getClockColor(style = prefs.getClockSaverStyle());
        showSeconds = prefs.isClockSeconds();
        effect = prefs.getClockEffect();
        clearGlyphCache();
        starData = null;
        // A reset makes the next updateTime take the first-update path, with no flip or flicker
        // from the old time.
        if (resetTime) { lastSecond = -1; hours = ""; }
        if (showFooter) {
            footerText = AppContext.getString(ClockStyles.nameRes(style)) + "  ·  " + AppContext.getString(ClockColorPalettes.getPaletteNameRes(styleIndex, style));
            footerShownAt = SystemClock.uptimeMillis();
        }
        // Computes the time right away so the next draw already has strings for the new style.
        updateTime(); invalidate();
    }

    /**
     * Moves each channel toward 255 by the given fraction and drops alpha. For example, 0.5 on (0,
     * 100, 200) gives (127, 177, 227).
     */
    public static int tintColor(float amount, int color) {
        return Color.rgb(
                (int) (Color.red(color) + (255 - Color.red(color)) * amount),
                (int) (Color.green(color) + (255 - Color.green(color)) * amount),
                (int) (Color.blue(color) + (255 - Color.blue(color)) * amount));
    }

    public static final void drawGlyphRun(ClockFaceView v, float tw, ArrayList<ValueTriple<Character, Integer, Float>> g, float breath, Canvas c, float by, boolean mirrored) {
        // Starts at the left edge of a centered run and advances by each glyph's width.
        float x = (v.getWidth() - tw) / 2f;
        for (int i = 0; i < g.size(); i++) {
            ValueTriple<Character, Integer, Float> gl = g.get(i);
            GlyphBitmap e = v.getGlyph(gl.first, gl.second);
            Path p = e.path;
            // The alpha factor multiplies the glyph's own alpha, breathing, the glitch dim and the
            // reflection dim. A changed digit at 0.9 with breath 0.93 in the reflection gets
            // 0.184, which becomes alpha 46.
            float a = gl.third * breath * (i == v.glitchIndex ? 0.45f : 1f) * (mirrored ? 0.22f : 1f);
            c.save();
            c.translate(x, by);
            Paint paint = v.glyphBitmapPaint;
            v.glyphFillPaint.setColor(gl.second);
            v.glyphFillPaint.setAlpha(34);
            // A faint outline is always drawn at alpha 34, so even a fully dimmed digit keeps its
            // shape.
            c.drawPath(p, v.glyphFillPaint);
            // Near-invisible glyphs skip the glow and core but still advance x, so the following
            // glyphs keep their places.
            if (a <= 0.01f) {
                c.restore();
                x += e.advance;
                continue;
            }
            int alpha = (int) (MathUtils.coerceIn(a, 0f, 1f) * 255f);
            paint.setAlpha(alpha);
            // The bitmap is stretched into its bounds, undoing the reduced resolution it was
            // rendered at.
            c.drawBitmap(e.bitmap, null, e.bounds, paint);
            v.glyphFillPaint.setColor(tintColor(0.72f, gl.second));
            v.glyphFillPaint.setAlpha(alpha);
            // The bright core is the glyph color 72% of the way to white, drawn over the glow.
            c.drawPath(p, v.glyphFillPaint);
            c.restore();
            x += e.advance;
        }
    }

    public static boolean isLightColor(int color) {
        // Weighted luma of the RGB channels; above 140 counts as light. White gives 255, while
        // pure red gives about 76 and counts as dark.
        double sum = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return sum > 140;
    }

    /** Flicker-in brightness of a digit {@code elapsed} ms after it changed. */
    public static float tickEase(long elapsed) {
        // Steps through dark, bright, dim, full and dim stages, then ramps linearly from 0.6 at
        // 420 ms to nearly 1 at 900 ms. For example, 660 ms gives 0.6 + 240 × 0.4 / 480 = 0.8.
        if (elapsed < 80) return 0f;
        if (elapsed < 140) return 0.90f;
        if (elapsed < 260) return 0.08f;
        if (elapsed < 320) return 1f;
        if (elapsed < 420) return 0.25f;
        if (elapsed < 900) return (elapsed - 420) * 0.40f / 480f + 0.60f;
        return 1f;
    }
}
