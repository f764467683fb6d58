/*
 * Runnable that performs one of four deferred jobs chosen by kind, casting target to the type that
 * job needs and using arg as its integer input. Kind 0 reacts to an audio focus change, kind 1
 * runs a shutdown shell command for a KeeperService, and kind 2 moves focus within the settings
 * list. Any other kind, including 3 set by the ScreenshotTask constructor, stops the settings
 * server when no request is active and posts the outcome to the main handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvevio.tvhome.KeeperService;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.WallpaperActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final int arg;
    public final Object target;

    /**
     * Fixes kind at 3, so run takes the default branch for this task.
     */
    public DispatchTask(int arg, ScreenshotTask target) {
        this.kind = 3;
        this.arg = arg;
        this.target = target;
    }

    /**
     * kind must match the target's type, because run casts target without checking and a mismatch
     * throws ClassCastException.
     */
    public DispatchTask(Object target, int arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        boolean released = true;
        switch (this.kind) {
            case 0:
                FocusListener focusListener = (FocusListener) this.target;
                int focusChange = this.arg;
                AudioFocusHelper focusHelper = focusListener.manager;
                // Value 1 sets state 2 and passes (1, 1) to the player; -1 passes (-1, 2),
                // abandons focus and sets state 1; -2 passes (0, 1) and sets state 3; -3 only sets
                // state 4; any other value is logged and changes nothing.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            HttpUtils.postMessageWithInt("Unknown focus change type: ", focusChange, "AudioFocusManager");
                            return;
                        }
                        focusHelper.setFocusState(2);
                        PlayerControl control = focusHelper.playerControl;
                        // With no player control attached the player update is skipped, but the
                        // focus state still changes.
                        if (control != null) {
                            PlayerCore player = control.player;
                            player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                        }
                    } else {
                        PlayerControl control2 = focusHelper.playerControl;
                        if (control2 != null) {
                            PlayerCore player2 = control2.player;
                            player2.updatePlayWhenReady(-1, 2, player2.getPlayWhenReady());
                        }
                        // Focus is abandoned before the state is set to 1.
                        focusHelper.abandonFocus();
                        focusHelper.setFocusState(1);
                    }
                } else if (focusChange != -2) {
                    focusHelper.setFocusState(4);
                } else {
                    PlayerControl control3 = focusHelper.playerControl;
                    if (control3 != null) {
                        PlayerCore player3 = control3.player;
                        player3.updatePlayWhenReady(0, 1, player3.getPlayWhenReady());
                    }
                    focusHelper.setFocusState(3);
                }
                return;
            case 1:
                KeeperService keeperService = (KeeperService) this.target;
                int value = this.arg;
                LocalAdb localAdb = LocalAdb.INSTANCE;
                Context applicationContext = keeperService.getApplicationContext();
                DeferredAction deferredAction = new DeferredAction(keeperService, value);
                // The DeferredAction carries the service and arg, and the TaskDispatcher wrapping
                // it is handed to runShell together with 4000, so any follow-up runs through that
                // dispatcher.
                localAdb.runShell(applicationContext, "svc power shutdown", 4000, new TaskDispatcher(deferredAction, applicationContext, (byte) 4));
                return;
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                int position = this.arg;
                View view = null;
                ViewGroup listView = settingsActivity.list;
                if (listView == null) {
                    StringUtils.throwUninitializedProperty("list");
                    throw null;
                }
                // position is clamped into 0 to childCount - 1: with 5 children, 9 picks child 4
                // and -2 picks child 0; with no children the bound stays 0 and getChildAt returns
                // null, which leads into the fallback.
                View childAt = listView.getChildAt(MathUtils.coerceIn(position, 0, Math.max(listView.getChildCount() - 1, 0)));
                if (childAt == null || !childAt.isFocusable()) {
                    // Fall back to the first focusable child of the list
                    ViewGroup listView2 = settingsActivity.list;
                    if (listView2 != null) {
                        // Gathers the children at indices 0 up to childCount - 1, then keeps the
                        // first one that is focusable.
                        IntIterable range = MathUtils.rangeUntil(0, listView2.getChildCount());
                        ArrayList arrayList = new ArrayList(CollectionUtils3.collectionSize(range));
                        IntIterator it = (IntIterator) range.iterator();
                        while (it.hasNext) {
                            int nextInt = it.nextInt();
                            ViewGroup listView3 = settingsActivity.list;
                            if (listView3 != null) {
                                arrayList.add(listView3.getChildAt(nextInt));
                            } else {
                                StringUtils.throwUninitializedProperty("list");
                                throw null;
                            }
                        }
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            View child = (View) it2.next();
                            if (child.isFocusable()) {
                                view = child;
                                break;
                            }
                        }
                    } else {
                        StringUtils.throwUninitializedProperty("list");
                        throw null;
                    }
                } else {
                    view = childAt;
                }
                View focusTarget;
                // When no child can take focus, focus moves to the back view instead.
                if (view == null) {
                    focusTarget = settingsActivity.back;
                    if (focusTarget == null) {
                        StringUtils.throwUninitializedProperty("back");
                        throw null;
                    }
                } else {
                    focusTarget = view;
                }
                focusTarget.requestFocus();
                // Scrolling is posted only when a list child took focus, and it is queued on the
                // scroll view rather than run at once.
                if (view != null) {
                    View scroll = settingsActivity.scroll;
                    if (scroll == null) {
                        StringUtils.throwUninitializedProperty("scroll");
                        throw null;
                    }
                    scroll.post(new TaskRunnable(settingsActivity, view, true, (byte) 4));
                }
                return;
            default:
                int requestArg = this.arg;
                ScreenshotTask screenshotTask = (ScreenshotTask) this.target;
                // Holding the store lock keeps the active-request check and the shutdown and
                // clearing of the instance together against other code that locks the same object.
                synchronized (SettingsServer.store) {
                    SettingsServer settingsServer = SettingsServer.instance;
                    // Only stop the server when no requests are active
                    if ((settingsServer != null ? settingsServer.activeRequests.get() : 0) > 0) {
                        released = false;
                    } else {
                        BaseHandler server = SettingsServer.instance;
                        if (server != null) {
                            server.shutdown();
                        }
                        SettingsServer.instance = null;
                    }
                }
                // The main handler receives whether the server was released, together with arg and
                // the screenshot task.
                WallpaperActivity.mainHandler.post(new ReleaseCallback(released, requestArg, screenshotTask));
                return;
        }
    }
}
