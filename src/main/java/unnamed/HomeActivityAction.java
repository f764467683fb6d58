/*
 * Runs one of several HomeActivity tasks, chosen by the action byte given at construction. Most
 * codes call a single activity method. The larger cases first check activity state, such as
 * whether it is resumed, destroyed or showing its shelf. A field read here that is still null ends
 * the run with an exception, after StringUtils.throwNotInitialized is given the field name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;

public final class HomeActivityAction implements Runnable {
    public final byte action;
    public final HomeActivity activity;

    public HomeActivityAction(HomeActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte action = this.action;
        HomeActivity activity = this.activity;
        // The action code chosen at construction selects which activity task runs.
        switch (action) {
            // Runs only while the activity is resumed. frameGeneration is read once and handed to
            // openFrame or ShelfCardTask. A non-null frameBlockReason suppresses the frame: the
            // reason is logged, and an essential one reposts frameIdle after 15000 ms. With no
            // block, isAdbOk picks the path: false opens the frame directly on this thread, and
            // true runs ShelfCardTask with code 1 on the worker executor.
            case 0:
                int flag = HomeActivity.STABLE;
                int i = activity.frameGeneration;
                if (activity.resumed) {
                    ServiceKey key = activity.frameBlockReason();
                    if (key != null) {
                        activity.logFrameSuppressed(key.name);
                        if (key.isEssential()) {
                            activity.handler.postDelayed(activity.frameIdle, 15000L);
                        }
                    } else {
                        TvHomePrefs preferences = activity.prefs;
                        if (preferences == null) {
                            StringUtils.throwNotInitialized("prefs");
                            throw null;
                        }
                        if (!preferences.isAdbOk()) {
                            activity.openFrame(i);
                            break;
                        } else {
                            activity.worker.execute(new ShelfCardTask(activity, i, (byte) 1));
                            break;
                        }
                    }
                }
                break;
            // Actions 1 and 2 do the same thing, as do actions 7 and 8.
            case 1:
                int flag2 = HomeActivity.STABLE;
                activity.animateReturn();
                break;
            case 2:
                int flag3 = HomeActivity.STABLE;
                activity.animateReturn();
                break;
            case 3:
                int flag4 = HomeActivity.STABLE;
                DeviceGuard.startGuard(activity);
                break;
            // Calls LocalAdb.INSTANCE.probe on the application context on whatever thread runs
            // this action, then posts the result to the activity handler inside TaskDispatcher2
            // with code 17; getClass throws NullPointerException if that context is null.
            case 4:
                int flag5 = HomeActivity.STABLE;
                Context appCtx = activity.getApplicationContext();
                appCtx.getClass();
                LoadResult r = LocalAdb.INSTANCE.probe(appCtx);
                activity.handler.post(new TaskDispatcher2(activity, r, (byte) 17));
                break;
            // 4 is View.INVISIBLE, so hidden views keep their layout space. While the shelf shows,
            // only the background is hidden. Otherwise the shelf is hidden, its pictures are
            // removed and shelfImage is cleared. In either case a live activity then asks the
            // control center to refresh.
            case 5:
                if (activity.shelfVisible) {
                    ImageView imageView = activity.bg;
                    if (imageView == null) {
                        StringUtils.throwNotInitialized("bg");
                        throw null;
                    }
                    imageView.setVisibility(4);
                }
                if (!activity.shelfVisible) {
                    View view = activity.shelf;
                    if (view == null) {
                        StringUtils.throwNotInitialized("shelf");
                        throw null;
                    }
                    view.setVisibility(4);
                    ViewGroup viewGroup = activity.shelfPics;
                    if (viewGroup == null) {
                        StringUtils.throwNotInitialized("shelfPics");
                        throw null;
                    }
                    viewGroup.removeAllViews();
                    activity.shelfImage = null;
                }
                if (!activity.isDestroyed()) {
                    ControlCenter cc = activity.control;
                    if (cc == null) {
                        StringUtils.throwNotInitialized("control");
                        throw null;
                    }
                    cc.requestRefresh();
                    break;
                }
                break;
            case 6:
                int flag6 = HomeActivity.STABLE;
                activity.focusTile(0);
                break;
            case 7:
                int flag7 = HomeActivity.STABLE;
                activity.offerPhotoFrame();
                break;
            case 8:
                int flag8 = HomeActivity.STABLE;
                activity.offerPhotoFrame();
                break;
            // Brings the grid's focused child on screen through the layout manager, using a
            // scratch Rect; with no focused child or no layout manager nothing changes.
            case 9:
                ViewGroup viewGroup2 = activity.grid;
                if (viewGroup2 == null) {
                    StringUtils.throwNotInitialized("grid");
                    throw null;
                }
                View view2 = viewGroup2.getFocusedChild();
                if (view2 != null) {
                    RecyclerList recyclerList = activity.grid;
                    if (recyclerList == null) {
                        StringUtils.throwNotInitialized("grid");
                        throw null;
                    }
                    ListLayoutManager lm = recyclerList.getLayoutManager();
                    if (lm != null) {
                        RecyclerList recyclerList2 = activity.grid;
                        if (recyclerList2 == null) {
                            StringUtils.throwNotInitialized("grid");
                            throw null;
                        }
                        Rect tmp = new Rect();
                        lm.requestChildRectangleOnScreen(recyclerList2, view2, tmp, false, true);
                        break;
                    }
                }
                break;
            // Performs the same refresh as the end of action 5, without touching the shelf.
            case 10:
                int flag9 = HomeActivity.STABLE;
                if (!activity.isDestroyed()) {
                    ControlCenter cc2 = activity.control;
                    if (cc2 == null) {
                        StringUtils.throwNotInitialized("control");
                        throw null;
                    }
                    cc2.requestRefresh();
                    break;
                }
                break;
            // Does nothing when shelfFeed is null. Otherwise the feed becomes shelfPackage,
            // shelfRequest is incremented, and shelfGeneration is incremented and passed to
            // ShelfLoadTask on the shelf executor; for example, generation 4 becomes 5 and the
            // task is built with 5.
            case 11:
                HomeActivity activity2 = this.activity;
                String key2 = activity2.shelfFeed;
                if (key2 != null) {
                    activity2.shelfPackage = key2;
                    long j = activity2.shelfGeneration + 1;
                    activity2.shelfGeneration = j;
                    activity2.shelfRequest++;
                    CustomSource cfg = activity2.getShelfSource();
                    activity2.shelfExecutor.execute(new ShelfLoadTask(key2, cfg, activity2, j));
                    break;
                }
                break;
            // Any other code moves the shelf to its next item, wrapping after the last, but only
            // while the shelf shows, shelfSelect is false, there are at least two items and the
            // control center is not visible. For example, index 2 of 3 items gives floorMod(3, 3)
            // = 0, and index -1 gives 0. A null control is checked only once the other conditions
            // hold.
            default:
                if (activity.shelfVisible && !activity.shelfSelect && activity.shelfItems.size() > 1) {
                    ControlCenter cc3 = activity.control;
                    if (cc3 != null) {
                        if (!cc3.visible) {
                            int i2 = activity.shelfIndex + 1;
                            int size = activity.shelfItems.size();
                            activity.showShelfItem(size <= 0 ? -1 : Math.floorMod(i2, size));
                            break;
                        }
                    } else {
                        StringUtils.throwNotInitialized("control");
                        throw null;
                    }
                }
                break;
        }
    }
}
