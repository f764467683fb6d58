/*
 * Drives UpdateActivity and SoftwareUpdater against release assets served by WebHosts, checking
 * the cards, the stored state and what reaches the package installer. Each test builds an APK with
 * apk, puts it in a cache folder with release, and serves that folder as a tagged release of a
 * repository; install registers an installed version, and archive says what the downloaded file
 * parses to and which signer it carries. The screen opens through Tv, cards are read by package
 * through card, and await fails a test once Tv.until gives up. update enqueues a target and waits
 * for the queue to drain; where a test installs the ConfirmingSession shadow, the first commit
 * waits for confirmation.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.WebHosts;
import unnamed.ItemViews;
import unnamed.PackageTarget;
import unnamed.SoftwareUpdater;

/**
 * Software updates: the check against the GitHub releases stand-in, the cards' states, the download
 * checks, the PackageInstaller session with its UpdateResult, confirming or restarting a pending
 * install, opening an optional app, removing the legacy receiver and the auto-update job. Release
 * assets are minimal APKs built here. Robolectric cannot read an archive's signers (its verifier
 * needs native zip and JVM internals), so each test hands the package manager what the verifier
 * returns for the download: the real parse of the served APK plus the signer it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class UpdateTest {
    /**
     * Packages the cards are keyed by; LEGACY is an older receiver package the screen asks to
     * remove.
     */
    private static final String HGTV = "com.hgtv.star";
    private static final String RECEIVER = "top.jast.miracastreceiver";
    private static final String LEGACY = "com.weekd.miracastreceiver";

    private Tv tv;
    private ShadowPackageManager packages;
    private SharedPreferences updates;

    @Before
    public void setUp() {
        // A fresh Tv per test; no activity runs until a test calls open.
        tv = new Tv();
        packages = shadowOf(tv.app.getPackageManager());
        // Makes canRequestPackageInstalls report true, so installs are allowed for the app.
        packages.setCanRequestPackageInstalls(true);
        // The updater's state file, read back through keys such as pkg.status, pkg.phase,
        // pkg.available, pkg.session and pkg.confirmation, plus auto and
        // legacy_uninstall_requested.
        updates = tv.app.getSharedPreferences("software_updates", 0);
    }

    @Test
    public void checkShowsCardsAndRefusesBadDownloads() throws Exception {
        File hgtv = release("hgtv", HGTV + "-2.0.apk", apk(HGTV, 20, 21));
        // This asset's manifest names com.example.other, not the receiver package its card stands
        // for.
        File receiver = release("receiver", "receiver.apk", apk("com.example.other", 5, 21));
        // An own release with version code 99 under tag v9.0.
        File own = release("own", "tvhome.apk", apk(tv.app.getPackageName(), 99, 21));
        // Both downloads are said to carry release-signer, a signer no test installs under.
        archive(HGTV, new File(hgtv, HGTV + "-2.0.apk"), "release-signer");
        archive(RECEIVER, new File(receiver, "receiver.apk"), "release-signer");
        try (WebHosts web = WebHosts.start().release("example-publisher/HGTV", "v2.0", hgtv)
                .release("example-maintainer/MiracastReceiver", "v1.5", receiver).release("example-owner/Tigris", "v9.0", own)) {
            UpdateActivity screen = open();
            check(screen);
            // HGTV is not installed, so its card offers Get and the status names the tag.
            assertEquals(tv.app.getString(R.string.optional_action_get), card(HGTV).action.getText().toString());
            assertEquals(tv.app.getString(R.string.i18n_updates_004, "v2.0"), card(HGTV).status.getText().toString());
            // The lost version pattern: the installed app never sees v9.0 as newer.
            ItemViews self = card(tv.app.getPackageName());
            assertEquals(tv.app.getString(R.string.optional_action_current), self.stateText.getText().toString());
            assertEquals(tv.app.getString(R.string.i18n_updateactivity_001, "1.0"), self.status.getText().toString());

            // The receiver download declares another package and is refused with message 016.
            assertRefused(RECEIVER, R.string.i18n_updates_016);
            // Not installed: only the pinned signer may install it.
            assertRefused(HGTV, R.string.i18n_updates_021);
            // One bit is flipped in the middle of the served asset; the archive info for the
            // download still names release-signer, so the different refusal comes from the changed
            // bytes alone.
            byte[] tampered = Files.readAllBytes(new File(hgtv, HGTV + "-2.0.apk").toPath());
            tampered[tampered.length / 2] ^= 1;
            Files.write(new File(hgtv, HGTV + "-2.0.apk").toPath(), tampered);
            assertRefused(HGTV, R.string.i18n_updates_014);
        }
    }

    @Test
    public void goodDownloadReachesInstallerAndResultIsRecorded() throws Exception {
        File hgtv = release("hgtv", HGTV + "-2.0.apk", apk(HGTV, 20, 21));
        try (WebHosts web = WebHosts.start().release("example-publisher/HGTV", "v2.0", hgtv)) {
            // The check runs before anything is installed, so HGTV gets an offer.
            check(open());
            // An older build is installed after the check found the offer; the lost version
            // pattern leaves no other way to an offer for an installed app.
            install(HGTV, "1.0", 10, "hgtv-signer");
            // The target is taken from the card once and reused for both attempts.
            PackageTarget target = card(HGTV).target;
            // The download now claims other-signer while the installed build has hgtv-signer.
            archive(HGTV, new File(hgtv, HGTV + "-2.0.apk"), "other-signer");
            update(target);
            // The mismatch stores message 020 and opens no installer session.
            assertEquals(tv.app.getString(R.string.i18n_updates_020), updates.getString(HGTV + ".status", null));
            assertTrue(tv.app.getPackageManager().getPackageInstaller().getMySessions().isEmpty());

            // With the installed signer, the download reaches PackageInstaller as a session for
            // HGTV.
            archive(HGTV, new File(hgtv, HGTV + "-2.0.apk"), "hgtv-signer");
            update(target);
            PackageInstaller.SessionInfo session = tv.app.getPackageManager().getPackageInstaller().getMySessions().get(0);
            assertEquals(HGTV, session.getAppPackageName());
            // After Robolectric's default commit the phase is back to idle, the offer is cleared
            // and the download is deleted.
            assertEquals("idle", updates.getString(HGTV + ".phase", null));
            assertEquals(tv.app.getString(R.string.i18n_updates_026), updates.getString(HGTV + ".status", null));
            assertFalse(updates.getBoolean(HGTV + ".available", true));
            assertFalse(download(HGTV).exists());

            assertEquals(tv.app.getString(R.string.optional_action_open), card(HGTV).action.getText().toString());
            // The card now offers Open; its click sends a launch intent for HGTV to another app.
            card(HGTV).action.performClick();
            tv.settle(500);
            assertEquals(HGTV, tv.foreign.get(tv.foreign.size() - 1).getComponent().getPackageName());
        }
    }

    @Test
    public void autoUpdateSwitchSchedulesTheJobThatChecks() throws Exception {
        File hgtv = release("hgtv", HGTV + "-2.0.apk", apk(HGTV, 20, 21));
        File receiver = release("receiver", RECEIVER + ".apk", apk(RECEIVER, 5, 21));
        // HGTV 1.0 is installed before the screen opens; the receiver is not installed.
        install(HGTV, "1.0", 10, "hgtv-signer");
        try (WebHosts web = WebHosts.start().release("example-publisher/HGTV", "v2.0", hgtv)
                .release("example-maintainer/MiracastReceiver", "v1.5", receiver)) {
            UpdateActivity screen = open();
            screen.autoButton.performClick();
            // The switch stores "auto" and shows state 009.
            assertTrue(updates.getBoolean("auto", false));
            assertEquals(tv.app.getString(R.string.i18n_updateactivity_009), screen.autoState.getText().toString());
            JobScheduler scheduler = tv.app.getSystemService(JobScheduler.class);
            // The job is found by UpdateJob's id and repeats periodically.
            JobInfo job = scheduler.getPendingJob(UpdateJob.JOB_ID);
            assertTrue(job.isPeriodic());

            // The scheduler runs nothing here, so the test builds the JobService named in the
            // JobInfo and starts it with null parameters.
            JobService service = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
            // true means the work goes on off this call; await then waits for jobFinished.
            assertTrue(service.onStartJob(null));
            await(() -> shadowOf(service).getIsJobFinished());
            // The job records statuses without the screen: an offer for the missing receiver, and
            // 005 with the installed and offered versions for HGTV.
            assertEquals(tv.app.getString(R.string.i18n_updates_004, "v1.5"), updates.getString(RECEIVER + ".status", null));
            assertEquals(tv.app.getString(R.string.i18n_updates_005, "1.0", "v2.0"), updates.getString(HGTV + ".status", null));
            // Missing optional apps are not installed by the job; the installed one has no newer version.
            assertTrue(web.requests.stream().noneMatch(r -> r.contains("/releases/download/")));

            // Switching off cancels the pending job.
            screen.autoButton.performClick();
            assertNull(scheduler.getPendingJob(UpdateJob.JOB_ID));
        }
    }

    @Test
    @Config(shadows = ConfirmingSession.class)
    public void pendingInstallIsRestartedOrConfirmed() throws Exception {
        File hgtv = release("hgtv", HGTV + "-2.0.apk", apk(HGTV, 20, 21));
        try (WebHosts web = WebHosts.start().release("example-publisher/HGTV", "v2.0", hgtv)) {
            UpdateActivity screen = open();
            check(screen);
            install(HGTV, "1.0", 10, "hgtv-signer");
            archive(HGTV, new File(hgtv, HGTV + "-2.0.apk"), "hgtv-signer");
            PackageTarget target = card(HGTV).target;
            // ConfirmingSession makes this first commit ask for confirmation.
            update(target);
            // Waits for the installer's status intent to be handled.
            await(() -> updates.contains(HGTV + ".confirmation"));
            int first = updates.getInt(HGTV + ".session", -1);
            // The stored confirmation names the same session as the stored session id.
            assertEquals(first, updates.getInt(HGTV + ".confirmation", -2));
            // The confirm intent from EXTRA_INTENT is started and lands in tv.foreign.
            assertEquals(ConfirmingSession.CONFIRM, tv.foreign.get(tv.foreign.size() - 1).getAction());
            // A waiting install shows phase pending and the Retry button.
            assertEquals("pending", updates.getString(HGTV + ".phase", null));
            assertEquals(View.VISIBLE, card(HGTV).retry.getVisibility());

            // A pending install keeps its download.
            assertTrue(download(HGTV).exists());
            long fetched = fetches(web);
            card(HGTV).retry.performClick();
            // Waits until the check is over, the queue is empty and a new confirmation id is
            // stored.
            await(() -> !screen.checking && !SoftwareUpdater.isUpdateQueued(tv.app, target)
                    && updates.getInt(HGTV + ".confirmation", first) != first);
            // The restart drops the kept download, so the package is fetched again.
            assertEquals(fetched + 1, fetches(web));
            int second = updates.getInt(HGTV + ".confirmation", -1);
            assertNotEquals(first, second);
            // Only the new session remains, so retrying leaves exactly one.
            assertEquals(second, tv.app.getPackageManager().getPackageInstaller().getMySessions().get(0).getSessionId());
            assertEquals(1, tv.app.getPackageManager().getPackageInstaller().getMySessions().size());

            // The lost version pattern hides the offer while a build is installed, and a fresh
            // install needs the pinned signer: the older build goes while the install waits.
            packages.removePackage(HGTV);
            // Coming back to the screen makes it show Confirm for the waiting install.
            comeBack();
            assertEquals(tv.app.getString(R.string.optional_action_confirm), card(HGTV).action.getText().toString());
            // Confirm commits again, which the shadow lets through; the status becomes 026 and the
            // session key goes.
            card(HGTV).action.performClick();
            await(() -> !screen.checking && !updates.contains(HGTV + ".session"));
            assertEquals(tv.app.getString(R.string.i18n_updates_026), updates.getString(HGTV + ".status", null));
            assertFalse(updates.contains(HGTV + ".session"));
        }
    }

    @Test
    public void legacyReceiverIsRemovedThenCheckedAgain() throws Exception {
        File receiver = release("receiver", RECEIVER + ".apk", apk(RECEIVER, 5, 21));
        // Only the legacy package is installed, at version 1.2.
        install(LEGACY, "1.2", 3, "legacy-signer");
        try (WebHosts web = WebHosts.start().release("example-maintainer/MiracastReceiver", "v1.5", receiver)) {
            open();
            // The receiver card shows message 029 with the legacy version and offers Uninstall.
            assertEquals(tv.app.getString(R.string.i18n_updates_029, "1.2"), card(RECEIVER).status.getText().toString());
            assertEquals(tv.app.getString(R.string.optional_action_uninstall), card(RECEIVER).action.getText().toString());
            card(RECEIVER).action.performClick();
            tv.settle(200);
            // The flag is stored and a delete intent for the legacy package goes to the system.
            assertTrue(updates.getBoolean("legacy_uninstall_requested", false));
            Intent delete = tv.foreign.get(tv.foreign.size() - 1);
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            assertEquals("package:" + LEGACY, delete.getDataString());

            comeBack();
            // Coming back while the legacy app is still installed keeps the flag.
            assertTrue(updates.getBoolean("legacy_uninstall_requested", false));
            packages.removePackage(LEGACY);
            // Once it is gone, coming back clears the flag and the card is checked again, ending
            // on an offer.
            comeBack();
            assertFalse(updates.contains("legacy_uninstall_requested"));
            await(() -> tv.app.getString(R.string.i18n_updates_004, "v1.5").equals(card(RECEIVER).status.getText().toString()));
            assertEquals(tv.app.getString(R.string.optional_action_get), card(RECEIVER).action.getText().toString());
        }
    }

    /**
     * The cards are already filled after this settle, as the legacy test reads one straight after
     * open.
     */
    private UpdateActivity open() throws Exception {
        tv.start(tv.component("UpdateActivity")).settle(500);
        return (UpdateActivity) tv.front();
    }

    /**
     * checking is the screen's flag while a check runs.
     */
    private void check(UpdateActivity screen) throws Exception {
        screen.checkButton.performClick();
        await(() -> !screen.checking);
    }

    /**
     * Reads the card for a package from the front UpdateActivity; null if it has none.
     */
    private ItemViews card(String pkg) {
        return ((UpdateActivity) tv.front()).itemViews.get(pkg);
    }

    /**
     * Clicks the card's action and waits until both the check and the queued update are over; the
     * settle lets the card redraw. A refusal leaves phase failed, the given message, a Retry
     * action and no download on disk.
     */
    private void assertRefused(String pkg, int message) throws Exception {
        UpdateActivity screen = (UpdateActivity) tv.front();
        ItemViews card = card(pkg);
        card.action.performClick();
        await(() -> !screen.checking && !SoftwareUpdater.isUpdateQueued(tv.app, card.target));
        tv.settle(200);
        assertEquals("failed", updates.getString(pkg + ".phase", null));
        assertEquals(tv.app.getString(message), card.status.getText().toString());
        assertEquals(tv.app.getString(R.string.optional_action_retry), card.action.getText().toString());
        assertFalse(download(pkg).exists());
    }

    /** Queues the target as its card does and lets the installer's answer arrive. */
    private void update(PackageTarget target) throws Exception {
        SoftwareUpdater.enqueueUpdate(tv.app, target);
        await(() -> !SoftwareUpdater.isUpdateQueued(tv.app, target));
        tv.settle(300);
    }

    /** The system's screen for a foreign intent covers this one (the last one again if none is in front), and the user comes back. */
    private void comeBack() throws Exception {
        // With no other app in front, the newest foreign intent is started again so Back has a
        // screen to close.
        if (tv.other == null) {
            tv.start(tv.foreign.get(tv.foreign.size() - 1));
        }
        // Back closes that screen, and Tv restarts, starts and resumes the one behind it.
        tv.press("BACK");
    }

    /**
     * The system installer as it answers an app that may not install silently: the first commit
     * of a session asks the user to confirm; a commit made again goes ahead.
     */
    @Implements(PackageInstaller.Session.class)
    public static class ConfirmingSession extends ShadowPackageInstaller.ShadowSession {
        static final String CONFIRM = "android.content.pm.action.CONFIRM_INSTALL";
        /**
         * asked belongs to the shadow of one Session object, so each session asks once and goes
         * ahead on its next commit.
         */
        private boolean asked;

        @Implementation
        @Override
        protected void commit(IntentSender status) {
            // A repeated commit runs Robolectric's own session commit.
            if (asked) {
                super.commit(status);
                return;
            }
            asked = true;
            // The answer carries status PENDING_USER_ACTION and, in EXTRA_INTENT, the confirm
            // intent addressed to the package installer.
            Intent answer = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                    .putExtra(Intent.EXTRA_INTENT, new Intent(CONFIRM).setPackage("com.android.packageinstaller"));
            try {
                // Sends the status to the app's IntentSender; a send failure fails the test.
                status.sendIntent(RuntimeEnvironment.getApplication(), 0, answer, null, null);
            } catch (IntentSender.SendIntentException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void await(BooleanSupplier condition) throws Exception {
        assertTrue(tv.until(condition));
    }

    /** Release assets served, each fetched once per download. */
    private static long fetches(WebHosts web) {
        // Counts GET requests to the asset host, one per download.
        return web.requests.stream().filter(request -> request.startsWith("GET https://objects.githubusercontent.com/")).count();
    }

    private File download(String pkg) {
        // The updater's download path; archive keys its package info by it.
        return new File(tv.app.getFilesDir(), "updates/" + pkg + "-update.apk");
    }

    private File release(String name, String asset, byte[] apk) throws Exception {
        // One folder per name in the cache dir, holding the single asset; the folder is what
        // WebHosts serves.
        File folder = new File(tv.app.getCacheDir(), name);
        folder.mkdirs();
        Files.write(new File(folder, asset).toPath(), apk);
        return folder;
    }

    /**
     * Parses the real built APK, sets the given signer, and registers the result under the
     * download path, so the updater's archive read of its download returns it. A later call
     * replaces the entry, which is how a test changes the signer between attempts.
     */
    private void archive(String pkg, File apk, String signer) {
        PackageInfo info = tv.app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        info.signatures = new Signature[]{new Signature(signer.getBytes(StandardCharsets.UTF_8))};
        packages.setPackageArchiveInfo(download(pkg).getPath(), info);
    }

    /**
     * Registers an installed build with the given version and signer and a leanback launcher
     * activity, so Open has something to launch.
     */
    private void install(String pkg, String versionName, int versionCode, String signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.signatures = new Signature[]{new Signature(signer.getBytes(StandardCharsets.UTF_8))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** A minimal APK: a zip holding a binary AndroidManifest.xml with package, versionCode and minSdkVersion. */
    static byte[] apk(String pkg, int versionCode, int minSdk) throws Exception {
        // The pool's order fixes the indices the chunks use: 0 to 2 attribute names, 3 and 4 the
        // namespace prefix and URI, 5 package, 6 and 7 the element names, 8 the package, 9 the
        // version name, so every APK built here has versionName "2.0". Each string must stay under
        // 128 bytes, since both lengths are written as single bytes.
        String[] strings = {"versionCode", "versionName", "minSdkVersion", "android", "http://schemas.android.com/apk/res/android",
                "package", "manifest", "uses-sdk", pkg, "2.0"};
        ByteBuffer text = le(1024);
        // Pool header: type 1, 28-byte header, size filled in later, string count, no styles,
        // UTF-8 flag 0x100, and strings starting after the header and one 4-byte offset per string
        // (68 for ten strings).
        ByteBuffer pool = le(2048).putShort((short) 1).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0)
                .putInt(0x100).putInt(28 + 4 * strings.length).putInt(0);
        for (String s : strings) {
            // Each offset is where its string starts in the text area.
            pool.putInt(text.position());
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            // Char count, byte count, the bytes, then a zero terminator.
            text.put((byte) s.length()).put((byte) b.length).put(b).put((byte) 0);
        }
        // Pads to a 4-byte boundary so the next chunk starts aligned.
        while (text.position() % 4 != 0) {
            text.put((byte) 0);
        }
        // Appends the text and writes the pool's total size at offset 4.
        pool.put(text.array(), 0, text.position()).putInt(4, pool.position());
        // File header: type 3, 8-byte header, size patched at the end, then the pool.
        ByteBuffer xml = le(4096).putShort((short) 3).putShort((short) 8).putInt(0).put(pool.array(), 0, pool.position());
        // An 8-byte header plus three IDs (20 bytes) gives resource IDs to the attribute names at
        // string indices 0 to 2, in order.
        xml.putShort((short) 0x180).putShort((short) 8).putInt(20).putInt(0x0101021b).putInt(0x0101021c).putInt(0x0101020c);
        // Opens the namespace with prefix 3 and URI 4; the same pair closes it at the end.
        node(xml, 0x100, 3, 4);
        // The manifest element: package (no namespace, string value 8), versionCode (android
        // namespace, integer type 0x10) and versionName (string 9).
        element(xml, 6, new int[][]{{-1, 5, 8, 3, 8}, {4, 0, -1, 0x10, versionCode}, {4, 1, 9, 3, 9}});
        element(xml, 7, new int[][]{{4, 2, -1, 0x10, minSdk}});
        // End tags in reverse order, uses-sdk before manifest, without a namespace.
        node(xml, 0x103, -1, 7);
        node(xml, 0x103, -1, 6);
        node(xml, 0x101, 3, 4);
        // Writes the document's total size once every chunk is in.
        xml.putInt(4, xml.position());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A single zip entry holds the manifest, the only file the archive parse needs here.
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(xml.array(), 0, xml.position());
        }
        return zip.toByteArray();
    }

    /** A namespace or end-element chunk: type, line 1, no comment, then its two string references. */
    private static void node(ByteBuffer xml, int type, int first, int second) {
        // A 16-byte header plus the two references makes the 24-byte chunk.
        xml.putShort((short) type).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(first).putInt(second);
    }

    /** A start-element chunk; each attribute is {namespace, name, raw value, value type, value}. */
    private static void element(ByteBuffer xml, int name, int[][] attributes) {
        xml.putShort((short) 0x102).putShort((short) 16).putInt(36 + 20 * attributes.length).putInt(1).putInt(-1).putInt(-1).putInt(name)
                .putShort((short) 20).putShort((short) 20).putShort((short) attributes.length).putShort((short) 0).putInt(0);
        for (int[] a : attributes) {
            // Each attribute ends in an 8-byte typed value: size 8, a zero byte, the type, then
            // the data.
            xml.putInt(a[0]).putInt(a[1]).putInt(a[2]).putShort((short) 8).put((byte) 0).put((byte) a[3]).putInt(a[4]);
        }
    }

    private static ByteBuffer le(int size) {
        // Little-endian, as the binary XML chunks are read.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
