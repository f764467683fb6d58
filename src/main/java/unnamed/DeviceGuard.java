package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import com.fenvevio.tvhome.R;

import kotlin.Unit;

/**
 * Device and guard helpers. Its Unit fields are the "done, no value" result that actions and
 * lambdas return; all of them are kotlin's one Unit instance.
 */
public final class DeviceGuard {
    public static final Unit unitInstance = Unit.INSTANCE;
    public static final Unit INSTANCE = Unit.INSTANCE;
    public static final Unit UNIT = Unit.INSTANCE;
    public static final Unit DONE = Unit.INSTANCE;

    /**
     * The guard helper itself; HomeGuardTask hands it to the task that re-adds the guard.
     */
    public static final DeviceGuard trackInstance = new DeviceGuard();

    /** The instance that hands other screens a picture of the home screen behind them. */
    public static final DeviceGuard cleanerInstance = new DeviceGuard();

    /** The lock that video uploads and deletes hold while they write the video wallpaper file. */
    public static final DeviceGuard videoInstance = new DeviceGuard();

    /** The uploaded video wallpaper (files/wallpaper-video.mp4), or null when there is none. */
    public static File videoFile(Context context) {
        File file = new File(context.getFilesDir(), "wallpaper-video.mp4");
        return file.exists() ? file : null;
    }

    /**
     * Stores an uploaded video as the video wallpaper. The upload goes to a temp file first, so a
     * cut-off upload leaves the old video in place; the revision bump makes home reload it.
     */
    public synchronized void saveVideo(Context context, InputStream input, long length) throws IOException {
        File target = new File(context.getFilesDir(), "wallpaper-video.mp4");
        File part = new File(context.getFilesDir(), "wallpaper-video.mp4.part");
        long written;
        try (FileOutputStream output = new FileOutputStream(part)) {
            written = FileUtils.copyTo(input, output);
        }
        if (length > 0 && written != length) {
            part.delete();
            throw new IOException("video upload ended after " + written + " of " + length + " bytes");
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot store " + target);
        }
        SharedPreferences prefs = new TvHomePrefs(context).prefs;
        prefs.edit().putLong("wallpaper_video_revision", prefs.getLong("wallpaper_video_revision", 0L) + 1).apply();
    }

    /**
     * What the home screen shows behind an activity opened over it: its wallpaper, cropped to fill
     * the activity's display.
     */
    public Bitmap getScreenshot(Activity activity) {
        Bitmap wallpaper = HomeWallpaper.bitmap(activity);
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.max(1, metrics.widthPixels);
        int height = Math.max(1, metrics.heightPixels);
        float scale = Math.max((float) width / wallpaper.getWidth(), (float) height / wallpaper.getHeight());
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - wallpaper.getWidth() * scale) / 2f, (height - wallpaper.getHeight() * scale) / 2f);
        new android.graphics.Canvas(shot).drawBitmap(wallpaper, matrix, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return shot;
    }

    public static boolean hasWriteSecureSettings(Context context) {
        return context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Grants this app WRITE_SECURE_SETTINGS over local ADB, and usage access for the guard's
     * foreground checks. True once the secure-settings permission is held.
     */
    public static boolean grantPermissions(Context context) {
        String pkg = context.getPackageName();
        ShellResult result = LocalAdb.INSTANCE.runShell(context, "pm grant " + pkg + " android.permission.WRITE_SECURE_SETTINGS", 15000, null);
        LocalAdb.INSTANCE.runShell(context, "appops set " + pkg + " GET_USAGE_STATS allow", 15000, null);
        return result.response != null && result.response.getExitCode() == 0 && hasWriteSecureSettings(context);
    }

    /**
     * Adds HomeGuardService to, or drops it from, the enabled accessibility services and stores the
     * guard pref. False when the system refuses the write.
     */
    public static boolean setGuardEnabled(Context context, boolean on) {
        ContentResolver resolver = context.getContentResolver();
        String component = guardComponentName(context);
        List services = filterOutComponent(context, component);
        if (on) {
            services.add(component);
        }
        try {
            Settings.Secure.putString(resolver, "enabled_accessibility_services", TextUtils.join(":", services));
            if (on) {
                Settings.Secure.putInt(resolver, "accessibility_enabled", 1);
            }
        } catch (SecurityException e) {
            Log.w("TigrisGuard", "could not change the accessibility services", e);
            return false;
        }
        new TvHomePrefs(context).prefs.edit().putBoolean("guard", on).apply();
        return true;
    }

    /**
     * Turns ADB debugging back on while the keep_adb pref is set.
     */
    public static void enableAdbDebugging(Context context) {
        if (new TvHomePrefs(context).isKeepAdb()) {
            Settings.Global.putInt(context.getContentResolver(), "adb_enabled", 1);
        }
    }

    public static boolean isServiceEnabled(Context context) {
        return ((List) new AccessibilityServiceQuery(context, (byte) 0).invoke()).contains(guardComponentName(context));
    }

    public static boolean hasUsageStatsAccess(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isUserUnlocked(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager == null || userManager.isUserUnlocked();
    }

    /**
     * Wall-clock times at which the guard found Tigris stopped and revived (pref guard_revivals).
     */
    public static ArrayList loadRevivalTimes(Context context) {
        ArrayList times = new ArrayList();
        String stored = new TvHomePrefs(context).prefs.getString("guard_revivals", "");
        for (String part : TextUtils.split(stored == null ? "" : stored, ",")) {
            if (!part.isEmpty()) {
                times.add(Long.parseLong(part));
            }
        }
        return times;
    }

    /**
     * Adds a revival time, keeping only those of the last ten minutes.
     */
    public static void saveRevivalTime(Context context, long time) {
        ArrayList kept = new ArrayList();
        for (Object stored : loadRevivalTimes(context)) {
            if (time - (Long) stored <= 600000L) {
                kept.add(stored);
            }
        }
        kept.add(time);
        new TvHomePrefs(context).prefs.edit().putString("guard_revivals", TextUtils.join(",", kept)).apply();
    }

    /**
     * The guard's entry in enabled_accessibility_services: "pkg/com.fenvevio.tvhome.HomeGuardService".
     */
    public static String guardComponentName(Context context) {
        return new ComponentName(context.getPackageName(), "com.fenvevio.tvhome.HomeGuardService").flattenToString();
    }

    /**
     * The enabled accessibility services without the given one.
     */
    public static List filterOutComponent(Context context, String component) {
        ArrayList others = new ArrayList();
        for (Object service : (List) new AccessibilityServiceQuery(context, (byte) 0).invoke()) {
            if (!service.equals(component)) {
                others.add(service);
            }
        }
        return others;
    }

    /**
     * Closes the background processes of installed apps, except this one, the kept apps and top
     * (the app in front, or null). The result carries the memory free afterwards.
     */
    public static ChannelInfo cleanBackground(Context context, String top, boolean scheduled) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        Set keep = new TvHomePrefs(context).getKeepPackages();
        int closed = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            String pkg = app.packageName;
            if (pkg.equals(context.getPackageName()) || pkg.equals(top) || keep.contains(pkg)) {
                continue;
            }
            activityManager.killBackgroundProcesses(pkg);
            closed++;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long freeMb = memoryInfo.availMem / 1048576L;
        Log.i("TigrisKeeper", (scheduled ? "scheduled" : "manual") + " clean of " + closed + " apps; " + freeMb + " MB free");
        return new ChannelInfo(freeMb);
    }

    /**
     * Package of the app last brought to the front within the past hour, from usage stats; null
     * when unknown.
     */
    public static String topActivity(Context context) {
        UsageStatsManager usageStats = context.getSystemService(UsageStatsManager.class);
        if (usageStats == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - 3600000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    /**
     * Puts the guard back into the enabled accessibility services when the guard pref is on but
     * the system has dropped it.
     */
    public static void startGuard(Context context) {
        if (new TvHomePrefs(context).isGuard() && hasWriteSecureSettings(context) && !isServiceEnabled(context)) {
            Log.i("TigrisGuard", "guard is on but its service is not enabled; enabling it again");
            setGuardEnabled(context, true);
        }
    }

    // Glass rendering: the wallpaper presets, card and shadow bitmaps and the control-center
    // glass styles. All pixel work is done on int arrays, so it runs the same on every canvas.

    /** Colours of the preset wallpapers: top, bottom and glow. */
    public static final LinkedHashMap PRESET_COLORS = new LinkedHashMap();

    static {
        PRESET_COLORS.put("graphite", new int[]{0xFF3A3F47, 0xFF15171B, 0xFF5B6472});
        PRESET_COLORS.put("green", new int[]{0xFF1F5A45, 0xFF0B231B, 0xFF3E8C67});
    }

    /** The preset wallpapers by id: KeyValue(label, colours). */
    public static LinkedHashMap wallpaperPresets() {
        LinkedHashMap presets = new LinkedHashMap();
        presets.put("graphite", new KeyValue(AppContext.text(R.string.wallpaper_preset_graphite), PRESET_COLORS.get("graphite")));
        presets.put("green", new KeyValue(AppContext.text(R.string.wallpaper_preset_green), PRESET_COLORS.get("green")));
        return presets;
    }

    /**
     * Draws a preset wallpaper (1280x720): a vertical gradient with a soft glow at the upper left,
     * all scaled by brightness. An unknown id gives graphite.
     */
    public static Bitmap createWallpaper(String id, float brightness) {
        int[] colors = (int[]) PRESET_COLORS.get(id);
        if (colors == null) {
            colors = (int[]) PRESET_COLORS.get("graphite");
        }
        int width = 1280;
        int height = 720;
        int[] pixels = new int[width * height];
        float glowX = width * 0.3f;
        float glowY = height * 0.25f;
        float glowRadius = width * 0.7f;
        for (int y = 0; y < height; y++) {
            float t = (float) y / (height - 1);
            for (int x = 0; x < width; x++) {
                float dx = x - glowX;
                float dy = y - glowY;
                float d = Math.min(1.0f, (float) Math.sqrt(dx * dx + dy * dy) / glowRadius);
                float glow = 0.45f * (1.0f - d) * (1.0f - d);
                int base = mix(colors[0], colors[1], t);
                int color = mix(base, colors[2], glow);
                pixels[y * width + x] = Color.rgb(
                        Math.min(255, Math.round(Color.red(color) * brightness)),
                        Math.min(255, Math.round(Color.green(color) * brightness)),
                        Math.min(255, Math.round(Color.blue(color) * brightness)));
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Cuts bounds out of source, blurs, tints and rounds it: the image of a glass card or of the
     * dock. bounds lies in a width x height space that source covers centre-cropped, as the
     * wallpaper view shows it. blur is the blur radius as a share of the card's short side (0:
     * 0.2); clarity is how much of the backdrop shows through the tint (0: 0.8 by day, 0.7 at
     * night); glass (extreme glass) keeps the glass clearer; dark picks a dark tint over a white
     * one; glassTint scales the tint (0: 1); reduced makes the card nearly opaque; scale sizes the
     * rim (0: 1); maxSize caps the working size in pixels (a smaller one blurs more cheaply).
     */
    public static Bitmap renderCard(Bitmap source, int width, int height, Rect bounds, float radius, float blur,
            float clarity, boolean glass, boolean dark, float glassTint, boolean reduced, float scale, int maxSize) {
        int outWidth = Math.max(1, bounds.width());
        int outHeight = Math.max(1, bounds.height());
        float work = Math.min(1.0f, (float) Math.max(1, maxSize) / Math.max(outWidth, outHeight));
        int workWidth = Math.max(1, Math.round(outWidth * work));
        int workHeight = Math.max(1, Math.round(outHeight * work));
        int blurRadius = Math.max(1, Math.round((blur > 0.0f ? blur : 0.2f) * Math.min(workWidth, workHeight)));
        int margin = blurRadius * 2;
        // Card bounds in source pixels, through the centre crop.
        float cover = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float offsetX = (width - source.getWidth() * cover) / 2.0f;
        float offsetY = (height - source.getHeight() * cover) / 2.0f;
        float stepX = outWidth / cover / workWidth;
        float stepY = outHeight / cover / workHeight;
        float left = (bounds.left - offsetX) / cover - margin * stepX;
        float top = (bounds.top - offsetY) / cover - margin * stepY;
        int bufferWidth = workWidth + margin * 2;
        int bufferHeight = workHeight + margin * 2;
        int[] buffer = samplePixels(source, left, top, stepX, stepY, bufferWidth, bufferHeight);
        // Three box passes come close to a gaussian blur.
        int passRadius = Math.max(1, blurRadius / 2);
        for (int pass = 0; pass < 3; pass++) {
            blurPixels(buffer, bufferWidth, bufferHeight, passRadius);
        }
        float weight = (clarity > 0.0f ? 1.0f - clarity : dark ? 0.3f : 0.2f) * (glassTint > 0.0f ? glassTint : 1.0f);
        if (glass) {
            weight *= 0.6f;
        }
        if (reduced) {
            weight = Math.max(weight, 0.85f);
        }
        weight = Math.max(0.0f, Math.min(0.95f, weight));
        int tint = dark ? Color.rgb(18, 18, 22) : Color.WHITE;
        float r = Math.max(0.0f, Math.min(radius, Math.min(outWidth, outHeight) / 2.0f));
        float rim = Math.max(1.0f, 1.5f * (scale > 0.0f ? scale : 1.0f));
        int[] out = new int[outWidth * outHeight];
        float scaleX = (float) workWidth / outWidth;
        float scaleY = (float) workHeight / outHeight;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int color = bilinear(buffer, bufferWidth, bufferHeight, margin + (x + 0.5f) * scaleX - 0.5f, margin + (y + 0.5f) * scaleY - 0.5f);
                color = saturate(color, 1.12f);
                color = mix(color, tint, weight);
                // A faint light rim just inside the outline.
                float edge = GlassShape.distanceToEdge(x + 0.5f, y + 0.5f, outWidth, outHeight, r);
                if (edge < rim && !reduced) {
                    color = mix(color, Color.WHITE, 0.18f * (1.0f - edge / rim));
                }
                float coverage = coverage(x + 0.5f, y + 0.5f, 0.0f, 0.0f, outWidth, outHeight, r);
                out[y * outWidth + x] = (Math.round(coverage * 255) << 24) | (color & 0xFFFFFF);
            }
        }
        return Bitmap.createBitmap(out, outWidth, outHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * A soft shadow of a rounded rectangle: the shape in black at alpha, blurred by blur pixels on
     * each side. The bitmap is blur pixels larger than the shape on every side. cutout clears the
     * shape itself, for shapes that are see-through.
     */
    public static Bitmap createShadow(int width, int height, float radius, int blur, int alpha, boolean cutout) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        int b = Math.max(0, blur);
        int fullWidth = w + b * 2;
        int fullHeight = h + b * 2;
        float r = Math.max(0.0f, Math.min(radius, Math.min(w, h) / 2.0f));
        int[] pixels = new int[fullWidth * fullHeight];
        for (int y = 0; y < fullHeight; y++) {
            for (int x = 0; x < fullWidth; x++) {
                float coverage = coverage(x + 0.5f, y + 0.5f, b, b, w, h, r);
                pixels[y * fullWidth + x] = Math.round(coverage * alpha) << 24;
            }
        }
        int passRadius = Math.max(1, b / 2);
        for (int pass = 0; pass < 3 && b > 0; pass++) {
            blurPixels(pixels, fullWidth, fullHeight, passRadius);
        }
        if (cutout) {
            for (int y = 0; y < fullHeight; y++) {
                for (int x = 0; x < fullWidth; x++) {
                    float inside = coverage(x + 0.5f, y + 0.5f, b, b, w, h, r);
                    int index = y * fullWidth + x;
                    pixels[index] = Math.round((pixels[index] >>> 24) * (1.0f - inside)) << 24;
                }
            }
        }
        return Bitmap.createBitmap(pixels, fullWidth, fullHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * One box-blur pass of the given radius over ARGB pixels, rows then columns, in place. Edges
     * repeat their last pixel.
     */
    public static void blurPixels(int[] pixels, int width, int height, int radius) {
        if (radius < 1 || width < 1 || height < 1) {
            return;
        }
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            boxLine(pixels, y * width, 1, width, radius, line);
        }
        for (int x = 0; x < width; x++) {
            boxLine(pixels, x, width, height, radius, line);
        }
    }

    /** Box-averages count pixels starting at start, stride apart, with a sliding window. */
    static void boxLine(int[] pixels, int start, int stride, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * stride];
        }
        int window = radius * 2 + 1;
        int a = 0;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = line[Math.max(0, Math.min(count - 1, i))];
            a += p >>> 24;
            r += (p >> 16) & 0xFF;
            g += (p >> 8) & 0xFF;
            b += p & 0xFF;
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * stride] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int out = line[Math.max(0, i - radius)];
            int in = line[Math.min(count - 1, i + radius + 1)];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
    }

    /** The pixels of bitmap resampled to width x height (area average when shrinking). */
    static int[] scaledPixels(Bitmap bitmap, int width, int height) {
        return samplePixels(bitmap, 0.0f, 0.0f, (float) bitmap.getWidth() / width, (float) bitmap.getHeight() / height, width, height);
    }

    /**
     * Samples a width x height grid from source starting at (left, top), step source pixels
     * apart: the average of each step-sized cell when steps are above one pixel, bilinear
     * otherwise. Outside the source the edge pixels repeat.
     */
    static int[] samplePixels(Bitmap source, float left, float top, float stepX, float stepY, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Only the covered part of the source is read.
        int x0 = Math.max(0, Math.min(sourceWidth - 1, (int) Math.floor(left)));
        int y0 = Math.max(0, Math.min(sourceHeight - 1, (int) Math.floor(top)));
        int x1 = Math.max(x0 + 1, Math.min(sourceWidth, (int) Math.ceil(left + stepX * width) + 1));
        int y1 = Math.max(y0 + 1, Math.min(sourceHeight, (int) Math.ceil(top + stepY * height) + 1));
        int regionWidth = x1 - x0;
        int regionHeight = y1 - y0;
        int[] region = new int[regionWidth * regionHeight];
        source.getPixels(region, 0, regionWidth, x0, y0, regionWidth, regionHeight);
        int[] out = new int[width * height];
        boolean average = stepX > 1.0f || stepY > 1.0f;
        for (int y = 0; y < height; y++) {
            float cellTop = top + y * stepY - y0;
            for (int x = 0; x < width; x++) {
                float cellLeft = left + x * stepX - x0;
                if (!average) {
                    out[y * width + x] = bilinear(region, regionWidth, regionHeight, cellLeft + stepX / 2.0f - 0.5f, cellTop + stepY / 2.0f - 0.5f);
                    continue;
                }
                int fromX = (int) Math.floor(cellLeft);
                int toX = Math.max(fromX + 1, (int) Math.ceil(cellLeft + stepX));
                int fromY = (int) Math.floor(cellTop);
                int toY = Math.max(fromY + 1, (int) Math.ceil(cellTop + stepY));
                long a = 0;
                long r = 0;
                long g = 0;
                long b = 0;
                int n = 0;
                for (int sy = fromY; sy < toY; sy++) {
                    int row = Math.max(0, Math.min(regionHeight - 1, sy)) * regionWidth;
                    for (int sx = fromX; sx < toX; sx++) {
                        int p = region[row + Math.max(0, Math.min(regionWidth - 1, sx))];
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                out[y * width + x] = (int) (((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n));
            }
        }
        return out;
    }

    static int bilinear(int[] pixels, int width, int height, float x, float y) {
        float cx = Math.max(0.0f, Math.min(width - 1, x));
        float cy = Math.max(0.0f, Math.min(height - 1, y));
        int x0 = (int) cx;
        int y0 = (int) cy;
        int x1 = Math.min(width - 1, x0 + 1);
        int y1 = Math.min(height - 1, y0 + 1);
        float fx = cx - x0;
        float fy = cy - y0;
        int top = mixArgb(pixels[y0 * width + x0], pixels[y0 * width + x1], fx);
        int bottom = mixArgb(pixels[y1 * width + x0], pixels[y1 * width + x1], fx);
        return mixArgb(top, bottom, fy);
    }

    static int mixArgb(int from, int to, float t) {
        return (Math.round((from >>> 24) + ((to >>> 24) - (from >>> 24)) * t) << 24) | (mix(from, to, t) & 0xFFFFFF);
    }

    /** The opaque colour t of the way from one colour to another. */
    static int mix(int from, int to, float t) {
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    static int saturate(int color, float amount) {
        float luma = Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f;
        return Color.rgb(
                Math.max(0, Math.min(255, Math.round(luma + (Color.red(color) - luma) * amount))),
                Math.max(0, Math.min(255, Math.round(luma + (Color.green(color) - luma) * amount))),
                Math.max(0, Math.min(255, Math.round(luma + (Color.blue(color) - luma) * amount))));
    }

    /** How much of the pixel at (x, y) a rounded rectangle covers, antialiased over one pixel. */
    static float coverage(float x, float y, float left, float top, float width, float height, float radius) {
        float qx = Math.abs(x - (left + width / 2.0f)) - (width / 2.0f - radius);
        float qy = Math.abs(y - (top + height / 2.0f)) - (height / 2.0f - radius);
        float ox = Math.max(qx, 0.0f);
        float oy = Math.max(qy, 0.0f);
        float outside = (float) Math.sqrt(ox * ox + oy * oy);
        float distance = outside + Math.min(Math.max(qx, qy), 0.0f) - radius;
        return Math.max(0.0f, Math.min(1.0f, 0.5f - distance));
    }

    /**
     * The glass style of the area (left, top, right, bottom) of an image: its brightness decides
     * the ink (dark ink from 0.5; near 0.5 the hint's ink is kept so it does not flicker), bright
     * areas get light glass, its contrast gives the level and its saturation the colour mode.
     * dimmed counts the area 30% darker (night glass without its blur yet).
     */
    public static ItemStyle extractTheme(int[] pixels, int width, int height, int left, int top, int right, int bottom,
            ItemStyle hint, boolean dimmed, float glassTint) {
        int x0 = Math.max(0, Math.min(width, left));
        int y0 = Math.max(0, Math.min(height, top));
        int x1 = Math.max(x0, Math.min(width, right));
        int y1 = Math.max(y0, Math.min(height, bottom));
        if (x1 <= x0 || y1 <= y0) {
            return hint != null ? hint : ItemStyle.DEFAULT;
        }
        // About 4096 samples at most.
        int step = Math.max(1, (int) Math.sqrt((double) (x1 - x0) * (y1 - y0) / 4096.0));
        double sum = 0.0;
        double squares = 0.0;
        double saturation = 0.0;
        int n = 0;
        for (int y = y0; y < y1; y += step) {
            for (int x = x0; x < x1; x += step) {
                int p = pixels[y * width + x];
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                double luma = (r * 0.299 + g * 0.587 + b * 0.114) / 255.0;
                int max = Math.max(r, Math.max(g, b));
                int min = Math.min(r, Math.min(g, b));
                sum += luma;
                squares += luma * luma;
                saturation += max == 0 ? 0.0 : (double) (max - min) / max;
                n++;
            }
        }
        float mean = (float) (sum / n);
        float deviation = (float) Math.sqrt(Math.max(0.0, squares / n - (sum / n) * (sum / n)));
        float colorfulness = (float) (saturation / n);
        if (dimmed) {
            mean *= 0.7f;
        }
        boolean dark = hint != null && Math.abs(mean - 0.5f) <= 0.05f ? hint.dark : mean >= 0.5f;
        boolean light = mean >= 0.62f;
        float level = Math.max(0.0f, Math.min(1.0f, deviation * 3.0f));
        int mode = colorfulness < 0.12f ? ItemStyle.MODE_NEUTRAL : colorfulness < 0.4f ? ItemStyle.MODE_TINTED : ItemStyle.MODE_VIVID;
        return makeTheme(mean, 1.0f, mode, level, dark, light, glassTint);
    }

    /**
     * A glass style from its parts. The tint colour follows from them: near white over light
     * glass, near black otherwise, pulled a little towards grey over vivid backdrops. opacity
     * scales the tint amount.
     */
    public static ItemStyle makeTheme(float alpha, float opacity, int mode, float level, boolean dark, boolean light, float amount) {
        int color = light ? Color.rgb(244, 246, 250) : Color.rgb(21, 23, 28);
        if (mode == ItemStyle.MODE_VIVID) {
            color = mix(color, Color.rgb(128, 128, 132), 0.15f);
        }
        return new ItemStyle(alpha, amount * opacity, level, mode, color, dark, light, false);
    }

    /**
     * The style used before any backdrop is known: darkInk is the stored ink (null: from alpha),
     * light glass outside night mode, and a tint of tint/255.
     */
    public static ItemStyle makeDefaultTheme(float alpha, float level, Boolean darkInk, boolean darkMode, int tint) {
        boolean dark = darkInk != null ? darkInk : alpha >= 0.5f;
        return makeTheme(alpha, 1.0f, ItemStyle.MODE_NEUTRAL, level, dark, !darkMode, tint / 255.0f);
    }

    /**
     * How a style is drawn: the tint's opacity (more tint, less over light glass), the saturation
     * boost (less over busy backdrops), the brightness (darker under white ink, more so over busy
     * backdrops) and the rim strength.
     */
    public static Recipe shadowParams(ItemStyle style) {
        float tintAlpha = Math.max(0.0f, Math.min(0.75f, (0.16f + 0.3f * style.amount) * (style.light ? 0.8f : 1.0f)));
        float saturation = 1.0f + 0.5f * (1.0f - style.level) * (style.mode == ItemStyle.MODE_NEUTRAL ? 0.6f : 1.0f);
        float brightness = style.dark ? 1.05f : 0.85f - 0.1f * style.level;
        float edgeStrength = style.bright ? 0.35f : style.light ? 0.45f : 0.8f;
        return new Recipe(tintAlpha, saturation, brightness, edgeStrength);
    }

    public static int redOf(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int greenOf(int color) {
        return (color >> 8) & 0xFF;
    }
}
