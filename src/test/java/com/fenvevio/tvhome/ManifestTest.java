/*
 * Checks, through Robolectric's package manager built from the manifest, that a home intent
 * limited to this package resolves to HomeActivity. It also checks that exactly SettingsActivity
 * and WallpaperActivity answer the leanback launcher category, in that order.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest makes the app the TV's home screen and Settings its own launcher tile. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void homeIntentResolvesToHomeActivityAndSettingsIsATile() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        assertEquals("com.fenvevio.tvhome.HomeActivity", pm.resolveActivity(home, 0).activityInfo.name);
        Intent tiles = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(context.getPackageName());
        // Each name is followed by a space, so the expected string ends with one; the order is the
        // order the query returns.
        StringBuilder names = new StringBuilder();
        for (ResolveInfo info : pm.queryIntentActivities(tiles, 0)) {
            names.append(info.activityInfo.name).append(' ');
        }
        assertEquals("com.fenvevio.tvhome.SettingsActivity com.fenvevio.tvhome.WallpaperActivity ", names.toString());
    }
}
