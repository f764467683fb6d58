/*
 * Combines many small behaviours in one class whose `kind` byte selects a few of them. Its
 * interface methods are mostly no-ops or fixed answers, apart from logging of install results
 * tagged "ProfileInstaller" and opening a `MediaCodec`. The static helpers serve the settings
 * screen. `prepareBackground` builds a key with `backgroundKey`, checks `findCached` and, on a
 * miss, calls `renderBackground`. That renders the settings background and stores it in the shared
 * list `SettingsActivity.SHARED_TRAIL`, and every access to that list holds its lock. Other
 * helpers locate the optional background and icon files, find the device's IPv4 address, and
 * generate a random code.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.fenvevio.tvhome.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class SettingsIconLoader implements ExtractorOutput, ItemCallback, Parser, ParserFactory, ByteSourceFactory, Listener {
    /**
     * Only `reset` and `update` read this field: a value of 2 silences their logging, and every
     * other value logs.
     */
    public final byte kind;

    public SettingsIconLoader(byte input) {
        this.kind = input;
    }

    /**
     * The `Context` form always sets `kind` to 14, so its `reset` and `update` calls do log.
     */
    public SettingsIconLoader(Context context) {
        this.kind = (byte) 14;
        context.getApplicationContext();
    }

    private final void onEvent(int i, Object obj) {
    }

    private final void reset2() {
    }

    @Override
    public void finish() {
    }

    /**
     * Always returns -1, so no seek position is ever reported.
     */
    @Override
    public long readSeekPosition(ExtractorInput input) {
        return -1L;
    }

    @Override
    public boolean supportsFormat(Format format) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void startSeek(long position) {
    }

    /**
     * Returns a fresh `TrackFactory` on every call and ignores both ids.
     */
    @Override
    public TrackOutput createTrackOutput(int i, int i2) {
        return new TrackFactory();
    }

    @Override
    public void setSeekMap(SeekableStream input) {
    }

    @Override
    public void reset() {
        // Kind 2 returns before logging; every other kind writes the diagnostic line at debug
        // level.
        switch (this.kind) {
            case 2:
                return;
        }
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void update(int i, Object obj) {
        String str;
        switch (this.kind) {
            case 2:
                return;
        }
        // Maps each result code to its name. Codes 9, 0 and anything above 11 fall through to an
        // empty message, which is still logged.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with `obj` cast to `Throwable`, so for those codes
        // `obj` must be a `Throwable` or null or the cast throws; all other codes are logged at
        // debug level without `obj`.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
            return;
        }
        Log.d("ProfileInstaller", str);
    }

    @Override
    public SubtitleParser createParser(Format format) {
        // Always throws, which is consistent with `supportsFormat` returning false for every
        // format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public SeekableStream getSeekPoints() {
        // Each call returns a new wrapper built from the same fixed constant.
        return new SeekableSourceWrapper(-9223372036854775807L);
    }

    @Override
    public int getFormatSupport(Format format) {
        // Returns 1 for every format without inspecting it.
        return 1;
    }

    @Override
    public CodecCallbacks open(CodecConfig config) throws IOException {
        MediaCodec mediaCodecCreateCodec = null;
        try {
            // The codec is created, configured and started in that order, each step inside its own
            // `Trace` section.
            mediaCodecCreateCodec = createCodec(config);
            Trace.beginSection("configureCodec");
            // flag 8 is used without an output surface when the codec supports it
            mediaCodecCreateCodec.configure((MediaFormat) config.mediaFormat, (Surface) config.surface, (MediaCrypto) config.crypto, (((Surface) config.surface) == null && ((CodecInfo) config.codecInfo).supportsDetachedSurface && BinarySearch.sdkInt >= 35) ? 8 : 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodecCreateCodec.start();
            Trace.endSection();
            // The started codec is handed to the adapter together with the config's linked
            // wrapper.
            return new CodecAdapter(mediaCodecCreateCodec, (LoudnessController) config.linkedWrapper);
        } catch (IOException | RuntimeException e) {
            // The codec is null when `createCodec` itself failed, so only a codec that was created
            // is released before the exception is rethrown.
            if (mediaCodecCreateCodec != null) {
                mediaCodecCreateCodec.release();
            }
            throw e;
        }
    }

    /**
     * The key changes whenever the background file's path or modification time, the flag, the
     * wallpaper key, the glass setting or the screen size changes, which makes `findCached` miss
     * and forces a re-render. Example: with `z` false it looks like "null:null:false:<wallpaper
     * key>:true:1920:1080".
     */
    public static String backgroundKey(Context context, boolean z) {
        TvHomePrefs tvHomePrefs = new TvHomePrefs(context);
        File backgroundFile = z ? getBackgroundFile(context) : null;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        String path = backgroundFile != null ? backgroundFile.getPath() : null;
        Long lValueOf = backgroundFile != null ? Long.valueOf(backgroundFile.lastModified()) : null;
        String strWallpaperKey = HomeWallpaper.key(context);
        boolean zIsExtremeGlass = tvHomePrefs.isExtremeGlass();
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        return path + ":" + lValueOf + ":" + z + ":" + strWallpaperKey + ":" + zIsExtremeGlass + ":" + i + ":" + i2;
    }

    public static MediaCodec createCodec(CodecConfig config) throws IOException {
        // The codec is created by the exact name in the config's `CodecInfo`, and that name is
        // also put into the trace section label.
        String str = ((CodecInfo) config.codecInfo).name;
        Trace.beginSection("createCodec:" + str);
        MediaCodec mediaCodecCreateByCodecName = MediaCodec.createByCodecName(str);
        Trace.endSection();
        return mediaCodecCreateByCodecName;
    }

    /**
     * A first bounds-only decode reads the image width, then the sample size doubles while halving
     * the width again would still stay at or above `i`. Example: width 4000 with `i` 1440 gives
     * 4000/2 = 2000 ≥ 1440, so the size becomes 2; 4000/4 = 1000 < 1440 stops the loop, and the
     * image decodes about 2000 wide. Only the width is considered.
     */
    public static Bitmap decodeSampledBitmap(File file, int i) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int i2 = 1;
        while (options.outWidth / (i2 * 2) >= i) {
            i2 *= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = i2;
        return BitmapFactory.decodeFile(file.getPath(), options2);
    }

    public static String getLocalIpAddress(Context context) {
        Network activeNetwork;
        Object next;
        LinkProperties linkProperties;
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // Returns null when the connectivity service, the active network or its link properties
        // are unavailable.
        if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetwork()) != null && (linkProperties = connectivityManager.getLinkProperties(activeNetwork)) != null) {
            Iterable linkAddresses = linkProperties.getLinkAddresses();
            ArrayList addresses = new ArrayList(CollectionUtils3.sizeHint(linkAddresses));
            for (LinkAddress address : (Iterable<LinkAddress>) linkAddresses) {
                addresses.add(address.getAddress());
            }
            Iterator it = addresses.iterator();
            while (true) {
                if (it.hasNext()) {
                    next = it.next();
                    InetAddress inetAddress = (InetAddress) next;
                    // Picks the first IPv4 address that is not loopback, in link-address order;
                    // IPv6 addresses are skipped, and if none qualifies the result is null.
                    if ((inetAddress instanceof Inet4Address) && !((Inet4Address) inetAddress).isLoopbackAddress()) {
                        break;
                    }
                } else {
                    next = null;
                    break;
                }
            }
            InetAddress inetAddress2 = (InetAddress) next;
            if (inetAddress2 != null) {
                return inetAddress2.getHostAddress();
            }
        }
        return null;
    }

    /**
     * The low-end check runs once; after that its result is read from StringUtils.lowEndDevice. Low-RAM
     * devices, total memory below the fixed threshold, API below 30 or fewer than 4 cores all skip
     * rendering.
     */
    public static void prepareBackground(Context context) {
        boolean zIsMemorySensitive = false;
        // The cached answer in `StringUtils.lowEndDevice` is shared process-wide, so the device
        // checks below run only on the first call.
        if (StringUtils.lowEndDevice != null) {
            zIsMemorySensitive = StringUtils.lowEndDevice.booleanValue();
        } else {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (activityManager.isLowRamDevice() || memoryInfo.totalMem < 2621440000L || Build.VERSION.SDK_INT < 30 || Runtime.getRuntime().availableProcessors() < 4) {
                zIsMemorySensitive = true;
            }
            StringUtils.lowEndDevice = Boolean.valueOf(zIsMemorySensitive);
        }
        if (zIsMemorySensitive) {
            return;
        }
        String strBackgroundKey = backgroundKey(context, new TvHomePrefs(context).isSettingsBackground());
        // Renders only on a cache miss. Any failure is swallowed, which leaves the cache
        // unchanged, so the next call tries again.
        if (findCached(strBackgroundKey) == null) {
            try {
                renderBackground(context, strBackgroundKey, new TvHomePrefs(context).isSettingsBackground());
            } catch (Throwable unused) {
            }
        }
    }

    public static String randomCode() {
        Random secureRandom = new SecureRandom();
        // One character is drawn for each step of this range.
        IntIterable steps = new IntRange(1, 8, 1);
        ArrayList arrayList = new ArrayList(CollectionUtils3.sizeHint(steps));
        Iterator it = steps.iterator();
        while (true) {
            IntIterator stepIterator = (IntIterator) it;
            if (!stepIterator.hasNext) {
                return CollectionUtils2.join(arrayList, "", null, 62);
            }
            stepIterator.nextInt();
            // `nextInt(31)` spans exactly the 31 characters of the alphabet. The alphabet has no
            // i, l, o, 0 or 1.
            arrayList.add(Character.valueOf("abcdefghjkmnpqrstuvwxyz23456789".charAt(secureRandom.nextInt(31))));
        }
    }

    public static File getAvatarFile(Context ctx) {
        // Looks only in internal storage and accepts any regular file, even an empty one, unlike
        // the background and icon lookups.
        File file = new File(ctx.getFilesDir(), "profile_avatar.png");
        return file.isFile() ? file : null;
    }

    public static CachedBackground renderBackground(Context context, String cacheKey, boolean grainOn) {
        Bitmap bmp;
        Bitmap bmpWallpaper;
        Bitmap tinted;
        TvHomePrefs tvHomePrefs = new TvHomePrefs(context);
        // The custom file is used only when `grainOn` is true. A decode error is wrapped in
        // `ErrorResult` and treated like a missing file, so the code falls back to
        // `HomeWallpaper.bitmap`.
        File backgroundFile = grainOn ? getBackgroundFile(context) : null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int i = dm.widthPixels;
        int i2 = context.getResources().getDisplayMetrics().heightPixels;
        if (backgroundFile != null) {
            int textColor = SettingsActivity.TEXT_PRIMARY;
            Object objRunCatching;
            try {
                objRunCatching = decodeSampledBitmap(backgroundFile, 1440);
            } catch (Throwable th) {
                objRunCatching = new ErrorResult(th);
            }
            bmp = (Bitmap) (objRunCatching instanceof ErrorResult ? null : objRunCatching);
        } else {
            bmp = null;
        }
        if (bmp != null) {
            bmpWallpaper = bmp;
        } else {
            bmpWallpaper = HomeWallpaper.bitmap(context);
        }
        // The output is 720 pixels wide, with its height following the screen's aspect ratio and
        // computed in `long` before narrowing. Example: for a 1920×1080 screen, 720·1080/1920 =
        // 405. The height is raised to at least 1.
        int i3 = (int) ((720L * i2) / i);
        if (i3 < 1) {
            i3 = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(720, i3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale covers the whole canvas by taking the larger ratio, and a custom image is
        // enlarged a further 8%. Example: a 1440×810 image on 720×405 gives 0.5·1.08 = 0.54, so it
        // is drawn 777.6 wide.
        float fMax = Math.max(720.0f / bmpWallpaper.getWidth(), ((float) i3) / bmpWallpaper.getHeight()) * (bmp != null ? 1.08f : 1.0f);
        Matrix matrix = new Matrix();
        matrix.setScale(fMax, fMax);
        // A custom image is aligned to the right edge (x = 720 − 777.6 = −57.6 in the example);
        // the wallpaper is centred horizontally. Both are centred vertically.
        float width = 720.0f - (bmpWallpaper.getWidth() * fMax);
        if (bmp == null) {
            width /= 2.0f;
        }
        matrix.postTranslate(width, (i3 - (bmpWallpaper.getHeight() * fMax)) / 2.0f);
        canvas.drawBitmap(bmpWallpaper, matrix, new Paint(2));
        // Only a custom image gets a vertical gradient, painted over a mutable copy; otherwise the
        // tinted and plain bitmaps are the same object.
        if (bmp == null) {
            tinted = bitmap;
        } else {
            tinted = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, i3, new int[]{671287828, 199188, -1341978092}, (float[]) null, Shader.TileMode.CLAMP));
            new Canvas(tinted).drawRect(0.0f, 0.0f, 720.0f, i3, paint);
        }
        bitmap.prepareToDraw();
        // A blurred version is made from the tinted bitmap only when the extreme-glass preference
        // is on; otherwise that slot is null.
        CachedBackground entry = new CachedBackground(cacheKey, bitmap, tinted, bmp != null, tvHomePrefs.isExtremeGlass() ? MathUtils.blurBitmap(tinted, GlassDrawable.blurLevel) : (BlurResult) null);
        CacheList CACHE = SettingsActivity.SHARED_TRAIL;
        synchronized (CACHE) {
            // Existing entries matched by `CacheEntryTask` are dropped before the new entry is
            // appended, and the list lock is held throughout so that `findCached` never sees the
            // list mid-update.
            CollectionAppend.removeMatching(CACHE, new CacheEntryTask(entry, (byte) 24));
            CACHE.addLast(entry);
            // only the two most recent backgrounds are kept
            while (true) {
                CacheList exceptionHandler = SettingsActivity.SHARED_TRAIL;
                if (exceptionHandler.size <= 2) {
                    break;
                }
                exceptionHandler.removeFirst();
            }
        }
        return entry;
    }

    /**
     * Internal storage is checked before external storage; `listOfNotNull` drops the external
     * candidate when that directory is unavailable. The first candidate that is a non-empty
     * regular file wins, otherwise the result is null.
     */
    public static File getBackgroundFile(Context ctx) {
        File file = new File(ctx.getFilesDir(), "settings_bg.jpg");
        File externalFilesDir = ctx.getExternalFilesDir(null);
        ArrayList candidates = ArrayUtil.listOfNotNull(new File[]{file, externalFilesDir != null ? new File(externalFilesDir, "settings_bg.jpg") : null});
        Object next = null;
        Iterator it = candidates.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next2 = it.next();
                File file2 = (File) next2;
                if (file2.isFile() && file2.length() > 0) {
                    next = next2;
                    break;
                }
            } else {
                break;
            }
        }
        return (File) next;
    }

    /**
     * Uses the same lookup order and non-empty rule as `getBackgroundFile`, applied to the icon
     * file name.
     */
    public static File getSettingsIconFile(Context context) {
        File file = new File(context.getFilesDir(), "settings_icon.png");
        File externalFilesDir = context.getExternalFilesDir(null);
        Object next = null;
        File externalFile = externalFilesDir != null ? new File(externalFilesDir, "settings_icon.png") : null;
        Iterator it = ArrayUtil.listOfNotNull(new File[]{file, externalFile}).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next2 = it.next();
                File file2 = (File) next2;
                if (file2.isFile() && file2.length() > 0) {
                    next = next2;
                    break;
                }
            } else {
                break;
            }
        }
        return (File) next;
    }

    public static File getIconFileIfEnabled(Context context) {
        // The "own_icon" preference defaults to true, so the icon file is returned unless the
        // preference was explicitly turned off.
        if (new TvHomePrefs(context).prefs.getBoolean("own_icon", true)) {
            return getSettingsIconFile(context);
        }
        return null;
    }

    public static CachedBackground findCached(String cacheKey) {
        Object next;
        CacheList CACHE = SettingsActivity.SHARED_TRAIL;
        // The lock matches the one held in `renderBackground`, so the scan never overlaps an
        // append or trim. The first entry whose key equals `cacheKey` is returned, or null on a
        // miss.
        synchronized (CACHE) {
            Iterator it = CACHE.iterator();
            while (true) {
                if (it.hasNext()) {
                    next = it.next();
                    if (((CachedBackground) next).key.equals(cacheKey)) {
                        break;
                    }
                } else {
                    next = null;
                    break;
                }
            }
        }
        return (CachedBackground) next;
    }
}
