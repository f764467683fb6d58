/*
 * Checks GitHub's latest release of a fixed list of packages, picks one asset per package, and
 * stores the asset details and a status line in one SharedPreferences file. Each stored value
 * lives under a key made of the package name plus a suffix. That way checkForUpdates writes the
 * URL, version, digest and size that isCachedUpdateValid and downloadAndInstall later read back.
 * Installs run through startUpdate, which uses the inFlight set so each package has at most one
 * transfer; enqueueUpdate and startQueue feed it targets one at a time on the single-thread
 * executor. A committed session reports to UpdateResult through a broadcast PendingIntent, and
 * handleStuckConfirmation falls back to a sideload copy and an adb command.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.UpdateActivity;
import com.fenvevio.tvhome.UpdateResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SoftwareUpdater {
    /**
     * Shared instance, passed to showUpdateNotification by the static paths that have no instance
     * of their own.
     */
    public static final SoftwareUpdater instance = new SoftwareUpdater();
    /**
     * A single thread, so queued updates and background sideload-copy tasks run one after another
     * and never in parallel.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Package names with a transfer running: startUpdate adds and removes them, while cancelUpdate
     * and checkForUpdates leave such packages untouched.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> inFlight = ConcurrentHashMap.newKeySet();

    private static final String TAG = "TigrisUpdate";
    private static final String PREFS = "software_updates";
    private static final String CHANNEL_ID = "software_updates";
    private static final String EXTRA_PRODUCT = "product";
    private static final String EXTRA_SESSION = "expected_session";
    /**
     * Sizes must be at least 1 and strictly below this limit, so the largest accepted package is
     * 250000000 bytes.
     */
    private static final long MAX_PACKAGE_BYTES = 250000001L;
    private static final String I18N_NOT_READY = "I18n.initialize() must run in App.onCreate()";

    /**
     * Key suffixes appended to a package name; for example, package "a.b" stores its session id
     * under "a.b.session".
     */
    private static final String KEY_SESSION = ".session";
    private static final String KEY_CONFIRM = ".confirmation";
    private static final String KEY_CODE = ".target_code";
    private static final String KEY_PHASE = ".phase";
    private static final String KEY_PROGRESS = ".progress";
    private static final String KEY_STATUS = ".status";
    private static final String KEY_AVAILABLE = ".available";
    private static final String KEY_URL = ".url";
    private static final String KEY_VERSION = ".version";
    private static final String KEY_DIGEST = ".digest";
    private static final String KEY_SIZE = ".size";
    private static final String KEY_NOTIFIED = ".notified";
    private static final String KEY_SIDELOAD = ".sideload";

    /**
     * Phase values written under KEY_PHASE by updateState; checkForUpdates treats PHASE_PENDING as
     * a committed session still waiting for an outcome.
     */
    private static final String PHASE_IDLE = "idle";
    private static final String PHASE_DOWNLOADING = "download";
    private static final String PHASE_HASH = "verify";
    private static final String PHASE_COMMITTING = "stage";
    private static final String PHASE_PENDING = "pending";
    private static final String PHASE_FAILED = "failed";

    /**
     * Handles each target in its own try block, so one unreachable repo or malformed release only
     * sets that target's status and the loop moves on. It does blocking network reads, so it must
     * run off the main thread.
     */
    public static void checkForUpdates(final Context context) {
        SoftwareUpdater updater = instance;
        List<PackageTarget> sources = getUpdateSources();
        List<String> results = new ArrayList<>(sources.size());
        for (PackageTarget pkg : sources) {
            String line;
            try {
                HttpURLConnection conn = openHttpConnection(
                        "https://api.github.com/repos/" + pkg.repo + "/releases/latest");
                JSONObject rel;
                try {
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), Charsets.UTF_8), 8192)) {
                        // The whole response body is read into memory and parsed as a single
                        // release object.
                        rel = new JSONObject(MediaUtils.readToString(reader));
                    }
                } catch (Throwable e) {
                    // The connection is released on the failure path and again on the success path
                    // below, so both exits disconnect.
                    conn.disconnect();
                    throw e;
                }
                conn.disconnect();

                // Drafts and prereleases are rejected by throwing, which lands in the catch below
                // and records a failure status for this target.
                if (rel.optBoolean("draft") || rel.optBoolean("prerelease")) {
                    throw new IllegalStateException("Check failed.");
                }

                String version = rel.getString("tag_name");
                String installed = getInstalledVersion(context, pkg);

                // A package that is not installed counts as newer, so any release is offered for
                // it.
                boolean newer = installed == null ||
                        HomeHelpers.isVersionNewer(version, installed);

                JSONArray assets = rel.getJSONArray("assets");
                // Asks the package manager whether this app's own package exposes a HOME activity;
                // the answer steers which launcher asset is selected.
                Intent queryHomeIntent = new Intent(Intent.ACTION_MAIN);
                queryHomeIntent.addCategory(Intent.CATEGORY_HOME);
                queryHomeIntent.setPackage(context.getPackageName());
                boolean noHomeActivity = context.getPackageManager().queryIntentActivities(
                        queryHomeIntent, 0).isEmpty();
                List<JSONObject> assetList = new ArrayList<>();
                for (int i = 0; i < assets.length(); i++) {
                    assetList.add(assets.getJSONObject(i));
                }

                JSONObject bestAsset = null;
                // This app's own package and the other targets use different selectors, but both
                // then take the asset whose name equals the selected name exactly.
                if (pkg.packageName.equals(context.getPackageName())) {
                    List<String> names = new ArrayList<>(assetList.size());
                    for (JSONObject a : assetList) {
                        names.add(a.getString("name"));
                    }
                    String targetName = MathUtils.selectLauncherAsset(version, noHomeActivity, names);

                    for (JSONObject g : assetList) {
                        if (StringUtils.areEqual(g.getString("name"), targetName)) {
                            bestAsset = g;
                            break;
                        }
                    }
                } else {
                    List<String> names = new ArrayList<>(assetList.size());
                    for (JSONObject a : assetList) {
                        names.add(a.getString("name"));
                    }
                    String targetName = MathUtils.selectPackageAsset(pkg.packageName, version, names);

                    for (JSONObject g : assetList) {
                        if (StringUtils.areEqual(g.getString("name"), targetName)) {
                            bestAsset = g;
                            break;
                        }
                    }
                }

                // No asset name matched, so there is nothing to download; the check for I18n setup
                // comes first so the error text can be localized.
                if (bestAsset == null) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(
                            i18n.getResources().getString(R.string.i18n_updates_003));
                }

                String downloadUrl = bestAsset.getString("browser_download_url");
                if (!Strings.startsWithOptionalCase(downloadUrl, "https://github.com/" + pkg.repo + "/releases/download/", false)) {
                    throw new IllegalStateException("Check failed.");
                }

                String status;
                // The status text is chosen in this order: two receiver-specific cases that show
                // the version from getMiracastVersion, then not installed, then newer, then up to
                // date.
                if (pkg.packageName.equals("top.jast.miracastreceiver") &&
                        getMiracastVersion(context) != null && installed == null) {
                    Object[] args = {getMiracastVersion(context)};
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    status = i18n.getResources().getString(R.string.i18n_updates_029, args);
                } else if (pkg.packageName.equals("top.jast.miracastreceiver") &&
                        getMiracastVersion(context) != null) {
                    Object[] args = {getMiracastVersion(context)};
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    status = i18n.getResources().getString(R.string.i18n_updates_030, args);
                } else if (installed == null) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    status = i18n.getResources().getString(R.string.i18n_updates_004, version);
                } else if (newer) {
                    // Example: installed "1.2" and release "1.3" give "1.2 → 1.3".
                    status = installed + " → " + version;
                } else {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    status = i18n.getResources().getString(R.string.i18n_updates_005,
                            installed, version);
                }

                // Once the installed version has caught up, a leftover session or pending phase is
                // cancelled and stale files are removed, unless a transfer is running right now.
                if (!newer) {
                    if (!inFlight.contains(pkg.packageName)) {
                        if (hasActiveSession(context, pkg) ||
                                StringUtils.areEqual(
                                        context.getSharedPreferences(
                                                PREFS,
                                                Context.MODE_PRIVATE)
                                                .getString(pkg.packageName + KEY_PHASE, ""),
                                        PHASE_PENDING)) {
                            cancelUpdate(context, pkg, false);
                        }
                        deleteSideloadFile(context, pkg.packageName);
                        deleteDownloads(context, pkg.packageName);
                    }
                }

                // Written with apply, so the write is asynchronous; a missing "size" field throws
                // before this line and is handled by the catch, while a missing digest is stored
                // as an empty string.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putString(pkg.packageName + KEY_STATUS, status)
                        .putBoolean(pkg.packageName + KEY_AVAILABLE, newer)
                        .putString(pkg.packageName + KEY_URL, downloadUrl)
                        .putString(pkg.packageName + KEY_VERSION, version)
                        .putString(pkg.packageName + KEY_DIGEST, bestAsset.optString(
                                "digest"))
                        .putLong(pkg.packageName + KEY_SIZE, bestAsset.getLong("size"))
                        .apply();

                // Notifies only for installed packages, and once per release version. For example,
                // if "1.3" was already notified and the release is still "1.3", nothing is shown;
                // a release of "1.4" notifies again.
                if (newer && installed != null) {
                    String notifiedKey = pkg.packageName + KEY_NOTIFIED;
                    if (!StringUtils.areEqual(
                            context.getSharedPreferences(PREFS,
                                    Context.MODE_PRIVATE).getString(notifiedKey, ""),
                            version)) {
                        Context i18n = AppContext.context;
                        if (i18n == null) {
                            throw new IllegalStateException(I18N_NOT_READY);
                        }
                        showUpdateNotification(updater, context, pkg,
                                i18n.getResources().getString(
                                        R.string.i18n_updates_006, version));
                        context.getSharedPreferences(PREFS,
                                        Context.MODE_PRIVATE)
                                .edit()
                                .putString(notifiedKey, version)
                                .apply();
                    }
                }

                // The status line joins the title and status with a full-width colon.
                line = pkg.title + "：" + status;
            } catch (Exception e) {
                // The failure path falls back to a generic localized reason when the exception
                // carries no message.
                String message = e.getMessage();
                if (message == null) message = AppContext.getString(R.string.i18n_updates_028);
                String status = AppContext.getString(R.string.i18n_updates_007, message);
                // Offline or failed checks still honour an earlier valid offer: the available flag
                // stays true and the status gets a cached-offer suffix.
                boolean cached = isCachedUpdateValid(context, pkg);
                if (cached) {
                    status = status + " · " + AppContext.getString(R.string.update_cached_offer_available);
                }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putString(pkg.packageName + KEY_STATUS, status)
                        .putBoolean(pkg.packageName + KEY_AVAILABLE, cached)
                        .apply();
                line = pkg.title + "：" + status;
            }
            results.add(line);
        }
    }

    /**
     * inFlight.add returns false when the package is already being transferred, and the caller
     * then gets a busy report instead of a second transfer. The finally block always removes the
     * package, so a failed run never blocks later attempts.
     */
    public static void startUpdate(final Context context, final PackageTarget pkg) {
        if (!inFlight.add(pkg.packageName)) {
            Context i18n = AppContext.context;
            if (i18n == null) {
                DispatchFunction.throwIllegalState(I18N_NOT_READY);
                return;
            }
            Failures.report(HttpUtils.getResourceString(i18n, R.string.update_transfer_busy));
            return;
        }
        try {
            downloadAndInstall(context, pkg);
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                Context i18n = AppContext.context;
                if (i18n == null) {
                    throw new IllegalStateException(I18N_NOT_READY);
                }
                message = i18n.getResources().getString(R.string.i18n_updates_024);
            }
            // A failure after a session was created is recorded as pending rather than failed,
            // since that session can still be resumed.
            updateState(context, pkg,
                    hasActiveSession(context, pkg) ? PHASE_PENDING : PHASE_FAILED,
                    message, -1);
            throw e;
        } finally {
            inFlight.remove(pkg.packageName);
        }
    }

    /**
     * Re-commits the session whose id was recorded for this package. The confirmation key is
     * cleared with commit, which is synchronous, before the phase is set to pending. Any failure,
     * including a missing session, is logged and recorded as failed, and the method returns false
     * instead of throwing.
     */
    public static boolean resumePendingSession(final Context context, final PackageTarget pkg) {
        try {
            PackageInstaller.SessionInfo info = findMySession(context, pkg);
            if (info == null) {
                Context i18n = AppContext.context;
                if (i18n == null) {
                    throw new IllegalStateException(I18N_NOT_READY);
                }
                throw new IllegalStateException(i18n.getResources().getString(R.string.update_interrupted));
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().remove(pkg.packageName + KEY_CONFIRM).commit();
            Context i18n = AppContext.context;
            if (i18n == null) {
                throw new IllegalStateException(I18N_NOT_READY);
            }
            updateState(context, pkg, PHASE_PENDING,
                    i18n.getResources().getString(R.string.update_resuming), -1);
            try (PackageInstaller.Session session =
                         context.getPackageManager().getPackageInstaller()
                                 .openSession(info.getSessionId())) {
                // A fresh commit intent for the same session id replaces the earlier
                // PendingIntent's extras through FLAG_UPDATE_CURRENT.
                session.commit(createCommitIntent(context, pkg, info.getSessionId()));
            }
            Log.i(TAG, "session recommitted id=" + info.getSessionId() + " pkg=" + pkg.packageName);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "could not resume " + pkg.packageName, e);
            Context i18n = AppContext.context;
            if (i18n == null) {
                DispatchFunction.throwIllegalState(I18N_NOT_READY);
                return false;
            }
            updateState(context, pkg, PHASE_FAILED, HttpUtils.getResourceString(i18n, R.string.update_interrupted), -1);
            return false;
        }
    }

    /**
     * Only https URLs are opened; any other URL fails the requirement. Connect waits up to 15 s
     * and reads up to 30 s.
     */
    public static HttpURLConnection openHttpConnection(String url) throws IOException {
        if (Strings.startsWithOptionalCase(url, "https://", false)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // GitHub's REST API rejects requests that carry no User-Agent header.
            connection.setRequestProperty("User-Agent", "Tigris-Updater");
            return connection;
        }
        Errors.illegalArgument("Failed requirement.");
        return null;
    }

    /**
     * Refuses while a transfer for the package is running. Otherwise it gathers this app's
     * sessions for the package before changing anything. The reset to idle is committed
     * synchronously before the sessions are abandoned, so the stored state reads idle even if
     * abandoning throws later.
     */
    public static void cancelUpdate(final Context context, final PackageTarget pkg, boolean deleteDownloads) {
        if (inFlight.contains(pkg.packageName)) {
            Context i18n = AppContext.context;
            if (i18n == null) {
                DispatchFunction.throwIllegalState(I18N_NOT_READY);
                return;
            }
            Failures.report(HttpUtils.getResourceString(i18n, R.string.update_transfer_busy));
            return;
        }
        PackageInstaller installer =
                context.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = new ArrayList<>();
        for (PackageInstaller.SessionInfo session : installer.getMySessions()) {
            if (StringUtils.areEqual(session.getAppPackageName(), pkg.packageName)) {
                sessions.add(session);
            }
        }
        // The edits are committed only once the localized cancelled status is available, so the
        // reset and the status are written together.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .remove(pkg.packageName + KEY_SESSION)
                .remove(pkg.packageName + KEY_CONFIRM)
                .remove(pkg.packageName + KEY_CODE)
                .putString(pkg.packageName + KEY_PHASE, PHASE_IDLE)
                .putInt(pkg.packageName + KEY_PROGRESS, -1);
        Context i18n = AppContext.context;
        if (i18n == null) {
            DispatchFunction.throwIllegalState(I18N_NOT_READY);
            return;
        }
        editor.putString(pkg.packageName + KEY_STATUS, i18n.getResources().getString(R.string.update_cancelled))
                .commit();
        // Abandoning can race with the system finishing or removing the session; the failure is
        // tolerated when the session is already gone.
        for (PackageInstaller.SessionInfo session : sessions) {
            try {
                installer.abandonSession(session.getSessionId());
            } catch (Throwable throwable) {
                // Only fail when the session is still there after the attempt
                if (installer.getSessionInfo(session.getSessionId()) != null) {
                    throw throwable;
                }
            }
        }
        // Callers that still want to reuse a verified download pass false here.
        if (deleteDownloads) {
            deleteDownloads(context, pkg.packageName);
        }
    }

    /**
     * Targets waiting for startUpdate, in the order they were queued. The worker started by
     * startQueue drains it on executor.
     */
    public static final ConcurrentLinkedQueue<PackageTarget> queue = new ConcurrentLinkedQueue<>();
    /**
     * Set while a worker is draining the queue; compareAndSet in startQueue lets at most one
     * worker start, and the worker clears the flag in finally.
     */
    private static final AtomicBoolean queueRunning = new AtomicBoolean();

    /**
     * Queued means waiting in the queue or with a transfer already running.
     */
    public static boolean isUpdateQueued(Context context, PackageTarget pkg) {
        if (inFlight.contains(pkg.packageName)) return true;
        for (PackageTarget queued : queue) {
            if (queued.packageName.equals(pkg.packageName)) return true;
        }
        return false;
    }

    /**
     * Starts the worker that runs the queued updates one after another, unless it is running.
     * startUpdate records each failure in the target's status, so the worker only logs it.
     */
    public static void startQueue(final Context context) {
        // A second call while a worker runs returns here, and the running worker picks up the
        // newly queued target.
        if (!queueRunning.compareAndSet(false, true)) return;
        executor.execute(() -> {
            try {
                PackageTarget next;
                // poll removes the head, so each queued target is attempted once per enqueue.
                while ((next = queue.poll()) != null) {
                    try {
                        startUpdate(context, next);
                    } catch (Exception e) {
                        Log.w(TAG, "queued update failed pkg=" + next.packageName, e);
                    }
                }
            } finally {
                queueRunning.set(false);
            }
            // A target added while the worker was finishing gets a new worker.
            if (!queue.isEmpty()) startQueue(context);
        });
    }

    /**
     * Adds the target once and makes sure the worker runs.
     */
    public static void enqueueUpdate(Context context, PackageTarget pkg) {
        // A target already waiting or already in flight is not added again, but the worker is
        // started either way.
        if (!isUpdateQueued(context, pkg)) queue.add(pkg);
        startQueue(context);
    }

    /**
     * Decides whether the offer stored by the last successful check can still be used without
     * reaching the network. Every stored field must be present and well formed, and the version
     * must still be newer than what is installed.
     */
    public static boolean isCachedUpdateValid(Context context, PackageTarget pkg) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean available = p.getBoolean(pkg.packageName + KEY_AVAILABLE, false);
        String version = p.getString(pkg.packageName + KEY_VERSION, null);
        String url = p.getString(pkg.packageName + KEY_URL, null);
        String digest = p.getString(pkg.packageName + KEY_DIGEST, null);
        long size = p.getLong(pkg.packageName + KEY_SIZE, 0);
        String repo = pkg.repo;
        String installed = getInstalledVersion(context, pkg);
        // Example of values that pass: a size from 1 to 250000000, a digest of "sha256:" followed
        // by exactly 64 hex digits, and a URL under this repo's release-download path.
        if (!available || version == null || StringUtils2.isBlank(version) ||
                url == null || StringUtils2.isBlank(url) ||
                !Strings.startsWithOptionalCase(url, "https://github.com/" + repo + "/releases/download/", false) ||
                size < 1 || size >= MAX_PACKAGE_BYTES ||
                digest == null || !Pattern.compile("^sha256:[0-9a-fA-F]{64}$").matcher(digest).matches()) {
            return false;
        }
        // A package that is not installed skips the version comparison, so a valid cached offer
        // for it stays valid.
        if (installed != null && !HomeHelpers.isVersionNewer(version, installed)) {
            return false;
        }
        return true;
    }

    /**
     * Runs in this order: permission and session checks, download or reuse, digest check, archive
     * parse, version and signer checks, session staging, then commit. Every throwable, including
     * checked ones, leaves through sneakyThrow unchanged.
     */
    public static void downloadAndInstall(Context context, PackageTarget pkg) {
        try {
            SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Without permission to request package installs, it reports and returns before
            // anything is downloaded or staged.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                Context i18n = AppContext.context;
                if (i18n == null) {
                    DispatchFunction.throwIllegalState(I18N_NOT_READY);
                    return;
                }
                Failures.report(HttpUtils.getResourceString(i18n, R.string.i18n_updates_008));
                return;
            }
            // An existing session is resumed only when UpdateActivity.resumed is set and the
            // resume succeeds; every other case throws the pending-recovery error.
            if (hasActiveSession(context, pkg)) {
                // Resume the existing session instead of staging a second one
                if (!UpdateActivity.resumed || !resumePendingSession(context, pkg)) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        DispatchFunction.throwIllegalState(I18N_NOT_READY);
                        return;
                    }
                    throw new IllegalStateException(
                            i18n.getResources().getString(R.string.update_pending_recovery));
                }
                return;
            }
            // Stale session, confirmation and target-code keys from an earlier run are cleared
            // before a new session can be recorded.
            p.edit()
                    .remove(pkg.packageName + KEY_SESSION)
                    .remove(pkg.packageName + KEY_CONFIRM)
                    .remove(pkg.packageName + KEY_CODE)
                    .apply();
            // Only an offer that the last check marked available may be installed.
            if (!p.getBoolean(pkg.packageName + KEY_AVAILABLE, false)) {
                Context i18n = AppContext.context;
                if (i18n == null) {
                    DispatchFunction.throwIllegalState(I18N_NOT_READY);
                    return;
                }
                Failures.report(HttpUtils.getResourceString(i18n, R.string.i18n_updates_010));
                return;
            }

            String expectedDigest = p.getString(pkg.packageName + KEY_DIGEST, "");
            if (expectedDigest == null) {
                expectedDigest = "";
            }
            // The three optional package ids need a strict digest. This app's own package may
            // proceed without one, in which case the hash checks below are skipped.
            if (pkg.packageName.equals("top.jast.miracastreceiver") || pkg.packageName.equals("com.weekd.miracastreceiver") || pkg.packageName.equals(("com.hgtv.star"))) {
                if (!Pattern.compile("^sha256:[0-9a-fA-F]{64}$").matcher(expectedDigest).matches()) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        DispatchFunction.throwIllegalState(I18N_NOT_READY);
                        return;
                    }
                    Failures.report(HttpUtils.getResourceString(i18n, R.string.optional_missing_digest));
                    return;
                }
            }
            File file = getApkFile(context, pkg.packageName);
            // A download is kept once its signers have been verified
            boolean signersVerified = false;
            // The finally block deletes the downloaded file unless signersVerified was set, so any
            // earlier failure discards it.
            try {
                String downloadUrl = p.getString(pkg.packageName + KEY_URL, "");
                if (!Strings.startsWithOptionalCase(downloadUrl, "https://github.com/" + pkg.repo + "/releases/download/", false)) {
                    throw new IllegalStateException("Check failed.");
                }
                long expectedSize = p.getLong(pkg.packageName + KEY_SIZE, 0);
                // The stored size is checked against the same bounds as isCachedUpdateValid before
                // any byte is fetched.
                if (expectedSize < 1 || expectedSize >= MAX_PACKAGE_BYTES) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_011));
                }
                updateState(context, pkg, PHASE_DOWNLOADING,
                        AppContext.getString(R.string.update_download_percent, 0), 0);
                // A file left from an earlier attempt is reused only when both its length and its
                // SHA-256 match the stored values; with no digest it is always downloaded again.
                if (file.isFile() && file.length() == expectedSize &&
                        Strings.startsWithOptionalCase(expectedDigest, "sha256:", false) &&
                        sha256Hex(file).equalsIgnoreCase(StringUtils2.removePrefix(expectedDigest, "sha256:"))) {
                    Log.i(TAG, "reusing verified download pkg=" + pkg.packageName);
                } else {
                    HttpURLConnection conn = openHttpConnection(downloadUrl);
                    try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                        try {
                            // The dispatcher's default kind records each percent as download progress.
                            MediaUtils.downloadWithProgress(in, out, expectedSize, new TaskDispatcher(context, pkg, (byte) 12));
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from the transfer is replaced by a
                            // localized download-failed message; other exceptions pass through
                            // unchanged.
                            Context i18n = AppContext.context;
                            if (i18n == null) {
                                throw new IllegalStateException(I18N_NOT_READY);
                            }
                            throw new IllegalStateException(
                                    i18n.getResources().getString(R.string.update_download_failed));
                        }
                    } finally {
                        // disconnect runs after the streams close, whether the transfer succeeded
                        // or not.
                        conn.disconnect();
                    }
                }

                updateState(context, pkg, PHASE_HASH, AppContext.getString(R.string.update_verifying), -1);
                // The comparison ignores case, so "sha256:ABC…" matches the lowercase hex from
                // sha256Hex once the prefix is removed.
                if (Strings.startsWithOptionalCase(expectedDigest, "sha256:", false) &&
                        !sha256Hex(file).equalsIgnoreCase(StringUtils2.removePrefix(expectedDigest, "sha256:"))) {
                    throw new IllegalStateException(AppContext.getString(R.string.i18n_updates_014));
                }
                PackageManager manager = context.getPackageManager();
                // The archive is parsed from disk with its signing certificates, which the signer
                // checks below need.
                PackageInfo archive = manager.getPackageArchiveInfo(file.getPath(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                if (archive == null) {
                    throw new IllegalStateException(AppContext.getString(R.string.i18n_updates_015));
                }
                // The archive must declare the same package name as the target.
                if (!StringUtils.areEqual(archive.packageName, pkg.packageName)) {
                    throw new IllegalStateException(AppContext.getString(R.string.i18n_updates_016));
                }
                // A missing applicationInfo is treated as Integer.MAX_VALUE, so that archive
                // always fails the SDK check.
                int archiveMinSdk = archive.applicationInfo == null
                        ? Integer.MAX_VALUE : archive.applicationInfo.minSdkVersion;
                if (archiveMinSdk > Build.VERSION.SDK_INT) {
                    throw new IllegalStateException(AppContext.getString(R.string.i18n_updates_017));
                }
                // A lookup failure means the package is not installed, and installed stays null
                // for the fresh-install path below.
                PackageInfo installed;
                try {
                    installed = manager.getPackageInfo(pkg.packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                } catch (Throwable e) {
                    installed = null;
                }
                // The version code must be strictly greater; for example, an archive at 42 over an
                // installed 42 is rejected.
                if (installed != null && archive.getLongVersionCode() <=
                        installed.getLongVersionCode()) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_018));
                }
                // Before API 30, fall back to the legacy signatures when no signing certificates are reported
                boolean legacySignatures =
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
                Set archiveSigners = getSignatureDigests(archive);
                // The legacy result is used only if the second parse reports the same package
                // name; otherwise the signer set stays empty and the archive is rejected.
                if (archiveSigners.isEmpty() && legacySignatures) {
                    PackageInfo legacy = manager.getPackageArchiveInfo(file.getPath(),
                            PackageManager.GET_SIGNATURES);
                    archiveSigners = StringUtils.areEqual(
                            legacy == null ? null : legacy.packageName,
                            archive.packageName)
                            ? getSignatureDigests(legacy)
                            : EmptySets.EMPTY;
                }
                if (archiveSigners.isEmpty()) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_019));
                }
                // Updating an installed package requires that the set of signer digests in the
                // archive equals the installed set exactly.
                if (installed != null) {
                    Set installedSigners = getSignatureDigests(installed);
                    if (installedSigners.isEmpty() && legacySignatures) {
                        PackageInfo legacyInstalled;
                        try {
                            legacyInstalled = manager.getPackageInfo(
                                    pkg.packageName, PackageManager.GET_SIGNATURES);
                        } catch (Throwable e) {
                            legacyInstalled = null;
                        }
                        installedSigners = getSignatureDigests(legacyInstalled);
                    }
                    // An empty set on either side is rejected, so two empty sets never count as
                    // matching.
                    if (archiveSigners.isEmpty() || installedSigners.isEmpty() || !archiveSigners.equals(installedSigners)) {
                        Context i18n = AppContext.context;
                        if (i18n == null) {
                            throw new IllegalStateException(I18N_NOT_READY);
                        }
                        throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_020));
                    }
                } else {
                    // Fresh installs are checked against a signer digest fixed for each package
                    // id; any other package gets null.
                    String pinned = pkg.packageName.equals("top.jast.miracastreceiver") ? "ea7f4568203d294bd37acac966d6d707f79147549d24c2244f58a6fbc27a6291" : pkg.packageName.equals("com.weekd.miracastreceiver") ? "ea7f4568203d294bd37acac966d6d707f79147549d24c2244f58a6fbc27a6291" : pkg.packageName.equals("com.hgtv.star") ? "27da90725c2bcec6c334096ee438877b480875dfaa1339b5dbedc5fd9fcee019" : null;
                    // A fresh install passes only for an optional target with a fixed digest whose
                    // archive signer set is exactly that one digest, so this app's own package
                    // cannot be installed fresh here.
                    if (pinned == null || !pkg.optional || !archiveSigners.equals(MathUtils.signerSetOf(pinned))) {
                        Context i18n = AppContext.context;
                        if (i18n == null) {
                            throw new IllegalStateException(I18N_NOT_READY);
                        }
                        throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_021));
                    }
                }
                // From here on the verified file is kept even if staging fails, so a retry can
                // reuse it through the size and digest check above.
                signersVerified = true;

                PackageInstaller installer = manager.getPackageInstaller();
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                params.setAppPackageName(pkg.packageName);
                params.setSize(file.length());
                // The extra session settings are applied only on API 31 and later.
                if (Build.VERSION.SDK_INT >= 31) {
                    SessionParamsHelper.configureForApi31(params);
                }
                updateState(context, pkg, PHASE_COMMITTING,
                        AppContext.getString(R.string.update_staging), -1);
                // The session id and the archive's version code are committed synchronously right
                // after creation, so findMySession and cancelUpdate can find the session even if
                // the process dies mid-write.
                int sessionId = installer.createSession(params);
                p.edit()
                        .putInt(pkg.packageName + KEY_SESSION, sessionId)
                        .putLong(pkg.packageName + KEY_CODE, archive.getLongVersionCode())
                        .commit();
                // The archive is written as "base.apk" with its exact length and synced, and the
                // phase is set to pending before the commit is issued.
                try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                    try (OutputStream out = session.openWrite("base.apk", 0,
                            file.length())) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            StreamCopier.copy(in, out);
                        }
                        session.fsync(out);
                    }
                    updateState(context, pkg, PHASE_PENDING,
                            AppContext.getString(R.string.i18n_updates_022), -1);
                    session.commit(createCommitIntent(context, pkg, sessionId));
                    Log.i(TAG, "session committed id=" + sessionId + " pkg=" + pkg.packageName);
                } catch (Exception e) {
                    // A staging failure abandons the session and removes its recorded id, so
                    // hasActiveSession will not find a half-written session on the next attempt.
                    installer.abandonSession(sessionId);
                    p.edit().remove(pkg.packageName + KEY_SESSION).apply();
                    throw e;
                }
            } finally {
                // Files that never passed the signer checks, including partial downloads, are
                // removed here.
                if (!signersVerified) {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            // The single outer catch lets this method, which declares no checked exceptions,
            // rethrow IOException and similar exceptions unchanged to startUpdate.
            throw sneakyThrow(e);
        }
    }

    /**
     * Matches a session only when both the recorded id and the package name agree; without a
     * recorded id, -1 is compared against each session id.
     */
    public static PackageInstaller.SessionInfo findMySession(
            Context c, PackageTarget pkg) {
        int recorded = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(pkg.packageName + KEY_SESSION, -1);
        for (PackageInstaller.SessionInfo session :
                c.getPackageManager().getPackageInstaller().getMySessions()) {
            if (session.getSessionId() == recorded &&
                    StringUtils.areEqual(session.getAppPackageName(), pkg.packageName)) {
                return session;
            }
        }
        return null;
    }

    /**
     * Unlike findMySession, this ignores the recorded id: any session this app owns for the
     * package counts as active.
     */
    public static boolean hasActiveSession(Context c, PackageTarget pkg) {
        for (PackageInstaller.SessionInfo s :
                c.getPackageManager().getPackageInstaller().getMySessions()) {
            if (StringUtils.areEqual(s.getAppPackageName(), pkg.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The session id doubles as the request code, so each session gets its own PendingIntent and
     * its extras name the package and the expected session.
     */
    public static IntentSender createCommitIntent(
            Context context, PackageTarget pkg, int sessionId) {
        Intent callback = new Intent(context, UpdateResult.class)
                .putExtra(EXTRA_PRODUCT, pkg.packageName)
                .putExtra(EXTRA_SESSION, sessionId);
        // On API 31 and later the intent must be mutable, because the installer adds its status
        // extras to it when it reports back.
        return PendingIntent.getBroadcast(
                context,
                sessionId,
                callback,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0)
        ).getIntentSender();
    }

    /**
     * Runs when the installer's confirmation screen cannot be shown. It marks the update failed
     * but keeps it available, and abandons the recorded session. It then either shows the adb
     * command for an existing sideload copy or hands off to the executor to make one.
     */
    public final void handleStuckConfirmation(Context context, PackageTarget pkg) {
        Context appContext = context.getApplicationContext();
        int sessionId = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(pkg.packageName + KEY_SESSION, -1);
        Log.w(TAG, "pending confirmation intent cannot start pkg="
                + pkg.packageName + " session=" + sessionId);
        String stored = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(pkg.packageName + KEY_SIDELOAD, null);
        // A stored sideload path is used only while the file still exists on disk.
        String sideload = stored != null && new File(stored).isFile() ? stored : null;
        String status;
        if (sideload != null) {
            status = buildAdbInstallMessage(sideload);
        } else {
            Context i18n = AppContext.context;
            if (i18n == null) {
                DispatchFunction.throwIllegalState(I18N_NOT_READY);
                return;
            }
            status = HttpUtils.getResourceString(i18n, R.string.update_no_install_ui_saving);
        }
        // The state is committed synchronously, before the session is abandoned, so a failing
        // abandon cannot leave the old session id recorded.
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .remove(pkg.packageName + KEY_SESSION)
                .remove(pkg.packageName + KEY_CONFIRM)
                .putString(pkg.packageName + KEY_PHASE, PHASE_FAILED)
                .putInt(pkg.packageName + KEY_PROGRESS, -1)
                .putString(pkg.packageName + KEY_STATUS, status)
                .putBoolean(pkg.packageName + KEY_AVAILABLE, true)
                .commit();
        // A value of -1 means no session was recorded; errors from abandoning are ignored because
        // the state has already been reset.
        if (sessionId >= 0) {
            try {
                appContext.getPackageManager().getPackageInstaller()
                        .abandonSession(sessionId);
            } catch (Throwable ignored) {
            }
        }
        // With a sideload copy already on disk, the private downloads are no longer needed, and
        // the adb instructions are shown right away.
        if (sideload != null) {
            deleteDownloads(appContext, pkg.packageName);
            showUpdateNotification(this, appContext, pkg, status);
            return;
        }
        // Save a sideload copy of the download in the background, then offer the adb command
        executor.execute(new DeferredTask2(appContext, pkg, (byte) 1));
    }

    /**
     * Written with apply, so the write is asynchronous; callers pass -1 as progress whenever there
     * is no percentage to show.
     */
    public static void updateState(Context context, PackageTarget pkg,
                                   String phase, String status, int progress) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(pkg.packageName + KEY_PHASE, phase)
                .putString(pkg.packageName + KEY_STATUS, status)
                .putInt(pkg.packageName + KEY_PROGRESS, progress)
                .apply();
    }

    /**
     * Builds a localized message around a shell command. For example, "/d/a.b-1.0.apk" yields adb
     * pull "/d/a.b-1.0.apk" "a.b-1.0.apk" && adb install -r "a.b-1.0.apk".
     */
    public static String buildAdbInstallMessage(String apkFilePath) {
        if (StringUtils2.isBlank(apkFilePath)) {
            Errors.illegalArgument("Failed requirement.");
            return null;
        }
        // The file name is the text after the last slash, or the whole path when there is no
        // slash.
        int separator = StringUtils2.lastIndexOf(apkFilePath, '/');
        String apkFileName = separator == -1 ? apkFilePath : apkFilePath.substring(
                separator + 1, apkFilePath.length());

        // The name must consist only of letters, digits, dots, underscores and hyphens and end in
        // ".apk". A double quote anywhere in the path is refused, so the quoted command stays well
        // formed.
        if (!Pattern.compile("[A-Za-z0-9._-]+\\.apk").matcher(
                apkFileName).matches() ||
                StringUtils2.containsChar(apkFilePath, '"')) {
            Errors.illegalArgument("Failed requirement.");
            return null;
        }

        String command = "adb pull \"" + apkFilePath + "\" \"" + apkFileName +
                "\" && adb install -r \"" + apkFileName + "\"";
        Context i18n = AppContext.context;
        if (i18n == null) {
            DispatchFunction.throwIllegalState(I18N_NOT_READY);
            return null;
        }
        // The path and the command fill the two format arguments of the message resource.
        return HttpUtils.getFormattedString(new Object[]{apkFilePath, command}, 2, i18n.getResources(), R.string.update_no_install_ui);
    }

    /**
     * Copies a verified download into the app's external Downloads area so it can be pulled over
     * adb. It first prunes older copies for the package, then writes to a ".partial" file,
     * verifies it, renames it into place, and records its path under KEY_SIDELOAD.
     */
    public static File saveSideloadCopy(
            Context context, PackageTarget pkg, File source, String expectedDigest) {
        try {
            String version = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(pkg.packageName + KEY_VERSION, null);
            // A missing or blank stored version falls back to "release" in the file name.
            if (version == null || StringUtils2.isBlank(version)) version = "release";
            File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File directory;
            if (downloads != null) {
                directory = new File(downloads, "Tigris");
            } else {
                // When the Downloads directory is unavailable, a Download subfolder under the
                // external files root is used instead; with neither, it fails.
                File publicRoot = context.getExternalFilesDir(null);
                if (publicRoot == null) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        DispatchFunction.throwIllegalState(I18N_NOT_READY);
                        return null;
                    }
                    throw new IllegalStateException(
                            i18n.getResources().getString(R.string.update_no_install_ui_missing_copy));
                }
                directory = new File(publicRoot, "Download/Tigris");
            }
            if (!directory.isDirectory() && !directory.mkdirs()) {
                Context i18n = AppContext.context;
                if (i18n == null) {
                    DispatchFunction.throwIllegalState(I18N_NOT_READY);
                    return null;
                }
                throw new IllegalStateException(
                        i18n.getResources().getString(R.string.update_no_install_ui_missing_copy));
            }

            // The copy is named as safe package name, hyphen, safe version, ".apk".
            String visibleName = StringUtils.safeFileName(pkg.packageName) + "-" +
                    StringUtils.safeFileName(version) + ".apk";
            File[] existing = directory.listFiles();
            if (existing != null) {
                List<File> oldCopies = new ArrayList<>();
                for (File old : existing) {
                    String name = old.getName();
                    // Other ".apk" files with the same package prefix are earlier versions and are
                    // deleted; the current name is kept, and ".partial" files do not match the
                    // suffix.
                    if (!name.equals(visibleName)
                            && Strings.startsWithOptionalCase(name, StringUtils.safeFileName(pkg.packageName) + "-", false)
                            && name.endsWith(".apk")) {
                        oldCopies.add(old);
                    }
                }
                for (File oldCopy : oldCopies) {
                    oldCopy.delete();
                }
            }

            File visible = new File(directory, visibleName);
            File temporary = new File(directory, visibleName + ".partial");
            try {
                try (FileInputStream in = new FileInputStream(source);
                     FileOutputStream out = new FileOutputStream(temporary)) {
                    StreamCopier.copy(in, out);
                }
                // The copy must match the source length and, when a digest is known, the same
                // SHA-256 that the download was checked against.
                if (temporary.length() != source.length() ||
                        (Strings.startsWithOptionalCase(expectedDigest, "sha256:", false) &&
                                !sha256Hex(temporary).equalsIgnoreCase(StringUtils2.removePrefix(expectedDigest, "sha256:")))) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(i18n.getResources().getString(R.string.i18n_updates_014));
                }
                // The old file is deleted first and the verified copy is then renamed into place,
                // so a failed delete or rename reports an error rather than leaving a mismatched
                // file.
                if (visible.exists() && !visible.delete()) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(
                            i18n.getResources().getString(R.string.update_no_install_ui_missing_copy));
                }
                if (!temporary.renameTo(visible)) {
                    Context i18n = AppContext.context;
                    if (i18n == null) {
                        throw new IllegalStateException(I18N_NOT_READY);
                    }
                    throw new IllegalStateException(
                            i18n.getResources().getString(R.string.update_no_install_ui_missing_copy));
                }
            } catch (Exception e) {
                // The partial file is removed on every failure. IllegalStateExceptions keep their
                // own message, and other errors are wrapped with the localized missing-copy
                // message.
                temporary.delete();
                if (e instanceof IllegalStateException) throw e;
                Context i18n = AppContext.context;
                if (i18n == null) {
                    DispatchFunction.throwIllegalState(I18N_NOT_READY);
                    return null;
                }
                throw new IllegalStateException(
                        HttpUtils.getResourceString(i18n, R.string.update_no_install_ui_missing_copy), e);
            }

            // The recorded path is what handleStuckConfirmation and deleteSideloadFile later read.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(pkg.packageName + KEY_SIDELOAD, visible.getAbsolutePath())
                    .apply();
            return visible;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Does nothing when no sideload path is stored; the key is removed even if the file could not
     * be deleted.
     */
    public static void deleteSideloadFile(Context context, String product) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(product + KEY_SIDELOAD, null);
        if (stored == null) return;
        try {
            new File(stored).delete();
        } catch (Throwable ignored) {
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(product + KEY_SIDELOAD).apply();
    }

    /**
     * Removes both the file in the private updates directory and a file of the same name in the
     * cache directory, ignoring any errors.
     */
    public static void deleteDownloads(Context c, String p) {
        try {
            getApkFile(c, p).delete();
        } catch (Throwable ignored) {
        }
        try {
            new File(c.getCacheDir(), p + "-update.apk").delete();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Streams the file in 64 KiB blocks and returns 64 lowercase hex characters, the same form the
     * stored digests are compared against.
     */
    public static String sha256Hex(File apk) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (FileInputStream input = new FileInputStream(apk)) {
            byte[] buffer = new byte[65536];
            int bytesRead;
            // The loop keeps going through zero-length reads and stops only at -1, the end of the
            // stream.
            while ((bytesRead = input.read(buffer)) >= 0) {
                digest.update(buffer, 0, bytesRead);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Prefers the APK content signers from signingInfo and falls back to the legacy signatures
     * field when those are missing or empty. It returns the empty set when neither is present.
     * Each certificate becomes a lowercase SHA-256 hex string, and the result is a set, so order
     * and duplicates do not affect comparisons.
     */
    public static final Set getSignatureDigests(PackageInfo packageInfo)
            throws IOException, NoSuchAlgorithmException {
        Signature[] signatures = null;
        if (packageInfo != null) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                signatures = signingInfo.getApkContentsSigners();
                if (signatures != null && signatures.length == 0) {
                    signatures = null;
                }
            }
        }
        if (signatures == null) {
            if (packageInfo == null || (signatures = packageInfo.signatures) == null || signatures.length == 0) {
                signatures = null;
            }
        }
        if (signatures == null) return EmptySets.EMPTY;
        List<String> digests = new ArrayList<>(signatures.length);
        for (Signature signature : signatures) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                fingerprint.append(String.format("%02x", b));
            }
            digests.add(fingerprint.toString());
        }
        return CollectionUtils2.toSet(digests);
    }

    /**
     * Returns files/updates/<product>-update.apk, creating the updates directory if needed; if the
     * directory cannot be made, it reports a failure and returns null.
     */
    public static File getApkFile(Context context, String product) {
        File updatesDir = new File(context.getFilesDir(), "updates");
        if (updatesDir.isDirectory() || updatesDir.mkdirs()) {
            return new File(updatesDir, product + "-update.apk");
        }
        Context i18n = AppContext.context;
        if (i18n == null) {
            DispatchFunction.throwIllegalState(I18N_NOT_READY);
            return null;
        }
        Failures.report(HttpUtils.getResourceString(i18n, R.string.update_no_install_ui_missing_copy));
        return null;
    }

    /**
     * Creates the channel on every call, which is harmless because re-creating an existing channel
     * id only refreshes its name. The package name's hash code serves as the notification id, so a
     * new message replaces the previous one for the same package.
     */
    public static void showUpdateNotification(
            SoftwareUpdater updater, Context c, PackageTarget pkg, String status) {
        NotificationManager manager = c.getSystemService(NotificationManager.class);
        Context i18n = AppContext.context;
        if (i18n == null) {
            DispatchFunction.throwIllegalState(I18N_NOT_READY);
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID, HttpUtils.getResourceString(i18n, R.string.i18n_updates_023), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
        Intent intent = new Intent(c, UpdateActivity.class);
        // The package name's hash code is also the request code, so each package keeps its own
        // PendingIntent to UpdateActivity.
        PendingIntent pending = PendingIntent.getActivity(c, pkg.packageName.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(c, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_toggles)
                .setContentTitle(pkg.title)
                .setContentText(status)
                .setContentIntent(pending)
                .setAutoCancel(true);
        // Only the multi-line adb instructions need the expanded text style to be readable.
        if (StringUtils2.contains(status, "adb install -r", false)) {
            Notification.BigTextStyle style = new Notification.BigTextStyle()
                    .bigText(status);
            builder.setStyle(style);
        }
        manager.notify(pkg.packageName.hashCode(), builder.build());
    }

    /**
     * Returns null when the package is not installed, and "0.0" when it is installed without a
     * version name, so comparisons still have a value.
     */
    public static String getInstalledVersion(Context context, PackageTarget pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg.packageName, 0);
            String versionName = info.versionName;
            return versionName == null ? "0.0" : versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads the receiver package checked by the status branches in checkForUpdates; it returns
     * null when that package is absent.
     */
    public static String getMiracastVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.weekd.miracastreceiver", 0);
            return info.versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Each target lists a title, a GitHub repo, a package id and an optional flag. Only the
     * optional ones can be installed fresh, because of the fixed-digest check in
     * downloadAndInstall.
     */
    public static List<PackageTarget> getUpdateSources() {
        return ArrayUtil.listOf(new PackageTarget[]{
        new PackageTarget(
                    AppContext.getString(R.string.i18n_updates_001),
                    "example-owner/Tigris",
                    "com.fenvevio.tvhome",
                false
        ),
        new PackageTarget(
                    AppContext.getString(R.string.i18n_updates_002),
                    "example-maintainer/MiracastReceiver",
                "top.jast.miracastreceiver",
                true
        ),
        new PackageTarget(
                AppContext.getString(R.string.optional_hgtv_name),
                "example-publisher/HGTV",
                "com.hgtv.star",
                true
        )
        });
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
