/*
 * Runs one of four jobs on the bound receiver, chosen by the type byte, and returns that job's
 * result from invoke. Type 0 posts a registration request through BraviaRpc and returns the auth
 * token from the reply cookie, or null. Type 1 refreshes a HomeActivity's scroll glass and hands a
 * blur job to its worker. Type 2 and every other value download a JSON list through
 * ShelfRepository and turn it into ShelfItem entries. Any Throwable, checked ones included, leaves
 * invoke unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentLoader extends BoundFunction implements DeferredAction2 {
    /**
     * Decides both the branch and the receiver's expected type. A receiver that does not match the
     * cast in that branch fails with ClassCastException, which is then rethrown.
     */
    public final byte type;

    /**
     * The first five arguments go to BoundFunction unchanged. Only type2 is handled here.
     */
    public ContentLoader(int arity, Object receiver, Class owner, String name, String signature, byte type2) {
        super(arity, receiver, owner, name, signature);
        this.type = type2;
    }

    @Override
    public final Object invoke() {
        try {
            byte b = this.type;
            switch (b) {
                case 0:
                    ((BraviaRpc) this.receiver).getClass();
                    // The request body carries method actRegister, id 1 and version 1.0. Its
                    // params array holds a client object and then a nested array with a single WOL
                    // entry.
                    String json = new JSONObject().put("method", "actRegister").put("id", 1).put("version", "1.0").put("params", new JSONArray().put(new JSONObject().put("clientid", "tvhome:1").put("nickname", "TVHome").put("level", "private")).put(new JSONArray().put(new JSONObject().put("value", "yes").put("function", "WOL")))).toString();
                    json.getClass();
                    ValueTriple reply = BraviaRpc.postJson("accessControl", json, null);
                    // The reply is read as a triple: status code first, body text second, cookie
                    // text third.
                    int status = ((Number) reply.first).intValue();
                    String response = (String) reply.second;
                    String cookie = (String) reply.third;
                    // Any one of three failures gives null: status 400 or above, an error array in
                    // the body, or no cookie. A body that is not JSON throws from the JSONObject
                    // constructor and is rethrown.
                    if (status >= 400 || new JSONObject(response).optJSONArray("error") != null || cookie == null) {
                        return null;
                    }
                    // The token is the text after "auth=" up to the first ';'. For example,
                    // "auth=abc123; Path=/" gives "abc123".
                    String auth = StringUtils2.takeBefore(StringUtils2.substringAfter(cookie, "auth=", ""), ';');
                    if (auth.length() > 0) {
                        return auth;
                    }
                    return null;
                case 1:
                    HomeActivity activity = (HomeActivity) this.receiver;
                    int sentinel = HomeActivity.STABLE;
                    Rect rect = activity.dockBounds;
                    // A destroyed activity is left untouched. The unit result signals that nothing
                    // went wrong.
                    if (activity.isDestroyed()) {
                        return DeviceGuard.unitInstance;
                    }
                    GlassDrawable glassDrawable = activity.scrollGlass;
                    // The job also returns without work when there is no scroll glass, or when the
                    // device runs API 31 or higher.
                    if (glassDrawable == null || Build.VERSION.SDK_INT >= 31) {
                        return DeviceGuard.unitInstance;
                    }
                    glassDrawable.dirty = true;
                    glassDrawable.invalidateSelf();
                    GlassDrawable glassDrawable2 = activity.scrollGlass;
                    if (glassDrawable2 != null) {
                        glassDrawable2.alpha = 255;
                        glassDrawable2.invalidateSelf();
                        // Width and height are raised to at least 1, so the blur job never gets a
                        // zero or negative size. An empty 0x0 dock rect becomes 1x1.
                        int width = rect.width();
                        if (width < 1) {
                            width = 1;
                        }
                        int height = rect.height();
                        if (height < 1) {
                            height = 1;
                        }
                        // The blur itself runs on the activity's worker executor, not on the
                        // calling thread.
                        activity.worker.execute(new BlurRunnable(width, height, activity.dockRadius, activity));
                        return DeviceGuard.unitInstance;
                    }
                    StringUtils.fail("scrollGlass");
                    throw null;
                case 2:
                    ShelfRepository shelfRepository = (ShelfRepository) this.receiver;
                    shelfRepository.getClass();
                    String popularContent = Strings.newString(ShelfRepository.downloadBytes(2097152, "https://api.bilibili.com/x/web-interface/popular?ps=12&pn=1"));
                    // A missing data or list key throws JSONException, which is rethrown. Valid
                    // input builds one ShelfItem per array element, in array order.
                    JSONArray videos = new JSONObject(popularContent).getJSONObject("data").getJSONArray("list");
                    IntIterable until = MathUtils.rangeUntil(0, videos.length());
                    ArrayList destination = new ArrayList(CollectionUtils3.sizeOf(until));
                    Iterator iterator = until.iterator();
                    while (true) {
                        IntIterator indices = (IntIterator) iterator;
                        if (!indices.hasNext) {
                            break;
                        }
                        destination.add(videos.getJSONObject(indices.nextInt()));
                    }
                    ArrayList destination2 = new ArrayList(CollectionUtils3.sizeOf(destination));
                    Iterator iterator2 = destination.iterator();
                    while (iterator2.hasNext()) {
                        JSONObject item = (JSONObject) iterator2.next();
                        Object[] args = new Object[2];
                        String title = item.optString("title");
                        title.getClass();
                        // These two values fill i18n_shelf_003: the owner name, then the view
                        // count formatted by ShelfRepository.formatCount.
                        args[0] = item.getJSONObject("owner").optString("name");
                        ShelfRepository repo = ShelfRepository.instance;
                        args[1] = ShelfRepository.formatCount(item.getJSONObject("stat").optLong("view"));
                        Context context = AppContext.context;
                        // The format lookup needs AppContext.context to be set first. When it is
                        // null, throwIllegalState is called with the message shown.
                        if (context == null) {
                            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                            return null;
                        }
                        String subtitle = HttpUtils.getFormattedString(args, 2, context.getResources(), R.string.i18n_shelf_003);
                        String pic = item.optString("pic");
                        pic.getClass();
                        String coverUrl = Strings.replaceAll(pic, "http://", "https://") + "@1280w_720h_1c.jpg";
                        PatternMatcher bvPattern = IdPatterns.bvIdPattern;
                        String bvid = item.optString("bvid");
                        bvid.getClass();
                        String videoId = StringUtils2.trim(bvid).toString();
                        PatternMatcher bvIdPattern = IdPatterns.bvIdPattern;
                        bvIdPattern.getClass();
                        videoId.getClass();
                        // The trimmed bvid must match bvIdPattern in full. Otherwise the item
                        // keeps its text and cover but has a null link.
                        if (!bvIdPattern.pattern.matcher(videoId).matches()) {
                            videoId = null;
                        }
                        destination2.add(new ShelfItem(title, subtitle, coverUrl, videoId != null ? "https://www.bilibili.com/video/" + videoId : null));
                    }
                    return destination2;
                default:
                    ShelfRepository shelfRepository2 = (ShelfRepository) this.receiver;
                    shelfRepository2.getClass();
                    String hotContent = Strings.newString(ShelfRepository.downloadBytes(2097152, "https://www.douyu.com/japi/weblist/apinc/allpage/6/1"));
                    JSONArray rooms = new JSONObject(hotContent).getJSONObject("data").getJSONArray("rl");
                    IntIterable until2 = MathUtils.rangeUntil(0, rooms.length());
                    ArrayList destination3 = new ArrayList(CollectionUtils3.sizeOf(until2));
                    Iterator iterator3 = until2.iterator();
                    while (true) {
                        IntIterator indices2 = (IntIterator) iterator3;
                        if (!indices2.hasNext) {
                            break;
                        }
                        destination3.add(rooms.getJSONObject(indices2.nextInt()));
                    }
                    // Rooms with an empty rs16 value are dropped before the first 12 are taken, so
                    // up to 12 items all have covers.
                    ArrayList filter = new ArrayList();
                    Iterator iterator4 = destination3.iterator();
                    while (iterator4.hasNext()) {
                        Object element = iterator4.next();
                        String roomCover = ((JSONObject) element).optString("rs16");
                        roomCover.getClass();
                        if (roomCover.length() > 0) {
                            filter.add(element);
                        }
                    }
                    Iterable firstRooms = CollectionUtils2.take(filter, 12);
                    ArrayList destination4 = new ArrayList(CollectionUtils3.sizeOf(firstRooms));
                    Iterator iterator5 = firstRooms.iterator();
                    while (iterator5.hasNext()) {
                        JSONObject item2 = (JSONObject) iterator5.next();
                        Object[] args2 = new Object[3];
                        String title2 = item2.optString("rn");
                        title2.getClass();
                        // These fill the three placeholders of i18n_shelf_004: the nn value, the
                        // c2name value and the formatted ol count.
                        args2[0] = item2.optString("nn");
                        args2[1] = item2.optString("c2name");
                        ShelfRepository repo2 = ShelfRepository.instance;
                        args2[2] = ShelfRepository.formatCount(item2.optLong("ol"));
                        Context context2 = AppContext.context;
                        if (context2 == null) {
                            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                            return null;
                        }
                        String subtitle2 = HttpUtils.getFormattedString(args2, 3, context2.getResources(), R.string.i18n_shelf_004);
                        String rs16 = item2.optString("rs16");
                        rs16.getClass();
                        // The cover keeps the part of rs16 before the last '/' and appends
                        // "/dy4". For example, "abc/def" becomes "abc/dy4".
                        String coverUrl2 = StringUtils2.substringBeforeLast(rs16, '/') + "/dy4";
                        PatternMatcher bvPattern2 = IdPatterns.bvIdPattern;
                        String rid = item2.optString("rid");
                        rid.getClass();
                        String roomId = StringUtils2.trim(rid).toString();
                        PatternMatcher numericIdPattern = IdPatterns.numericIdPattern;
                        numericIdPattern.getClass();
                        roomId.getClass();
                        // A room gets a link only if its trimmed rid fully matches
                        // numericIdPattern and parses to a positive long. "123" links to the site
                        // path /123, while "0", and any value parseLongOrNull returns null for,
                        // leave value at 0 and give a null link.
                        if (numericIdPattern.pattern.matcher(roomId).matches()) {
                            Long parsed = NumberUtils.parseLongOrNull(roomId);
                            long value = 0;
                            if (parsed != null) {
                                value = parsed.longValue();
                            }
                            if (value <= 0) {
                                roomId = null;
                            }
                        } else {
                            roomId = null;
                        }
                        destination4.add(new ShelfItem(title2, subtitle2, coverUrl2, roomId != null ? "https://www.douyu.com/" + roomId : null));
                    }
                    return destination4;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original Throwable is thrown
        // as it is. The method never returns; the caller's "throw rethrow(...)" only satisfies the
        // compiler.
        throw (T) thrown;
    }
}
