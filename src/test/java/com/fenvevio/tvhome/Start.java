package com.fenvevio.tvhome;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.Adbd;
import stubs.SonyTv;
import stubs.WebHosts;

/**
 * The program's start in its host, Robolectric, the way a TV starts it: the manifest's HOME intent
 * creates the launcher, the stand-ins of stubs/ answer for the outside hosts, and each key of
 * -Dkeys (KeyEvent names without KEYCODE_, e.g. "DPAD_DOWN ENTER BACK HOME") is pressed in turn.
 * After each key it prints the front activity, the focused view and the visible texts, and writes
 * the screen to target/start/, and a toast shown since the last key. -Dcomponent=NAME starts that
 * manifest component instead (an activity or a service); -Dapps="Mango Player" installs other apps
 * (com.example.mango ...) whose launcher activities become tiles; -Dhold=SECONDS keeps the program
 * running after the keys, e.g. for the web settings server that WallpaperActivity starts. Not a
 * test: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class Start {
    @Test
    public void start() throws Exception {
        Tv tv = new Tv();
        onThisMachinesNetwork(tv);
        for (String app : System.getProperty("apps", "").trim().split("\\s+")) {
            if (!app.isEmpty()) {
                TileGridTest.install("com.example." + app.toLowerCase(java.util.Locale.ROOT), app, false, android.content.Intent.CATEGORY_LEANBACK_LAUNCHER);
            }
        }
        try (Adbd adbd = Adbd.start(); SonyTv sony = SonyTv.start(); WebHosts web = WebHosts.start()) {
            String component = System.getProperty("component", "");
            if (component.isEmpty()) {
                tv.start(Tv.homeIntent());
            } else if (tv.app.getPackageManager().resolveService(tv.component(component), 0) != null) {
                tv.startService(tv.component(component));
                System.out.println("started service " + component);
            } else {
                tv.start(tv.component(component));
            }
            tv.settle(3000);
            show(tv, "start");
            int step = 0;
            for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
                if (!key.isEmpty()) {
                    tv.press(key);
                    show(tv, String.format("%02d-%s", ++step, key));
                }
            }
            for (long hold = Long.getLong("hold", 0L); hold > 0; hold--) {
                tv.settle(1000);
            }
        }
    }

    /** The TV's network is this machine's: the app shows its address, so a browser here reaches the web settings page. */
    private static void onThisMachinesNetwork(Tv tv) throws Exception {
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    ConnectivityManager connectivity = tv.app.getSystemService(ConnectivityManager.class);
                    LinkProperties link = new LinkProperties();
                    link.addLinkAddress(new LinkAddress(address, 24));
                    shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
                    return;
                }
            }
        }
    }

    private static android.widget.Toast toast;

    private static void show(Tv tv, String step) throws Exception {
        for (android.content.Intent intent : tv.foreign) {
            System.out.println("intent for another app: " + intent);
        }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != toast) {
            toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        tv.foreign.clear();
        if (tv.other != null) {
            String app = tv.other.getComponent() != null ? tv.other.getComponent().getPackageName() : tv.other.getPackage();
            System.out.println("[" + step + "] front: another app, " + (app != null ? app : tv.other.getAction()));
            return;
        }
        if (tv.activities.isEmpty()) {
            System.out.println("[" + step + "] no activity");
            return;
        }
        File png = new File("target/start/" + step + ".png");
        tv.screenshot(png);
        System.out.println("[" + step + "] front: " + tv.front().getClass().getSimpleName() + "; focused: "
                + Tv.describe(tv.focused()) + "; texts: " + tv.texts() + "; screen: " + png);
    }
}
