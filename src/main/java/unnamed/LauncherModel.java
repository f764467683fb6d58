/*
 * Builds the home screen's list of launchable items and draws a 400x225 bitmap tile for each one.
 * queryLauncherItems merges three MAIN-category activity queries, two fixed extra components and
 * pinned inputs from preferences into one map keyed by item id. buildItems adds folders, drops
 * folder members and hidden ids, and sorts the rest by a stored or default order. renderTile draws
 * an item as a folder grid, an input card, a custom image, a banner or an icon, and caches the
 * result in tileCache under a key from cacheKey. evictTiles clears those keys by prefix, and
 * createLaunchIntent turns an item back into an Intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.LruCache;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.WallpaperActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One instance per Context; the package manager, preferences wrapper and tile cache are created
 * once in the constructor and shared by all methods.
 */
public final class LauncherModel {
    /**
     * Components added by queryLauncherItems when a package has no entry yet, and only if the
     * component is exported and enabled.
     */
    public static final List extraLaunchers = ArrayUtil.listOf(new ComponentName(
            "com.xiaomi.mitv.mediaexplorer", "com.xiaomi.mitv.mediaexplorer.NewScraperMainEntryActivity"), new ComponentName(
            "com.xiaomi.smarthome.tv", "com.xiaomi.smarthome.tv.ui.MainActivity")
    );
    /**
     * Ids removed from the merged launcher map after all queries, so these entries never reach
     * buildItems or the folder grid.
     */
    public static final Set hiddenPackages = SetUtilsKt.setOf(new String[]{"com.oversea.aslauncher", "com.dangbei.TVHomeLauncher", "com.android.tv.settings.system.FallbackHome"});
    /**
     * Packages that isFiltered excludes, together with this app and any home launcher.
     */
    public static final Set systemPackages = SetUtilsKt.setOf(new String[]{"com.sony.dtv.tvx", "com.android.tv", "com.google.android.tv", "com.android.vending", "com.google.android.gms", "com.sony.dtv.systemupdate", "com.sony.dtv.update"});
    public final Context context;
    public final PackageManager packageManager;
    public final TvHomePrefs settings;
    /**
     * Rendered tiles keyed by cacheKey strings; renderTile fills it, and evictTiles drops entries
     * by key prefix.
     */
    public final BitmapCache tileCache;

    public LauncherModel(Context context) {
        this.context = context;
        PackageManager pm = context.getPackageManager();
        // getClass() on the package manager makes a null value fail here with a
        // NullPointerException instead of at a later call; the same idiom appears throughout.
        pm.getClass();

        this.packageManager = pm;
        this.settings = new TvHomePrefs(context);
        // The 24 * 1024 * 1024 limit is passed straight to BitmapCache, which decides how each
        // entry is sized against it.
        this.tileCache = new BitmapCache(24 * 1024 * 1024, (byte) 0);
    }

    /**
     * Adds one AppInfo per usable ResolveInfo into acc, keyed by package name, so several
     * activities of one package collapse to a single entry. The exception is this app's own
     * activities other than SettingsActivity, which get a key of the form
     * "ownPackage:SimpleClassName". leanbackOnly is stored on each new entry, and later calls
     * cannot replace an entry that has it.
     */
    public static final void addActivities(LauncherModel _this, LinkedHashMap acc, List intents, boolean leanbackOnly) {
        for (ResolveInfo info : (List<ResolveInfo>)intents) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null)
                continue;
            // Own activities are only taken from the leanback query, and never the home activity
            if (StringUtils.safeEquals(activityInfo.packageName, _this.context.getPackageName()) && (!leanbackOnly || StringUtils.safeEquals(activityInfo.name, HomeActivity.class.getName())))
                continue;
            String key = "";
            // SettingsActivity falls to the else branch, so its key is just this app's package
            // name; isOwnPackage and cacheKey depend on that form.
            if (StringUtils.safeEquals(activityInfo.packageName, _this.context.getPackageName()) && !StringUtils.safeEquals(activityInfo.name, SettingsActivity.class.getName())) {
                String _name_ = activityInfo.name;
                _name_.getClass();
                String pkg = _this.context.getPackageName();
                // Keeps only the text after the last dot. For example, "a.b.FooActivity" becomes
                // "FooActivity", giving a key like "ownPackage:FooActivity". A name with no dot is
                // used whole.
                int i = StringUtils2.lastIndexOf(_name_, '.');
                if (i != -1) {
                    i++;
                    _name_ = _name_.substring(i, _name_.length());
                }
                key += pkg + ":" + _name_;
            } else {
                key += activityInfo.packageName;
            }

            AppInfo existing = (AppInfo)acc.get(key);
            // A leanback entry wins over every later match. If a package has both
            // LEANBACK_LAUNCHER and LAUNCHER activities, the leanback one stays. A non-leanback
            // entry is overwritten by any later match with the same key.
            if (existing != null && existing.leanback) {
                continue;
            }

            // Labels are trimmed so stray whitespace does not affect display or the later collator
            // sort.
            String label = StringUtils2.trimmed((CharSequence)info.loadLabel(_this.packageManager).toString()).toString();
            acc.put(key, new AppInfo(Objects.requireNonNull(key), label, new ComponentName(activityInfo.packageName, activityInfo.name), leanbackOnly, null, null, 48));
        }
    }

    /**
     * Returns the merged launcher entries in the LinkedHashMap's insertion order: leanback
     * activities first, then plain launcher activities, app-store activities, extra components and
     * pinned inputs. Re-putting an existing key replaces its value but keeps its first position.
     * Each call runs three PackageManager queries and reads preferences, so it is not cheap;
     * renderTile calls it for every folder tile it draws.
     */
    public final List queryLauncherItems() {
        LinkedHashMap iterator = new LinkedHashMap();

        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LEANBACK_LAUNCHER");
        List list = this.packageManager.queryIntentActivities(intent, 0);
        list.getClass();
        // The leanback query must run first, because only entries added with leanbackOnly true are
        // protected from being replaced by the two later queries.
        addActivities(this, iterator, list, true);
        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
        list = this.packageManager.queryIntentActivities(intent, 0);
        list.getClass();
        addActivities(this, iterator, list, false);
        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APPSTORE_LAUNCHER");
        list = this.packageManager.queryIntentActivities(intent, 0);
        list.getClass();
        addActivities(this, iterator, list, false);

        Iterator it = ((List)extraLaunchers).iterator();
        while (it.hasNext()) {
            ComponentName component = (ComponentName)it.next();
            // The check is on the package name, so an extra component is skipped whenever its
            // package already came in through any of the queries.
            if (!iterator.containsKey(component.getPackageName())) {
                Object activityInfo;
                try {
                    // A missing component throws here. The Failure wrapper turns any throwable
                    // into a null info, and the entry is then skipped.
                    activityInfo = this.packageManager.getActivityInfo(component, 0);
                } catch (Throwable e) {
                    activityInfo = new Failure(e);
                }
                activityInfo = activityInfo instanceof Failure ? null : activityInfo;
                ActivityInfo info = (ActivityInfo) activityInfo;
                // The component must be exported, enabled itself, and belong to an enabled
                // application; otherwise it could not be started from this launcher.
                if (info != null && info.exported && info.isEnabled() && info.applicationInfo.enabled) {
                    String _pkgName_ = component.getPackageName();
                    iterator.put(
                            _pkgName_,
                            new AppInfo(Objects.requireNonNull(_pkgName_), StringUtils2.trimmed((CharSequence)info.loadLabel(this.packageManager).toString()).toString(), component, false, null, null, 48)
                    );
                }
            }
        }

        it = ((Set)hiddenPackages).iterator();
        while (it.hasNext())
            iterator.remove((String)it.next());

        // Removes this app's package-name entry when its component is HomeActivity, so the
        // launcher never lists itself as an app.
        AppInfo info = (AppInfo) iterator.get(this.context.getPackageName());
        if (StringUtils.safeEquals(info != null ? info.component.getClassName() : null, HomeActivity.class.getName())) {
            iterator.remove(this.context.getPackageName());
        }

        // Each stored string describes one pinned input. Missing preferences yield the empty set,
        // and no inputs are added.
        Set stringSet = this.settings.prefs.getStringSet("pinned_inputs", EmptySets.EMPTY);
        stringSet.getClass();

        Iterator setted = ((Set) CollectionUtils2.toSet(stringSet)).iterator();

        while (setted.hasNext()) {
            String uri = (String) setted.next();
            uri.getClass();

            // Entries are three fields separated by U+001F
            List parts = StringUtils2.split(uri, new String[]{"\u001f"});
            // Any entry that does not split into exactly three fields is ignored silently, so a
            // malformed or older stored value never throws.
            InputSource input = (parts.size() == 3)
                    ? new InputSource((String)parts.get(0), (String)parts.get(1), (String)parts.get(2), false)
                    : null;

            if (input == null) {
                continue;
            }

            // The "input:" prefix keeps input ids apart from package ids; isOwnPackage and
            // isSystemPackage recognise it. Two entries with the same uri map to one item, and the
            // later one wins.
            String key = HttpUtils.concatStrings("input:", input.uri);
            // Input items point at HomeActivity, so createLaunchIntent takes its own-package
            // branch for them.
            iterator.put(key, new AppInfo(key, input.getDisplayTitle(), new ComponentName(this.context, HomeActivity.class), false, input, null, 32));
        }

        Collection values = iterator.values();
        values.getClass();
        return (List) CollectionUtils2.toList(values);
    }

    /**
     * Draws a source bitmap onto a 400x225 tile canvas. With adaptive true, the whole bitmap is
     * fitted inside a 184.5 by 184.5 box at the tile centre, with no background. With adaptive
     * false, the canvas is filled white, the bitmap is cropped to its mostly opaque pixels and
     * fitted inside a centred 144 by 144 box. If no pixel qualifies, a letter placeholder is drawn
     * instead.
     */
    public static void drawThumbnail(Canvas canvas, Bitmap bitmap, boolean adaptive) {
        // Flags 3 combine Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, which smooth the
        // scaled bitmap.
        Paint paint = new Paint(3);
        if (adaptive) {
            // Uses the smaller scale so both sides fit. For example, a 100x50 bitmap gets f =
            // min(1.845, 3.69) = 1.845 and is drawn at 184.5x92.25, from (107.75, 66.375) to
            // (292.25, 158.625).
            float f = Math.min(184.5f / (float)bitmap.getWidth(), 184.5f / (float)bitmap.getHeight());
            float w = (float)bitmap.getWidth() * f;
            float h = (float)bitmap.getHeight() * f;
            RectF rect = new RectF(((400f - w) / 2f), ((225f - h) / 2f), ((400f + w) / 2f), ((225f + h) / 2f));

            canvas.drawBitmap(bitmap, null, rect, paint);
        } else {
            int color = ChartColors.GRAY;
            // -1 is opaque white as an ARGB int.
            canvas.drawColor(-1);

            // Bounding box of the pixels whose alpha is at least 180
            int minX = bitmap.getWidth();
            int minY = bitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            // The loops walk every row and then every column of the range using its step, and stop
            // after reaching last. The guard skips the walk when the range is empty, for example
            // for a zero-height bitmap. Each pixel is read with getPixel, so the cost grows with
            // the bitmap's area.
            IntIterable rows = MathUtils.rangeUntil(0, bitmap.getHeight());
            int y = rows.first;
            int lastY = rows.last;
            int stepY = rows.step;
            if (stepY > 0 && y <= lastY || stepY < 0 && lastY <= y) {
                while (true) {
                    IntIterable columns = MathUtils.rangeUntil(0, bitmap.getWidth());
                    int x = columns.first;
                    int lastX = columns.last;
                    int stepX = columns.step;
                    if (stepX > 0 && x <= lastX || stepX < 0 && lastX <= x) {
                        while (true) {
                            if (Color.alpha(bitmap.getPixel(x, y)) >= 180) {
                                if (x < minX)
                                    minX = x;
                                if (y < minY)
                                    minY = y;
                                if (x > maxX)
                                    maxX = x;
                                if (y > maxY)
                                    maxY = y;
                            }
                            if (x == lastX)
                                break;
                            x += stepX;
                        }
                    }
                    if (y == lastY)
                        break;
                    y += stepY;
                }
            }

            // maxX stays -1 only if no pixel reached alpha 180. Right and bottom are one past the
            // last matching pixel, so the box is half-open, as Rect expects.
            int arr[] = maxX < 0 ? null : new int[]{
                minX, // left
                minY, // top
                maxX + 1, // right
                maxY + 1 // bottom
            };

            if (arr == null) { // nothing visible: draw a letter placeholder instead
                int color2 = ChartColors.GRAY;
                canvas.drawColor(-1);

                String firsts = StringUtils2.firstChars(1, StringUtils2.trimmed("").toString());
                Locale locale = Locale.getDefault();
                locale.getClass();

                String upper = firsts.toUpperCase(locale);
                upper.getClass();

                // An empty placeholder string is replaced by "?" so that something is always
                // drawn.
                String upperEmpty = upper.length() == 0 ? "?" : upper;
                Paint upperPaint =  new Paint(1);

                upperPaint.setColor(Color.rgb(51, 51, 51));
                upperPaint.setTextAlign(Paint.Align.CENTER);
                upperPaint.setTextSize(94.5f);
                upperPaint.setFakeBoldText(true);

                // ascent() is negative, so subtracting the mean of ascent and descent places the
                // text's vertical middle on the tile's centre line. For example, ascent -80 and
                // descent 20 give div -30 and a baseline at 142.5.
                float div = (upperPaint.ascent() + upperPaint.descent()) / 2f;
                float recX = 200f;
                float recH = 225f / 2f;
                canvas.drawText(upperEmpty, recX, (float)(recH - div), upperPaint);
                return;
            }

            int left = arr[0];
            int top = arr[1];
            int right = arr[2];
            int bottom = arr[3];

            // Both sides are held at a minimum of 1 so that the scale divisions below never divide
            // by zero.
            int int0 = right - left;
            if (right - left < 1)
                int0 = 1;
            int i1 = bottom - top;
            if (bottom - top < 1)
                i1 = 1;

            // Example: a 40x20 opaque box gives scaleDiv = min(3.6, 7.2) = 3.6. The crop is drawn
            // at 144x72, from (128, 76.5) to (272, 148.5).
            float scaleDiv = Math.min(144f / (float)int0, 144f / (float)i1);
            float imageWidth = (float)int0 * scaleDiv;
            float imageHeight = (float)i1 * scaleDiv;

            Rect rect2 = new Rect(left, top, right, bottom);
            RectF rectF = new RectF(200f - imageWidth / 2f, 112.5f - imageHeight / 2f, imageWidth / 2f + 200f, imageHeight / 2f + 112.5f);
            canvas.drawBitmap(bitmap, rect2, rectF, paint);
        }
    }

    /**
     * Null clears the whole cache. Otherwise it removes every tile whose key starts with usage
     * plus "@". Because cacheKey puts the id first and joins parts with "@", evictTiles(id) drops
     * all variants of that id. The "@" also stops "a" from matching keys that begin "ab@".
     */
    public final void evictTiles(String usage) {
        if(usage == null) {
            this.tileCache.evictAll();
            return;
        }

        LruCache cache = this.tileCache;
        // Keys are collected from a snapshot first and removed afterwards, so the cache is never
        // changed while its key set is being iterated.
        Set keys = cache.snapshot().keySet();
        ArrayList evictKeys = new ArrayList();
        Iterator it = keys.iterator();

        while (it.hasNext()) {
            String key = (String)it.next();
            key.getClass();

            if (Strings.startsWithOptionalCase(key, usage.concat("@"), false)) {
                evictKeys.add(key);
            }
        }

        int size = evictKeys.size();
        int last = 0;
        while (last < size) {
            String key = (String) evictKeys.get(last);
            last++;
            cache.remove(key);
        }
    }

    /**
     * True when any activity answering MAIN with the HOME category belongs to packageName. Flag
     * 512 is PackageManager.MATCH_DISABLED_COMPONENTS, so disabled home activities count too. Each
     * call runs a new query.
     */
    public final boolean isHomeLauncher(String packageName) {
        Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME");
        intent.getClass();
        List list = this.packageManager.queryIntentActivities(intent, 512);
        list.getClass();

        if (list.isEmpty() == false) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo)iterator.next();
                if (StringUtils.safeEquals(info.activityInfo.packageName, packageName))
                    return true;
            }
        }

        return false;
    }

    /** True for a package the user hid from the home screen. */
    public final boolean isHidden(String packageName) {
        return this.settings.getHiddenPackages().contains(packageName);
    }

    /**
     * True for packages never offered as the custom shelf app: this app, home launchers and the
     * TV's own system packages.
     */
    public final boolean isFiltered(String packageName) {
        return isOwnPackage(packageName) || systemPackages.contains(packageName) || isHomeLauncher(packageName);
    }

    /**
     * Matches the three id forms this app creates: its bare package name, the
     * "ownPackage:ClassName" keys from addActivities, and the "input:" keys for pinned inputs.
     */
    public final boolean isOwnPackage(String packageName) {
        return packageName.equals(this.context.getPackageName()) ||
                Strings.startsWithOptionalCase(packageName, this.context.getPackageName() + ":", false) ||
                Strings.startsWithOptionalCase(packageName, "input:", false);
    }

    /**
     * Ids starting with "input:" are never looked up. An unknown package throws
     * NameNotFoundException, which is caught, so the result is false.
     */
    public final boolean isSystemPackage(String packageName) {
        if(Strings.startsWithOptionalCase(packageName, "input:", false) == false) {
            try {
                ApplicationInfo info = this.packageManager.getApplicationInfo(packageName, 0);
                // flag 1 is ApplicationInfo.FLAG_SYSTEM
                if ((info.flags & 1) != 0) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }

        return false;
    }

    /**
     * Items whose component lives in this app, including folders, inputs and settings, get an
     * explicit MAIN intent with flag 268435456 (Intent.FLAG_ACTIVITY_NEW_TASK), which is needed
     * when starting from a non-activity context. For other items, item.id is used as the package
     * name, which matches the package-name keys from queryLauncherItems.
     */
    public final Intent createLaunchIntent(AppInfo item) {
        item.getClass();
        String key = item.id;
        ComponentName component = item.component;
        if (StringUtils.safeEquals(component.getPackageName(), this.context.getPackageName())) {
            return (new Intent("android.intent.action.MAIN")).setComponent(component).addFlags(268435456);
        } else {
            Intent intent;
            // Only entries that came from the leanback query try the leanback launch intent first.
            // Every other entry goes straight to the normal launcher intent.
            if (item.leanback) {
                intent = this.packageManager.getLeanbackLaunchIntentForPackage(key);
            } else {
                intent = null;
            }

            if (intent == null) {
                // If the package declares no launcher intent, the stored component is started
                // directly as the last fallback.
                intent = this.packageManager.getLaunchIntentForPackage(key);
                if (intent == null) {
                    intent = new Intent("android.intent.action.MAIN");
                    intent = intent.setComponent(component);
                }
            }

            // 270532608 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // (0x10000000 | 0x200000). The result is that an app already running in a task is
            // brought forward.
            return intent.addFlags(270532608);
        }
    }

    /**
     * Produces the final home screen list. It loads the folders, removes launcher items that
     * belong to a folder, and appends one AppInfo per folder after the remaining apps. It then
     * drops ids in the hidden set and sorts the rest through a chain of comparators. Folders are
     * read from DesktopFolderStore on every call.
     */
    public final List buildItems() {
        DesktopFolderStore desktopFolderStore = new DesktopFolderStore(this.context);
        Iterable loadFolders = desktopFolderStore.loadFolders();
        ArrayList store = new ArrayList();
        Iterator iterator = loadFolders.iterator();
        while (iterator.hasNext()) {
            TileSpec tileSpec = (TileSpec)iterator.next();
            CollectionUtils2.appendAll(tileSpec.members, store);
        }

        // Holds every id that belongs to any folder. An app inside a folder is shown only inside
        // its folder tile, not on the top level as well.
        Set setUtils = CollectionUtils2.toSet((List) store);

        Iterable queryLauncherItems = queryLauncherItems();
        ArrayList launcherList = new ArrayList();
        for (Object launcherItem : queryLauncherItems) {
            if (setUtils.contains(((AppInfo) launcherItem).id) == false)
                launcherList.add(launcherItem);
        }

        // Folder items carry their TileSpec, which renderTile uses to draw the member grid. Their
        // HomeActivity component sends createLaunchIntent down the own-package branch.
        ArrayList folderList = new ArrayList(CollectionUtils3.collectionSize(loadFolders));
        Iterator folderIterator = loadFolders.iterator();
        while (folderIterator.hasNext()) {
            TileSpec tileSpec = (TileSpec)folderIterator.next();
            AppInfo appInfo = new AppInfo(
                    tileSpec.id,
                    tileSpec.name,
                    new ComponentName(this.context, HomeActivity.class),
                    false,
                    null,
                    tileSpec,
                    16
            );
            folderList.add(appInfo);
        }

        ArrayList combined = CollectionUtils2.plus(launcherList, folderList);
        TvHomePrefs homePrefs = this.settings;
        Set hiddenPackages = homePrefs.getHiddenPackages();
        // An empty stored order falls back to TvHomePrefs.tvAppPackages, so a fresh install still
        // gets a default arrangement.
        List order = homePrefs.getOrder();
        if (order.isEmpty()) {
            order = TvHomePrefs.tvAppPackages;
        }

        order.getClass();
        TypedIterable sequence = new TypedIterable(new ListSequence(order, (byte) 1), (byte) 0);
        int mapCapacity = MapUtil.mapCapacity(CollectionUtils3.collectionSize(sequence));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }

        // The capacity starts at no less than 16, the LinkedHashMap default. Each pair from the
        // sequence over the order list is put in turn, so a duplicate key keeps the last value
        // while staying in its first position.
        Map linkedHashMap = new LinkedHashMap<>(mapCapacity);
        Iterator iterator2 = sequence.iterator();

        while (true) {
            if (!((SequenceIterator)iterator2).iterator.hasNext()) {
                break;
            }

            KeyValue pair = (KeyValue) ((SequenceIterator)iterator2).next();
            linkedHashMap.put(pair.first, pair.second);
        }

        // filter out hidden items, then sort
        Collator collator = Collator.getInstance(Locale.CHINA);

        ArrayList appList = new ArrayList();
        Iterator item = combined.iterator();
        while (true) {
            if (!item.hasNext()) {
                break;
            }
            AppInfo appInfo = (AppInfo)item.next();
            String id = appInfo.id;
            // Hidden ids are compared against item ids, so a folder id or an "input:" id can be
            // hidden the same way as a package.
            if (hiddenPackages.contains(id) == false) {
                appList.add(appInfo);
            }
        }

        BaseComparator baseComparator = new BaseComparator(linkedHashMap, (byte) 0);
        TieBreakComparator localeComparator = new TieBreakComparator(baseComparator, this, (byte) 0);

        // The comparators are nested: BaseComparator gets the order map, the first
        // TieBreakComparator wraps it with this model, and the outer one adds a Locale.CHINA
        // collator. sortedWith returns a new sorted list.
        return CollectionUtils2.sortedWith(appList,
                new TieBreakComparator(
                        localeComparator,
                        collator,
                        (byte) 1
                )
        );
    }

    /**
     * Builds a string of the form "id@tileStyle@iconTime@tileIconTime". iconTime is the
     * modification time of the settings icon file, and it is used only when id is this app's
     * package and that file is enabled; otherwise it stays 0. tileIconTime is the long preference
     * "tile_icon_" + id, defaulting to 0. If the style or either time changes, the key changes, so
     * renderTile draws a new tile instead of reusing the old one.
     */
    public final String cacheKey(String pkg) {
        TvHomePrefs prefs = this.settings;
        String prefStyle = prefs.getAppTileStyle();
        Context context = this.context;
        long tile_icon = 0L;

        File file;
        if (pkg.equals(context.getPackageName())) {

            int primary = SettingsActivity.TEXT_PRIMARY;

            file = SettingsIconLoader.getIconFileIfEnabled(context);
            if (file != null) {
                tile_icon = file.lastModified();
            }

        }

        return CollectionUtils2.joinToString(ArrayUtil.listOf(
                pkg,
                prefStyle,
                tile_icon,
                prefs.prefs.getLong("tile_icon_" + pkg, 0L)
        ), "@", null, 62);
    }

    /**
     * Returns the cached tile for cacheKey(item.id) if there is one. Otherwise it draws a new
     * 400x225 ARGB_8888 bitmap and stores it in tileCache before returning. Branches are tried in
     * order: folder (tileSpec set), pinned input, wallpaper entry, custom image file, settings
     * icon file, banner, then icon. The image and banner paths cache and return early; all others
     * fall through to the shared cache step at the end.
     */
    public final TileBitmap renderTile(AppInfo item) {
        String key = item.id;
        LruCache cacheKeyParams = this.tileCache;
        String cacheKey = this.cacheKey(key);

        TileBitmap tileCache = (TileBitmap)cacheKeyParams.get(cacheKey);
        if (tileCache != null) {
            return tileCache;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(400, 225, Bitmap.Config.ARGB_8888);
            bitmap.getClass();
            Canvas canvas = new Canvas(bitmap);
            TileSpec tileSpecCanvas = item.tileSpec;
            TvHomePrefs prefs = this.settings;

            // Folder tile: drawn on a dark blue-grey fill. The member grid needs each member's
            // AppInfo, so all launcher items are queried again and indexed by id.
            if (tileSpecCanvas != null) {
                // folder: up to four member tiles in a 2x2 grid above the title
                Paint paint = new Paint(3);
                canvas.drawColor(Color.rgb(56, 62, 82));

                Iterable queryLauncher = this.queryLauncherItems();
                int mapCapacity = MapUtil.mapCapacity(CollectionUtils3.collectionSize(queryLauncher));
                LinkedHashMap linkedHashMap1 = new LinkedHashMap(mapCapacity >= 16 ? mapCapacity : 16);
                for (Object queryItem : queryLauncher) {
                    linkedHashMap1.put(((AppInfo) queryItem).id, queryItem);
                }
                ArrayList hiddenList = new ArrayList();
                // Keeps members that are not hidden, in the folder's stored order. Only the first
                // four of these are drawn.
                for (Object pkg : tileSpecCanvas.members) {
                    String pkgStr = (String) pkg;
                    if (!prefs.getHiddenPackages().contains(pkgStr)) {
                        hiddenList.add(pkg);
                    }
                }

                int index = 0;

                for (Object pkg : CollectionUtils2.take(hiddenList, 4)) {
                    int i = index + 1;
                    // Guards against the int index wrapping past Integer.MAX_VALUE. It cannot
                    // happen with at most four members, but the check is kept.
                    if(index < 0) {
                        ArrayUtil.throwIndexOverflow();
                        throw null;
                    }
                    // A member id missing from the current launcher items, such as an uninstalled
                    // app, leaves its grid cell empty but still uses up its position.
                    AppInfo appInfo = (AppInfo)linkedHashMap1.get((String)pkg);

                    if (appInfo != null) {
                        // Each member tile comes from this same method, so it is served from the
                        // cache or rendered and cached as a normal tile.
                        TileBitmap miniTile = this.renderTile(appInfo);

                        // Index 0 to 3 map to cells at (84, 14), (206, 14), (84, 90) and (206,
                        // 90). Each cell is 110x62, close to the tile's 16:9 shape, leaving room
                        // for the title at baseline 207.
                        float left = (float)(index % 2) * 122.0f + 84.0f;
                        float top = (float)(index / 2) * 76.0f + 14.0f;

                        RectF size = new RectF(left, top, left + (float)110, top+(float)62);
                        canvas.drawBitmap(miniTile._bitmap, null, size, paint);
                    }

                    index = i;
                }

                paint.setColor(-1);
                paint.setTextSize(26f);
                paint.setTextAlign(Paint.Align.CENTER);
                // Cuts the folder name with an ellipsis to fit 360 pixels, so it stays inside the
                // 400-pixel tile with some margin.
                String text = TextUtils.ellipsize(tileSpecCanvas.name, new TextPaint(paint), 360f, TextUtils.TruncateAt.END).toString();
                canvas.drawText(text, 200f, 207f, paint);
            } else {
                InputSource inputCanvas = item.input;
                Context context = this.context;

                // Input tile: a diagonal dark gradient, a white 64x64 input icon centred near the
                // top, the input title, and the label underneath if it is not empty.
                if (inputCanvas != null) {
                    Paint paint = new Paint(1);
                    paint.setShader(new LinearGradient(
                            0f, 0f, 400f, 225f,
                            Color.rgb(58, 64, 82), Color.rgb(22, 24, 32),
                            Shader.TileMode.CLAMP
                    ));
                    canvas.drawRect(0f, 0f, 400f, 225f, paint);
                    // The shader is removed so the text below is drawn in the plain paint colour,
                    // not the gradient.
                    paint.setShader(null);
                    Drawable ic_input = context.getDrawable(R.drawable.ic_input);

                    ic_input.getClass();
                    // mutate() gives this drawable its own state, so tinting it white does not
                    // change other users of the same resource.
                    Drawable ic_input1 = ic_input.mutate();
                    ic_input1.getClass();

                    ic_input1.setTint(-1);
                    ic_input1.setBounds(168, 46, 232, 110);
                    ic_input1.draw(canvas);

                    paint.setColor(-1);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTypeface(Fonts.get(context, 600));
                    paint.setTextSize(30f);
                    canvas.drawText(inputCanvas.title, 200f, 160f, paint);

                    String label = inputCanvas.label;
                    if(label.length() > 0) {
                        // Alpha 170 of 255 makes the label about two thirds opaque, so it reads as
                        // secondary to the title.
                        paint.setColor(Color.argb(170, 255, 255, 255));
                        paint.setTypeface(Fonts.get(context,500));
                        paint.setTextSize(20f);
                        canvas.drawText(label, 200f, 192f, paint);
                    }
                } else {
                    ComponentName component = item.component;
                    SharedPreferences sharedPrefs = prefs.prefs;
                    // The per-app tile source preference; it defaults to "auto" when unset.
                    String keyPref = "tile_source_".concat(key);
                    String str_value = "auto";
                    String txtPref = sharedPrefs.getString(keyPref, "auto");
                    if(txtPref != null) {
                        str_value = txtPref;
                    }

                    boolean defaultStyleKeyPrefs = prefs.getAppTileStyle().equals("classic");
                    Drawable drawable4 = null;

                    // Classic mode applies when the global tile style is "classic" or this app's
                    // source is "classic". It skips banners and selects the fit-only path in
                    // drawThumbnail.
                    if (defaultStyleKeyPrefs || str_value.equals("classic")) {
                        defaultStyleKeyPrefs = true;
                    } else {
                        defaultStyleKeyPrefs = false;
                    }

                    // An "icon" source only suppresses the banner; the icon is still drawn with
                    // the crop-and-white-background style unless classic mode is also on.
                    boolean _default_icon = str_value.equals("icon");

                    // The wallpaper entry always gets a fixed blue-to-purple rounded tile with a
                    // white photo icon, whatever the preferences say.
                    if (StringUtils.safeEquals(component.getClassName(), WallpaperActivity.class.getName())) {
                        Paint paint = new Paint(1);
                        int[] colors = {0xFF2F6FE0, 0xFF7A3FD0};
                        paint.setShader(new LinearGradient(0f, 0f, 400f, 225f, colors[0], colors[1], Shader.TileMode.CLAMP));
                        // The corner radius of 50.625 is 22.5% of the tile's 225 height.
                        canvas.drawRoundRect(0f, 0f, 400f, 225f, 50.625f, 50.625f, paint);

                        Drawable drawable1 = context.getDrawable(R.drawable.ic_photo);
                        drawable1.getClass();
                        Drawable paintDrawable1 = drawable1.mutate();
                        paintDrawable1.getClass();
                        paintDrawable1.setTint(-1);

                        int rounded = AppContext.roundPx(130.5f);
                        paintDrawable1.setBounds((400 - rounded) / 2, (225 - rounded) / 2, (400 + rounded) / 2, (225 + rounded) / 2);
                        paintDrawable1.draw(canvas);
                    } else {
                        // A user-supplied image file for this id takes priority over the settings
                        // icon, the banner and the app icon.
                        File file_wall = MathUtils.findTileIcon(context, key);

                        if (file_wall != null) {
                            Object bitmapWall;
                            try {
                                // A decode error, or a null result, leaves bitmap1 null. The code
                                // then falls through to the settings icon and icon path instead of
                                // failing.
                                bitmapWall = BitmapFactory.decodeFile(file_wall.getPath());
                            } catch (Throwable e) {
                                bitmapWall = new Failure(e);
                            }

                            Bitmap bitmap1 = (Bitmap) (bitmapWall instanceof Failure ? null : bitmapWall);
                            if (bitmap1 != null) {
                                Paint paint = new Paint(3);

                                float widBitmap = (float)bitmap1.getWidth();
                                float heightBitmap = (float)bitmap1.getHeight();

                                float onSide = widBitmap / heightBitmap;
                                // Images at least 1.3 times wider than tall go through fitBounds.
                                // Narrower or taller images are drawn at full tile height and
                                // centred, with the sides filled in below.
                                if (onSide >= 1.3f) {
                                    // wide enough to fill the tile
                                    DrawBounds drawBounds = AppContext.fitBounds(bitmap1.getWidth(), bitmap1.getHeight());
                                    // When fitBounds answers CONTAIN, the image does not cover the
                                    // whole tile, so the uncovered area is filled with a
                                    // near-black colour first.
                                    if(drawBounds.mode == ScaleMode.CONTAIN) {
                                        canvas.drawColor(Color.rgb(16, 19, 25));
                                    }
                                    canvas.drawBitmap(bitmap1, null, new Rect(
                                                    drawBounds.left,
                                                    drawBounds.top,
                                                    drawBounds.right,
                                                    drawBounds.bottom),
                                            paint
                                    );
                                } else {
                                    // Example: a 300x300 image gives onWidth = 225 and divWidth =
                                    // 87.5, so the image spans x 87.5 to 312.5.
                                    float onWidth = 225f / heightBitmap * widBitmap; // width at full tile height

                                    float divWidth = (400f - onWidth) / 2f;

                                    // Checks the first and last columns. If both are uniform, the
                                    // image's own edges can be stretched to fill the margins
                                    // without a visible seam.
                                    if(MathUtils.isUniformBackground(bitmap1, 0) && MathUtils.isUniformBackground(bitmap1, bitmap1.getWidth()-1)) {
                                        // stretch the outer columns into the side margins
                                        canvas.drawBitmap(bitmap1, new Rect(0, 0, 1, bitmap1.getHeight()), new RectF(0f, 0f, divWidth+1f, 225f), paint);
                                        // Each edge strip overlaps the centred image by one pixel,
                                        // which hides gaps from fractional coordinates. In the
                                        // 300x300 example the strips span 0 to 88.5 and 311.5 to
                                        // 400.
                                        canvas.drawBitmap(bitmap1, new Rect(bitmap1.getWidth()-1, 0, bitmap1.getWidth(), bitmap1.getHeight()), new RectF(onWidth + divWidth - 1f, 0f, 400f, 225f), paint);
                                        canvas.drawBitmap(bitmap1, null, new RectF(divWidth, 0f, onWidth + divWidth, 225f), paint);
                                    } else {
                                        // blurred background from a tiny downscaled copy
                                        Bitmap mirrorBit = Bitmap.createScaledBitmap(bitmap1, 12, Math.max(1, bitmap1.getHeight() * 12 / bitmap1.getWidth()), true);
                                        // Shrinking to 12 pixels wide and then scaling back up
                                        // gives a cheap blur. Example: a 300x400 image becomes
                                        // 12x16, is scaled by max(33.3, 14.06) to 400x533, and is
                                        // drawn from y = -154 so it covers the tile.
                                        mirrorBit.getClass();

                                        float mirrorXDiv = Math.max(400f / (float) mirrorBit.getWidth(),225f / (float) mirrorBit.getHeight());

                                        float mirrorWidth = (float) mirrorBit.getWidth() * mirrorXDiv;
                                        float mirrorHeight = (float) mirrorBit.getHeight() * mirrorXDiv;

                                        float f1 = (400f - mirrorWidth) / 2f;
                                        float f2 = (225f - mirrorHeight) / 2f;
                                        float f3 = (400f + mirrorWidth) / 2f;
                                        float f4 = (mirrorHeight + 225f) / 2f;

                                        canvas.drawBitmap(mirrorBit, null, new RectF(f1, f2, f3, f4), paint);
                                        // The small copy is recycled right away because it is no
                                        // longer needed.
                                        mirrorBit.recycle();

                                        // Darkens the blurred background by 70/255 so the sharp
                                        // image on top stands out.
                                        canvas.drawColor(Color.argb(70, 0, 0, 0));
                                        // The sharp image is stretched into a fixed 180x180
                                        // rounded square at the tile centre, whatever its own
                                        // aspect ratio.
                                        RectF wall_size = new RectF(110f, 22.5f, 290f, 202.5f);
                                        // save and restore limit the rounded clip to this one
                                        // drawBitmap call.
                                        canvas.save();

                                        Path path = new Path();
                                        path.addRoundRect(wall_size, 36f, 36f, Path.Direction.CW);
                                        canvas.clipPath(path);
                                        canvas.drawBitmap(bitmap1, null, wall_size, paint);
                                        canvas.restore();
                                    }
                                }

                                // The decoded source is recycled once it has been drawn; only the
                                // tile bitmap is kept, in the cache.
                                bitmap1.recycle();

                                TileBitmap wallTile = new TileBitmap(bitmap);
                                cacheKeyParams.put(cacheKey, wallTile);

                                return wallTile;
                            }
                        }

                        Bitmap settingsBitmap;
                        // Only SettingsActivity can use the custom settings icon file. It is
                        // decoded at a requested size of 400 and drawn with drawThumbnail.
                        if (StringUtils.safeEquals(component.getClassName(), SettingsActivity.class.getName())) {
                            int color = SettingsActivity.TEXT_PRIMARY;
                            Bitmap settingsIcon = null;
                            File icon = SettingsIconLoader.getIconFileIfEnabled(context);
                            if (icon != null) {
                                settingsIcon = SettingsIconLoader.decodeSampledBitmap(icon, 400);
                            }

                            settingsBitmap = settingsIcon;
                        } else {
                            settingsBitmap = null;
                        }

                        if (settingsBitmap != null) {
                            drawThumbnail(canvas, settingsBitmap, defaultStyleKeyPrefs);
                        } else {
                            PackageManager pm = this.packageManager;
                            // SettingsActivity without an icon file uses a grey-tinted gear. Other
                            // components use their activity icon, and a lookup failure leaves it
                            // null.
                            if(StringUtils.safeEquals(component.getClassName(), SettingsActivity.class.getName())) {
                                drawable4 = context.getDrawable(R.drawable.ic_gear);
                                if(drawable4 != null) {
                                    drawable4 = drawable4.mutate();
                                    if(drawable4 != null) {
                                        drawable4.setTint(ChartColors.GRAY);
                                    } else {
                                        drawable4 = null;
                                    }
                                }
                            } else {
                                Object activityIconObj;
                                try {
                                    activityIconObj = pm.getActivityIcon(component);
                                } catch (Throwable e) {
                                    activityIconObj = new Failure(e);
                                }
                                drawable4 = (Drawable) (activityIconObj instanceof Failure ? null : activityIconObj);
                            }

                            Drawable banner;

                            // Banners are skipped in classic mode and for the "icon" source.
                            if(defaultStyleKeyPrefs || _default_icon) {
                                banner = null;
                            } else {
                                Object banneArrr;
                                try {
                                    // The activity's own banner is preferred; if it has none, the
                                    // application banner is tried. A lookup failure makes banner
                                    // null.
                                    banneArrr = pm.getActivityInfo(component, 0).loadBanner(pm);
                                    if (banneArrr == null) {
                                        banneArrr = pm.getApplicationInfo(component.getPackageName(), 0).loadBanner(pm);
                                    }
                                } catch (Throwable e) {
                                    banneArrr = new Failure(e);
                                }
                                banner = (Drawable) (banneArrr instanceof Failure ? null : banneArrr);
                            }

                            // use the banner only when it is large enough and banner-shaped
                            if (banner != null) {
                                int intrinsicWidth = banner.getIntrinsicWidth();
                                int intrinsicHeight = banner.getIntrinsicHeight();
                                // A banner needs to be at least 240x132 and between 1.2 and 3.2
                                // times as wide as tall. For example, 320x180 (1.78) is accepted,
                                // while 240x240 (1.0) is rejected and falls back to the icon.
                                if (intrinsicWidth >= 240 && intrinsicHeight >= 132) {
                                    float aspectRatio = (float)intrinsicWidth / (float)Math.max(1, intrinsicHeight);
                                    if (1.2F <= aspectRatio && aspectRatio <= 3.2F) {
                                        int intrinsicWidthBanner = banner.getIntrinsicWidth();
                                        Object intArr = intrinsicWidthBanner > 0 ? intrinsicWidthBanner : null;
                                        if (intArr == null) {
                                            intArr = 400;
                                        }
                                        int bannerWidth = (Integer) intArr;

                                        int intrinsicHeightBanner = banner.getIntrinsicHeight();
                                        intArr = intrinsicHeightBanner > 0 ? intrinsicHeightBanner : null;
                                        if (intArr == null) {
                                            intArr = 225;
                                        }

                                        // fitBounds places the banner on the tile. In CONTAIN mode
                                        // the uncovered area is filled dark first, the same way as
                                        // for custom images.
                                        DrawBounds drawBounds = AppContext.fitBounds(bannerWidth, (Integer)intArr);
                                        if (drawBounds.mode == ScaleMode.CONTAIN) {
                                            canvas.drawColor(Color.rgb(16, 19, 25));
                                        }

                                        banner.setBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom);
                                        banner.draw(canvas);


                                        TileBitmap tileBitmap1 = new TileBitmap(bitmap);
                                        cacheKeyParams.put(cacheKey, tileBitmap1);

                                        return tileBitmap1;
                                    }
                                }
                            }

                            // With no usable icon, the system default activity icon is used, so
                            // the tile is never left blank.
                            Drawable drawableActivityIcon = drawable4;
                            if (drawableActivityIcon == null) {
                                drawableActivityIcon = pm.getDefaultActivityIcon();
                                drawableActivityIcon.getClass();
                            }

                            // render the icon into a 225x225 bitmap first
                            Bitmap bitmap1 = Bitmap.createBitmap(225, 225, Bitmap.Config.ARGB_8888);
                            bitmap1.getClass();

                            // Non-positive intrinsic sizes, which some drawables report, are
                            // treated as 225 so that the scale below stays finite.
                            Object value1 = drawableActivityIcon.getIntrinsicWidth();
                            value1 = (Integer)value1 > 0 ? value1 : null;
                            if(value1 == null) {
                                value1 = 225;
                            }

                            Object value2 = drawableActivityIcon.getIntrinsicHeight();
                            value2 = (Integer)value2 > 0 ? value2 : null;
                            if(value2 == null) {
                                value2 = 225;
                            }

                            float mirrorXDiv = (float)(int)value1;

                            float mirrorWidth = (float)(int)value2;
                            // Fits the icon inside 225x225 with its aspect ratio kept. For
                            // example, a 150x100 icon scales by min(1.5, 2.25) = 1.5 to 225x150,
                            // and the integer division centres it at (0, 37, 225, 187). Sizes are
                            // never smaller than 1.
                            float h_scaled = Math.min(225f / mirrorXDiv, 225f / mirrorWidth);

                            int game1 = Math.max(1, AppContext.roundPx(mirrorXDiv * h_scaled));
                            int game2 = Math.max(1, AppContext.roundPx(mirrorWidth * h_scaled));

                            int game3 = (225 - game1) / 2;                   // startL
                            int game4 = (225 - game2) / 2;                   // startT
                            int game5 = (225 + game1) / 2;          // endR
                            int game6 = (225 + game2) / 2;          // endB

                            drawableActivityIcon.setBounds(game3, game4, game5, game6);
                            Canvas drawable = new Canvas(bitmap1);
                            drawableActivityIcon.draw(drawable);

                            // The square icon bitmap then goes through drawThumbnail, which fits
                            // it in classic mode or crops and centres it on white otherwise. The
                            // temporary bitmap is recycled once it has been drawn.
                            drawThumbnail(canvas, bitmap1, defaultStyleKeyPrefs);
                            bitmap1.recycle();
                        }
                    }
                }
            }

            // Folder, input, wallpaper, settings-icon and icon tiles all reach this point and are
            // cached under the key computed on entry.
            TileBitmap tileBitmap1 = new TileBitmap(bitmap);
            cacheKeyParams.put(cacheKey, tileBitmap1);

            return tileBitmap1;
        }
    }

}
