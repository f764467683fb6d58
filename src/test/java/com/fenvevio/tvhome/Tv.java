package com.fenvevio.tvhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The TV around the app, as Robolectric hosts it: a window stack without touch mode whose front
 * window has focus, a remote whose keys go to the front window, the app's showing dialog over its
 * activity (D-pad keys that nothing takes move the focus, as the window does), a boot count, and
 * the system's part in starting the activities and services the app asks for. Intents for other
 * apps are kept in {@link #foreign}; an activity of another app takes the front ({@link #other})
 * until Home, or Back closes it.
 */
public final class Tv {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ArrayDeque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    public final List<Service> services = new ArrayList<>();
    public final List<Intent> foreign = new ArrayList<>();
    /** The intent of the other app that is in front, the app's own activities stopped behind it; null while the app is in front. */
    public Intent other;

    public Tv() {
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        if (Settings.Global.getInt(app.getContentResolver(), "boot_count", -1) < 0) {
            Settings.Global.putInt(app.getContentResolver(), "boot_count", 1);
        }
    }

    /** Presses Home: the launcher comes to the front, as the manifest's HOME intent brings it. */
    public static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the launcher from the HOME intent and lets it settle. */
    public Tv home() throws Exception {
        start(homeIntent());
        return settle(3000);
    }

    public Activity front() {
        return activities.peek().get();
    }

    /** The front window: the front activity's showing dialog, the last shown, else the activity's own. */
    public Window window() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == front()) {
                return shown.get(i).getWindow();
            }
        }
        return front().getWindow();
    }

    public View focused() {
        return window().getDecorView().findFocus();
    }

    /**
     * Presses the keys in turn (KeyEvent names without KEYCODE_), letting the app settle after each.
     * Home brings the launcher back over everything; while another app is in front, Back closes it
     * and the other keys are its own.
     */
    public Tv press(String... names) throws Exception {
        for (String name : names) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
            if (code == KeyEvent.KEYCODE_HOME) {
                boolean away = other != null || activities.size() > 1;
                while (activities.size() > 1) {
                    close(activities.pop());
                }
                if (away) {
                    toFront(activities.peek(), homeIntent());
                } else {
                    activities.peek().newIntent(homeIntent());
                }
            } else if (other != null) {
                if (code == KeyEvent.KEYCODE_BACK) {
                    toFront(activities.peek(), null);
                }
            } else {
                Window window = window();
                boolean taken = window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                        : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
                View focused = window.getDecorView().findFocus();
                if (!taken && direction != 0 && focused != null) {
                    View next = focused.focusSearch(direction);
                    if (next != null) {
                        next.requestFocus(direction);
                    }
                } else if (!taken && code == KeyEvent.KEYCODE_BACK) {
                    front().onBackPressed();
                }
            }
            settle(1500);
        }
        return this;
    }

    /** Runs the main looper for the given time while the app's own threads run, and acts on what it started or finished. */
    public Tv settle(long millis) throws Exception {
        for (long left = millis; left > 0; left -= 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                start(intent);
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
            }
            while (activities.size() > 1 && activities.peek().get().isFinishing()) {
                close(activities.pop());
                if (other == null) {
                    toFront(activities.peek(), null);
                }
            }
        }
        return this;
    }

    /**
     * Runs the looper in short steps while the app's threads work, until done holds or 30 s of real
     * time pass (a loaded machine runs those threads slowly); says whether done holds.
     */
    public boolean until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(100);
        }
        return done.getAsBoolean();
    }

    /**
     * Starts an activity of the app as the system would: a new intent for the front activity brings
     * it back if another app covers it. An intent for another app is kept in {@link #foreign}, and
     * that app takes the front.
     */
    public Tv start(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        ActivityController<? extends Activity> front = activities.peek();
        boolean own = info != null && info.activityInfo.packageName.equals(app.getPackageName());
        if (front != null && other == null) {
            if (own && front.get().getClass().getName().equals(info.activityInfo.name)) {
                front.newIntent(intent);
                return this;
            }
            focus(front, false).pause().stop();
        }
        if (!own) {
            foreign.add(intent);
            other = intent;
        } else if (front != null && front.get().getClass().getName().equals(info.activityInfo.name)) {
            toFront(front, intent);
        } else {
            other = null;
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            activities.push(focus(Robolectric.buildActivity(type, intent).setup(), true));
        }
        return this;
    }

    /** Starts (or sends a command to) a service of the app, by its manifest entry. */
    public Service startService(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !info.serviceInfo.packageName.equals(app.getPackageName())) {
            foreign.add(intent);
            return null;
        }
        for (Service running : services) {
            if (running.getClass().getName().equals(info.serviceInfo.name)) {
                running.onStartCommand(intent, 0, services.size() + 1);
                return running;
            }
        }
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        services.add(service);
        return service;
    }

    /** The intent for a component of the app by its class name in com.fenvevio.tvhome. */
    public Intent component(String name) {
        return new Intent().setComponent(new ComponentName(app, Tv.class.getPackage().getName() + "." + name));
    }

    /** The window manager's part: the front window has focus once it is attached. */
    private static ActivityController<? extends Activity> focus(ActivityController<? extends Activity> controller, boolean hasFocus) {
        if (controller.get().getWindow().getDecorView().getViewRootImpl() != null) {
            controller.windowFocusChanged(hasFocus);
        }
        return controller;
    }

    /** Brings a stopped activity back to the front, with a new intent if one is given; no other app is in front then. */
    private void toFront(ActivityController<? extends Activity> controller, Intent intent) {
        other = null;
        controller.restart().start();
        if (intent != null) {
            controller.newIntent(intent);
        }
        focus(controller.resume(), true);
    }

    /** Closes an activity; one behind another app is already stopped. */
    private void close(ActivityController<? extends Activity> controller) {
        if (other == null) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** The texts of the front window's visible text views, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(window().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the front activity and its front dialog over it, centred (real pixels under native graphics), and writes it as a PNG. */
    public Bitmap screenshot(File file) throws IOException {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View dialog = window().getDecorView();
        if (dialog != root) {
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        if (file != null) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }

    public static String describe(View view) {
        if (view == null) {
            return "none";
        }
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return view.getClass().getSimpleName() + (label == null || label.length() == 0 ? "" : " \"" + label + "\"");
    }
}
