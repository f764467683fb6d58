/*
 * Loads content shelves for a fixed set of TV app packages and keeps their results in memory
 * caches. Package names map to source keys, and each key becomes a labelled FetchSource whose
 * ContentLoader names a list method of this repository. Lists are parsed from JSON fetched through
 * downloadBytes and cached for 15 minutes under a lock on listCache. Cover images pass through
 * three layers: bitmapCache, a disk folder under the app cache, and a capped download. They are
 * cropped of dark bands and painted with an overlay before being cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.fenvevio.tvhome.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShelfRepository {
	/**
	 * In-memory cover cache keyed by image URL; every access synchronizes on the cache object
	 * itself.
	 */
	public static final BitmapCache bitmapCache;
	public static final ShelfRepository instance = new ShelfRepository();
	/**
	 * Three package names mapped to two source keys; buildSourceOptions and resolveSourceKind both
	 * read it.
	 */
	public static final Map packageSources = MapUtil.mapOf(new KeyValue("com.xiaodianshi.tv.yst", "bilibili"), new KeyValue("com.tutu.myblbl", "bilibili"), new KeyValue("com.douyu.xl.douyutv", "douyu"));
	/**
	 * Maps a cache key to CachedItems; sourceTitles is written only while this map's lock is held.
	 */
	public static final HashMap listCache = new HashMap();
	public static final HashMap sourceTitles = new HashMap();

	static {
		// The bitmap cache gets a fifth of the heap, kept between 12 MiB and 24 MiB.
		long cacheSize = Runtime.getRuntime().maxMemory() / 5;
		// Example: a 256 MiB heap gives 51.2 MiB, clamped to 25165824 (24 MiB); a 48 MiB heap
		// gives 9.6 MiB, raised to 12 MiB, so the int cast cannot overflow.
		long minSize = 12582912L;
		if (cacheSize < minSize) {
			cacheSize = minSize;
		} else if (cacheSize > 25165824L) {
			cacheSize = 25165824L;
		}
		bitmapCache = new BitmapCache((int) cacheSize, (byte) 1);
	}

	/**
	 * Chinese locales step at 10^4 and 10^8, other locales at 10^3 and 10^6, both using the same
	 * two format strings; for example 123456 becomes 12.3456 in Chinese and 123.456 otherwise
	 * before formatting.
	 */
	public static String formatCount(long count) {
		Context context = AppContext.context;
		if (context != null) {
			if (Strings.equalsIgnoreCaseSafe(context.getResources().getConfiguration().getLocales().get(0).getLanguage(), "zh")) {
				if (count >= 100000000) {
					return AppContext.formatString(R.string.i18n_shelf_005, Double.valueOf(count / 1.0E8d));
				} else if (count >= 10000) {
					return AppContext.formatString(R.string.i18n_shelf_006, Double.valueOf(count / 10000.0d));
				} else {
					return String.valueOf(count);
				}
			} else if (count >= 1000000) {
				return AppContext.formatString(R.string.i18n_shelf_005, Double.valueOf(count / 1000000.0d));
			} else if (count >= 1000) {
				return AppContext.formatString(R.string.i18n_shelf_006, Double.valueOf(count / 1000.0d));
			} else {
				return String.valueOf(count);
			}
		}
		TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
		return null;
	}

	/**
	 * The first decode reads only the image bounds; a file that cannot be read or has no size
	 * returns null without a full decode.
	 */
	public static Bitmap decodeSampled(String path) {
		int width2;
		int height;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (((Boolean) Boolean.valueOf(((BitmapFactory.Options) bounds).outWidth > 0 && bounds.outHeight > 0)).booleanValue()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			int sampleSize = 1;
			width2 = ((BitmapFactory.Options) bounds).outWidth;
			height = bounds.outHeight;
			if (((Boolean) Boolean.valueOf(width2 > 0 && height > 0)).booleanValue()) {
				// Example: a 5000-pixel side gives 5000/2 = 2500 ≥ 1920, so the sample becomes 2;
				// 5000/4 = 1250 stops the loop. A 3000-pixel side stays at 1. The 2L keeps the
				// doubling in long arithmetic.
				int longer = Math.max(width2, height);
				// Halve the resolution while the longer side stays at least 1920 pixels.
				while (true) {
					if (sampleSize >= longer) {
						break;
					} else if (longer / (sampleSize * 2L) >= 1920) {
						sampleSize = sampleSize * 2;
					} else {
						break;
					}
				}
			}
			opts.inSampleSize = sampleSize;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapFactory.decodeFile(path, opts);
		}
		return null;
	}

	/**
	 * Downloads at most 512 KiB, strips a leading byte-order mark and accepts only a body starting
	 * with '['. It keeps up to 12 objects that have a non-empty title (cut to 120 characters) and
	 * a valid http image URL, with meta cut to 180 characters. Download errors propagate
	 * unchecked.
	 */
	public static ArrayList parseItems(String url) {
		String body = new String(downloadBytes(524288, url), Charsets.UTF_8);
		ArrayList arrayList = null;
		String trimmed = StringUtils2.trim(StringUtils2.removePrefix(body, "\ufeff")).toString();
		if (trimmed.length() != 0 && Strings.startsWithOptionalCase(trimmed, "[", false)) {
			JSONArray rawList;
			try {
				rawList = new JSONArray(trimmed);
			} catch (Exception exception) {
				// A body that is not a JSON array yields no items.
				rawList = null;
			}
			if (rawList != null) {
				ArrayList arrayList2 = new ArrayList(12);
				int len = rawList.length();
				for (int i = 0; i < len && arrayList2.size() < 12; i++) {
					JSONObject raw = rawList.optJSONObject(i);
					if (raw != null) {
						String name = StringUtils2.truncate(120, HomeHelpers.optTrimmedString(raw, "title"));
						String cover = HomeHelpers.optTrimmedString(raw, "image");
						if (name.length() != 0 && MediaUtils.isValidHttpUrl(cover)) {
							String link = HomeHelpers.optTrimmedString(raw, "url");
							if (!Strings.startsWithOptionalCase(link, "https://", true) || !MediaUtils.isValidHttpUrl(link)) {
								link = null;
							}
							arrayList2.add(new ListItem(name, StringUtils2.truncate(180, HomeHelpers.optTrimmedString(raw, "meta")), cover, link));
						}
					}
				}
				arrayList = arrayList2;
			}
		}
		// Callers get null, never an empty list, when nothing usable was found.
		if (arrayList == null || arrayList.isEmpty()) {
			return null;
		}
		ArrayList result = new ArrayList(CollectionUtils3.sizeOrDefault(arrayList));
		Iterator it = arrayList.iterator();
		while (it.hasNext()) {
			ListItem item = (ListItem) it.next();
			result.add(new ShelfItem(item.title, item.meta, item.image, item.url));
		}
		return result;
	}

	/**
	 * Fetches with a 5 s connect timeout, an 8 s read timeout, followed redirects and a browser
	 * User-Agent. It rejects non-200 replies and any declared Content-Length above limit. Every
	 * failure is rethrown as is through sneakyThrow.
	 */
	public static byte[] downloadBytes(int limit, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(8000);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0 Safari/537.36");
			if (StringUtils2.contains(url, "douyu", false)) {
				connection.setRequestProperty("Referer", "https://www.douyu.com/");
			}
			try {
				if (connection.getResponseCode() != 200) {
					throw new IOException("HTTP " + connection.getResponseCode());
				}
				if (connection.getContentLengthLong() > (long) limit) {
					throw new IOException("response too large");
				}
				InputStream input = connection.getInputStream();
				byte[] result;
				try {
					// A negative limit rejects every response before reading.
					if (limit < 0) {
						throw new IOException("response too large");
					}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int total = 0;
					while (true) {
						int read = input.read(buffer);
						if (read < 0) {
							break;
						}
						if (read != 0) {
							// Comparing against limit - read avoids overflowing total + read.
							// Example: limit 524288, total 520000, read 8192 gives 520000 >
							// 516096, so it throws.
							if (total > limit - read) {
								throw new IOException("response too large");
							}
							bytes.write(buffer, 0, read);
							total += read;
						}
					}
					result = bytes.toByteArray();
				} catch (Throwable th) {
					StringUtils.closeFinally(input, th);
					throw th;
				}
				input.close();
				return result;
			} finally {
				// The connection is released on success and on every failure.
				connection.disconnect();
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Each package becomes a FetchSource with a localized label and a ContentLoader naming this
	 * repository's list method by descriptor. The map follows packageSources' iteration order and
	 * falls back to null only if throwIllegalState returns.
	 */
	public static LinkedHashMap buildSourceOptions() {
		ShelfRepository repository = instance;
		Map shelfPackageSources = packageSources;
		LinkedHashMap sourceOptions = new LinkedHashMap(MapUtil.mapCapacity(shelfPackageSources.size()));
		Iterator entrySet = shelfPackageSources.entrySet().iterator();
		while (entrySet.hasNext()) {
			Map.Entry entry = (Map.Entry) entrySet.next();
			Object packageName = entry.getKey();
			FetchSource fetchSource;
			if (StringUtils.areEqual((String) entry.getValue(), "bilibili")) {
				Context context = AppContext.context;
				if (context == null) {
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
				String label = HttpUtils.getResourceString(context, R.string.i18n_shelf_001);
				fetchSource = new FetchSource(label, new ContentLoader(0, repository, ShelfRepository.class, "bilibili", "bilibili()Ljava/util/List;", (byte) 2));
			} else {
				Context context = AppContext.context;
				if (context == null) {
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
				String label = HttpUtils.getResourceString(context, R.string.i18n_shelf_002);
				fetchSource = new FetchSource(label, new ContentLoader(0, repository, ShelfRepository.class, "douyu", "douyu()Ljava/util/List;", (byte) 3));
			}
			sourceOptions.put(packageName, fetchSource);
		}
		return sourceOptions;
	}

	/**
	 * Returns null for an invalid URL or any download, write or decode failure. Otherwise it
	 * returns the processed bitmap from memory, from the disk file named by
	 * CacheFiles.fileNameFor, or from a fresh download.
	 */
	public static Bitmap loadCover(Context context, String url) {
		if (((Boolean) Boolean.valueOf(!MediaUtils.isValidHttpUrl(url))).booleanValue()) {
			return null;
		}
		Bitmap cached;
		synchronized (bitmapCache) {
			cached = (Bitmap) bitmapCache.get(url);
		}
		if (cached != null) {
			return cached;
		}
		File cacheDir = new File(context.getCacheDir(), "shelf");
		// The result of mkdirs is ignored; if the folder is missing, createTempFile fails and that
		// failure is logged as a download failure.
		cacheDir.mkdirs();
		File file = new File(cacheDir, CacheFiles.fileNameFor(url));
		if (!file.exists()) {
			File tmp;
			try {
				tmp = File.createTempFile("tigris-shelf-", ".part", cacheDir);
			} catch (Exception exception) {
				Log.w("Shelf", "image download failed", exception);
				return null;
			}
			try {
				// Covers are capped at 2 MiB and written to the .part file first, so a
				// half-written file never carries the final name.
				byte[] bArr = downloadBytes(2097152, url);
				FileOutputStream output = new FileOutputStream(tmp);
				try {
					output.write(bArr);
				} catch (Throwable th) {
					StringUtils.closeFinally(output, th);
					throw th;
				}
				output.close();
				// Another loader may have stored the same file in the meantime.
				if (!file.exists() && !tmp.renameTo(file) && !file.exists()) {
					tmp.delete();
					return null;
				}
			} catch (Throwable th) {
				// The temp file is removed and the error rethrown into the inner catch, so any
				// Exception is logged and gives null, while an Error propagates.
				try {
					tmp.delete();
					throw th;
				} catch (Exception exception) {
					Log.w("Shelf", "image download failed", exception);
					return null;
				}
			}
			try {
				// After a successful rename this delete has nothing to remove; it clears the part
				// file when another loader already stored the image.
				tmp.delete();
				File[] files = cacheDir.listFiles();
				if (files != null) {
					ArrayList images = new ArrayList();
					for (File cachedFile : files) {
						String name = cachedFile.getName();
						String extension = "";
						int dot = StringUtils2.lastIndexOf(name, '.');
						if (dot != -1) {
							extension = name.substring(dot + 1, name.length());
						}
						if (extension.equals("jpg")) {
							images.add(cachedFile);
						}
					}
					// Deletes every cached image after the first 40 in sort order.
					Iterator iterator = CollectionUtils2.drop(CollectionUtils2.sortedWith(images, new SortComparator((byte) 7)), 40).iterator();
					while (iterator.hasNext()) {
						((File) iterator.next()).delete();
					}
				}
			} catch (Exception exception) {
				Log.w("Shelf", "image download failed", exception);
				return null;
			}
		}
		Bitmap bitmap = null;
		try {
			Bitmap decoded = decodeSampled(file.getPath());
			if (decoded != null) {
				int top;
				// Top scanning stops at a quarter of the height and bottom scanning at three
				// quarters. Example: a 400-row image with 10 dark rows on top and 2 at the bottom
				// gives top 10 and bottom 398, so it is cropped to 388 rows.
				for (top = 0; top < decoded.getHeight() / 4 && isRowDark(decoded, top); top++) {
				}
				int bottom;
				for (bottom = decoded.getHeight(); bottom > decoded.getHeight() * 3 / 4 && isRowDark(decoded, bottom - 1); bottom--) {
				}
				// Crops dark bands of at least four rows at the top or bottom.
				if (top >= 4 || decoded.getHeight() - bottom >= 4) {
					decoded = Bitmap.createBitmap(decoded, 0, top, decoded.getWidth(), bottom - top);
				}
				// Canvas needs a mutable bitmap, so an immutable one is copied and the original
				// recycled.
				if (!decoded.isMutable()) {
					Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, true);
					decoded.recycle();
					decoded = copy;
				}
				CoverOverlayDrawable overlay = new CoverOverlayDrawable();
				overlay.setBounds(0, 0, decoded.getWidth(), decoded.getHeight());
				overlay.draw(new Canvas(decoded));
				decoded.prepareToDraw();
				bitmap = decoded;
			}
		} catch (Exception exception) {
			Log.w("Shelf", "image decode failed", exception);
		}
		// A file that fails to decode is deleted, so the next call downloads it again.
		if (bitmap == null) {
			file.delete();
		} else {
			synchronized (bitmapCache) {
				bitmapCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Samples 32 evenly spaced pixels from x = 0 to width - 1 and takes the brightest RGB channel
	 * seen. The row is dark only if that maximum stays under 28 (alpha is ignored).
	 */
	public static final boolean isRowDark(Bitmap bitmap, int row) {
		int max = 0;
		for (int step = 0; step < 32; step++) {
			int px = bitmap.getPixel(((bitmap.getWidth() - 1) * step) / 31, row);
			int red = (px >> 16) & 255;
			int band = (red > ((px >> 8) & 255) ? red : (px >> 8) & 255);
			int blue = px & 255;
			if (blue > band) {
				band = blue;
			}
			if (band > max) {
				max = band;
			}
		}
		return max < 28;
	}

	/**
	 * A custom source wins only when its trimmed package matches and its trimmed URL is a valid
	 * http URL; otherwise a listed package is BUILTIN and any other package NONE.
	 */
	public static ColorSource resolveSourceKind(String packageName, CustomSource source) {
		String currentPkg = StringUtils2.trim(source.packageName).toString();
		String customPackage = currentPkg == null ? "" : currentPkg;
		String currentUrl = StringUtils2.trim(source.url).toString();
		String customUrl = currentUrl != null ? currentUrl : "";
		if (customPackage.equals(packageName) && MediaUtils.isValidHttpUrl(customUrl)) {
			return ColorSource.CUSTOM;
		}
		if (packageSources.containsKey(packageName)) {
			return ColorSource.BUILTIN;
		}
		return ColorSource.NONE;
	}

	// Entries older than 15 minutes count as missing.
	public static List getCachedList(String cacheKey, String titleKey) {
		// A hit also stores the entry's name under titleKey. An entry stored at time t is returned
		// at t + 899999 ms but not at t + 900000, and stale entries stay in the map until
		// replaced.
		synchronized (listCache) {
			CachedItems items = (CachedItems) listCache.get(cacheKey);
			if (items != null) {
				long age = System.currentTimeMillis() - items.timestamp;
				if (age >= 900000) {
					return null;
				}
				sourceTitles.put(titleKey, items.name);
				return items.items;
			}
		}
		return null;
	}

	/**
	 * Replaces any entry under cacheKey and restarts its 15-minute lifetime.
	 */
	public static void putCachedList(String cacheKey, String titleKey, String title, List items) {
		synchronized (listCache) {
			listCache.put(cacheKey, new CachedItems(System.currentTimeMillis(), title, items));
			sourceTitles.put(titleKey, title);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw sneakyThrow(th), so the
		// compiler sees the call as leaving the method.
		throw (T) thrown;
	}
}
