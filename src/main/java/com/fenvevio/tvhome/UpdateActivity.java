/*
 * Builds a two-pane update screen entirely in code: a left pane with the title, descriptions, host
 * version, check button, auto-update toggle and permission buttons, and a scrolling right pane
 * with one card per update source, non-optional sources first and then optional ones. Each card's
 * views are stored in itemViews under its package name, and refreshItems rewrites every card from
 * the "software_updates" shared preferences (phase, progress, status, version, available, auto),
 * using resolveState to choose the card's action. onCreate must create every view before its first
 * refreshItems call. After that, onResume refreshes and registers prefsListener, and onPause
 * unregisters it. Background work goes to this activity's executor or to SoftwareUpdater.executor.
 */
package com.fenvevio.tvhome;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionClickListener;
import unnamed.AppContext;
import unnamed.ArrayUtil;
import unnamed.AutoClickListener;
import unnamed.AutoFocusListener;
import unnamed.AutoUpdateSwitchView;
import unnamed.BlurEffect;
import unnamed.CardActionListener;
import unnamed.Checks;
import unnamed.ClickListener;
import unnamed.DeferredAction2;
import unnamed.Easing;
import unnamed.FocusChangeHandler;
import unnamed.FocusChangeHandler3;
import unnamed.GlassDrawable2;
import unnamed.GlassInkTextView;
import unnamed.HomeHelpers;
import unnamed.HttpUtils;
import unnamed.ItemViews;
import unnamed.LayoutChangeListener;
import unnamed.PackageTarget;
import unnamed.PrefChangeListener;
import unnamed.RefreshTask;
import unnamed.ScrollGlassListener;
import unnamed.SetUtilsKt;
import unnamed.SoftwareUpdater;
import unnamed.StaticScrollView;
import unnamed.StringUtils2;
import unnamed.TaskDispatcher2;
import unnamed.ToggleSwitch;
import unnamed.UpdateState;
import unnamed.LayerTheme;
import unnamed.CollectionUtils2;

/** Screen listing update cards for the host app and the optional apps. */
public final class UpdateActivity extends Activity {
    /**
     * Owned by this activity and shut down with shutdownNow in onDestroy, so the background task
     * submitted at the end of onCreate is dropped or interrupted once the screen goes away.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Insertion order is kept, so refreshItems visits cards in the order addUpdateCard built them.
     * A repeated package name would replace the earlier entry, and that earlier card would stay on
     * screen but never be refreshed again.
     */
    public final LinkedHashMap<String, ItemViews> itemViews = new LinkedHashMap<>();
    /**
     * Registered on the "software_updates" preferences in onResume and unregistered in onPause, so
     * preference changes reach this screen only while it is in the foreground.
     */
    public final PrefChangeListener prefsListener = new PrefChangeListener(this, (byte) 1);
    public LinearLayout column;
    public StaticScrollView options;
    public AutoUpdateSwitchView autoButton;
    public GlassInkTextView autoState;
    public ToggleSwitch autoSwitch;
    public GlassInkTextView checkButton;
    public GlassInkTextView permissionButton;
    /**
     * Set by startCheck, and while it is true further startCheck calls return at once.
     * refreshItems reads it to pick the check button's label.
     */
    public boolean checking;
    /**
     * Created over the root view in onCreate before any attach call. Cards, buttons and the auto
     * toggle all attach to this one instance. It is refreshed after each refreshItems and
     * onResume, and released in onDestroy.
     */
    public BlurEffect glass;
    /**
     * True between onResume and onPause. It is static and volatile, so a write on the main thread
     * is seen by readers on other threads.
     */
    public static volatile boolean resumed;

    /**
     * Views must be built in this order: glass before any BlurEffect.attach, column before the
     * section headers and cards, and checkButton, autoSwitch, autoState and the cards before
     * refreshItems, which dereferences all of them.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final var root = new FrameLayout(this);
        // The solid dark color is what shows until the background image view gets its content.
        root.setBackgroundColor(Color.rgb(20, 27, 38));
        root.setClipChildren(false); root.setClipToPadding(false);
        final var bg = new ImageView(this);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The full-size background image sits below everything else. The task queued on executor
        // at the end of onCreate receives this view.
        root.addView(bg, new FrameLayout.LayoutParams(-1, -1));
        glass = new BlurEffect(root, 14);
        final var body = new LinearLayout(this);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setClipChildren(false);
        body.setClipToPadding(false);
        // Every size goes through dpToPx so spacing scales with display density instead of being
        // fixed in pixels.
        body.setPadding(HomeHelpers.dpToPx(body, 44), HomeHelpers.dpToPx(body, 38), HomeHelpers.dpToPx(body, 40), HomeHelpers.dpToPx(body, 30));
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));

        final var left = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        left.setClipChildren(false);
        left.setClipToPadding(false);
        left.setPadding(HomeHelpers.dpToPx(left, 12), HomeHelpers.dpToPx(left, 16), HomeHelpers.dpToPx(left, 20), HomeHelpers.dpToPx(left, 16));
        // The left column is wrapped in a scroll view so long descriptions stay reachable on short
        // screens. A faded edge replaces the hidden scroll bar.
        var leftScroll = new ScrollView(this);
        leftScroll.setVerticalScrollBarEnabled(false);
        leftScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftScroll.setClipToPadding(true);
        leftScroll.setVerticalFadingEdgeEnabled(true);
        leftScroll.setFadingEdgeLength(HomeHelpers.dpToPx(leftScroll, 12));
        leftScroll.addView(left);
        leftScroll.setOnScrollChangeListener(new ScrollGlassListener(this, (byte) 0));
        // A width of 0 with weight .37, together with .63 on the right pane, splits the row's free
        // width 37:63 between the panes.
        var leftLP = new LinearLayout.LayoutParams(0, -1, .37F);
        leftLP.setMarginEnd(HomeHelpers.dpToPx(this, 24));
        body.addView(leftScroll, leftLP);
        var title = HomeHelpers.createTextView(this, 32, 0, 600, 6);
        title.setText(AppContext.getString(R.string.i18n_updateactivity_003));
        left.addView(title);
        var sub = HomeHelpers.createTextView(this, 15, Color.argb(175, 255, 255, 255), 0, 12);
        sub.setText(AppContext.getString(R.string.update_page_description));
        sub.setLineSpacing(HomeHelpers.dpToPx(sub, 4), 1);
        var subLP = new LinearLayout.LayoutParams(-1, -2);
        subLP.topMargin = HomeHelpers.dpToPx(this, 14);
        left.addView(sub, subLP);
        var hostVersion = HomeHelpers.createTextView(this, 13, Color.argb(155, 255, 255, 255), 0, 12);
        String versionName;
        // Looking up this app's own package is expected to succeed. The checked
        // NameNotFoundException is rethrown unchecked through sneakyThrow, and writing `throw`
        // lets the compiler see that versionName is assigned on every path that continues.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
        // A null versionName is shown as an empty string rather than the text "null".
        hostVersion.setText(AppContext.getString(R.string.update_app_version, versionName == null ? "" : versionName));
        var hostVersionLP = new LinearLayout.LayoutParams(-1, -2);
        hostVersionLP.topMargin = HomeHelpers.dpToPx(this, 18);
        left.addView(hostVersion, hostVersionLP);
        var actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setClipChildren(false); actions.setClipToPadding(false);
        var actionsLP = new LinearLayout.LayoutParams(-1, -2); actionsLP.topMargin = HomeHelpers.dpToPx(this, 36); left.addView(actions, actionsLP);
        // The reference is kept because refreshItems relabels this button, and focus falls back to
        // it whenever a focused card control is hidden.
        checkButton = addButton(AppContext.getString(R.string.i18n_updateactivity_007), actions, 50, new ActionClickListener(this, (byte) 2));
        autoButton = new AutoUpdateSwitchView(this);
        autoButton.setOrientation(LinearLayout.HORIZONTAL);
        autoButton.setGravity(Gravity.CENTER_VERTICAL);
        autoButton.setPadding(HomeHelpers.dpToPx(autoButton, 16), 0, HomeHelpers.dpToPx(autoButton, 14), 0);
        autoButton.setFocusable(true);
        autoButton.setClickable(true);
        autoButton.setClipChildren(false);
        autoButton.setOnClickListener(new AutoClickListener(this, (byte) 2));
        var autoGlass = BlurEffect.attach(glass, autoButton, 0, null, 30);
        autoButton.setOnFocusChangeListener(new AutoFocusListener(this, (byte) 2));
        var autoLP = new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(this, 64));
        autoLP.topMargin = HomeHelpers.dpToPx(this, 16);
        actions.addView(autoButton, autoLP);
        var autoText = new LinearLayout(this);
        autoText.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all space left after the fixed 42dp
        // switch.
        var autoTextLP = new LinearLayout.LayoutParams(0, -2, 1);
        autoTextLP.setMarginEnd(HomeHelpers.dpToPx(this, 10));
        autoButton.addView(autoText, autoTextLP);
        var autoTitle = HomeHelpers.createTextView(this, 14, 0, 500, 6);
        autoTitle.setText(StringUtils2.trim(AppContext.getString(R.string.i18n_updateactivity_008)).toString());
        autoText.addView(autoTitle);
        autoState = HomeHelpers.createTextView(this, 11, Color.argb(170, 255, 255, 255), 0, 12);
        var autoStateLP = new LinearLayout.LayoutParams(-1, -2);
        autoStateLP.topMargin = HomeHelpers.dpToPx(this, 5);
        autoText.addView(autoState, autoStateLP);
        // The bind call comes after both text views exist, because it takes them as its two lists.
        autoGlass.bind(AppContext.listOf(autoTitle), AppContext.listOf(autoState));
        autoSwitch = new ToggleSwitch(this);
        autoButton.addView(autoSwitch, new LinearLayout.LayoutParams(HomeHelpers.dpToPx(this, 42), HomeHelpers.dpToPx(this, 26)));
        var behavior = HomeHelpers.createTextView(this, 12, Color.argb(150, 255, 255, 255), 0, 12);
        behavior.setText(AppContext.getString(R.string.update_auto_description));
        behavior.setLineSpacing(HomeHelpers.dpToPx(behavior, 3), 1);
        var behaviorLP = new LinearLayout.LayoutParams(-1, -2);
        behaviorLP.topMargin = HomeHelpers.dpToPx(this, 12);
        behaviorLP.setMarginStart(HomeHelpers.dpToPx(this, 4));
        left.addView(behavior, behaviorLP);
        final var permissionRow = new LinearLayout(this);
        permissionRow.setClipChildren(false);
        // The permission row has a fixed 108dp width, so its button does not stretch across the
        // column the way the full-width check button does.
        var permissionLP = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(this, 108), -2);
        permissionLP.topMargin = HomeHelpers.dpToPx(this, 26);
        left.addView(permissionRow, permissionLP);
        addButton(AppContext.getString(R.string.i18n_updateactivity_016), permissionRow, 42, new ActionClickListener(this, (byte) 3));

        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setClipChildren(false);
        column.setClipToPadding(false);
        column.setPadding(HomeHelpers.dpToPx(column, 14), HomeHelpers.dpToPx(column, 12), HomeHelpers.dpToPx(column, 14), HomeHelpers.dpToPx(column, 16));
        options = new StaticScrollView(this, (byte) 1);
        options.setVerticalScrollBarEnabled(false);
        options.setOverScrollMode(View.OVER_SCROLL_NEVER);
        options.setClipToPadding(true);
        options.setVerticalFadingEdgeEnabled(true);
        options.setFadingEdgeLength(HomeHelpers.dpToPx(options, 16));
        options.addView(column);
        options.setOnScrollChangeListener(new ScrollGlassListener(this, (byte) 1));
        body.addView(options, new LinearLayout.LayoutParams(0, -1, .63F));
        // Two passes over getUpdateSources put each source under the right header: non-optional
        // sources under the home section, then optional ones under the optional section.
        addSectionHeader(R.string.update_section_home);
        for (var source : SoftwareUpdater.getUpdateSources()) if (!source.optional) addUpdateCard(source);
        addSectionHeader(R.string.update_section_optional);
        for (var source : SoftwareUpdater.getUpdateSources()) if (source.optional) addUpdateCard(source);
        final var footer = new LinearLayout(this);
        footer.setClipChildren(false);
        footer.setPadding(HomeHelpers.dpToPx(footer, 4), HomeHelpers.dpToPx(footer, 8), HomeHelpers.dpToPx(footer, 4), HomeHelpers.dpToPx(footer, 6));
        column.addView(footer, new LinearLayout.LayoutParams(-1, -2));
        final Context context = AppContext.context;
        // If the context is missing, onCreate returns here, before setContentView and before the
        // first refreshItems, so the screen gets no content and permissionButton stays null.
        if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return;
        }
        permissionButton = addButton(HttpUtils.getResourceString(context, R.string.i18n_updateactivity_011), footer, 44, new ActionClickListener(this, (byte) 4));
        permissionButton.setOnFocusChangeListener(new FocusChangeHandler(this, footer, (byte) 4));
        // The footer button shows only while the app may not request package installs. onResume
        // checks again because the user can grant this elsewhere while the screen is paused.
        permissionButton.setVisibility(getPackageManager().canRequestPackageInstalls() ? View.GONE : View.VISIBLE);
        setContentView(root);
        root.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 2));
        // This first refresh needs every card, checkButton, autoSwitch and autoState to exist
        // already, which is why it comes after the whole tree is built.
        refreshItems();
        // Initial focus goes to the check button so D-pad navigation starts in the left pane.
        checkButton.requestFocus();
        executor.execute(new TaskDispatcher2(this, bg, (byte) 27));
    }

    @Override
    public final void onDestroy() {
        // The glass effect is released and pending executor work is cancelled before the activity
        // finishes tearing down.
        glass.release();
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This flag is set before the refresh task is queued, so that task sees the screen as
        // resumed.
        resumed = true;
        SoftwareUpdater.executor.execute(new RefreshTask(this, (byte) 0));
        // The legacy-uninstall request is handled once. When the flag is set and the legacy
        // receiver is no longer found, the flag is removed and a second refresh task is queued,
        // and later resumes skip this block.
        if (getSharedPreferences("software_updates", 0).getBoolean("legacy_uninstall_requested", false)
                && SoftwareUpdater.getMiracastVersion(this) == null) {
            getSharedPreferences("software_updates", 0).edit().remove("legacy_uninstall_requested").apply();
            SoftwareUpdater.executor.execute(new RefreshTask(this, (byte) 2));
        }
        getSharedPreferences("software_updates", 0).registerOnSharedPreferenceChangeListener(prefsListener);
        // autoButton is assigned before onCreate's context check, so this guard only skips a
        // refresh if onCreate never got that far.
        if (autoButton != null) refreshItems();
        // permissionButton is assigned only after onCreate's context check, so it can be null here
        // when that check returned early.
        if (permissionButton != null) permissionButton.setVisibility(getPackageManager().canRequestPackageInstalls() ? View.GONE : View.VISIBLE);
        if (glass != null) glass.refresh();}

    @Override
    public final void onPause() {
        resumed = false;
        // This pairs with the registration in onResume. Without it, the listener would keep
        // receiving changes while the screen is in the background.
        getSharedPreferences("software_updates", 0).unregisterOnSharedPreferenceChangeListener(prefsListener);
        super.onPause();
    }

    /**
     * Each card is a glass row with an icon, a text column (title, status, hidden progress bar,
     * hidden retry button) and a 100dp button column (action button, hidden state text). The
     * action label starts empty until refreshItems fills it, and the views are saved in itemViews
     * under the package name.
     */
    public final void addUpdateCard(final PackageTarget target) {
        var row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(HomeHelpers.dpToPx(row, 18), HomeHelpers.dpToPx(row, 17), HomeHelpers.dpToPx(row, 18), HomeHelpers.dpToPx(row, 17));
        row.setMinimumHeight(HomeHelpers.dpToPx(row, 90));
        row.setClipChildren(false); row.setClipToPadding(false);
        var rowGlass = BlurEffect.attach(glass, row, 20, null, 24);
        var rowLP = new LinearLayout.LayoutParams(-1, -2);
        rowLP.bottomMargin = HomeHelpers.dpToPx(this, 10); column.addView(row, rowLP);

        View icon;
        final var pm = getPackageManager();
        // Non-optional sources always use the generic update icon on a translucent rounded tile
        // and never query the package manager.
        if (!target.optional) {
            var lc = new ImageView(this);
            lc.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(lc, 12), 0x24FFFFFF));
            lc.setImageResource(R.drawable.ic_software_update);
            lc.setPadding(HomeHelpers.dpToPx(lc, 10), HomeHelpers.dpToPx(lc, 10), HomeHelpers.dpToPx(lc, 10), HomeHelpers.dpToPx(lc, 10));
            icon = lc;
        } else {
            Drawable app;
            try {
                // Any failure during lookup, such as the package not being installed, is caught
                // and treated as having no icon.
                app = pm.getApplicationIcon(target.packageName);
            } catch (Throwable e) {
                app = null;
            }
            // Without the receiver itself, use the icon of the legacy receiver package if that one is installed.
            if (app == null && target.packageName.equals("top.jast.miracastreceiver") && SoftwareUpdater.getMiracastVersion(this) != null) {
                try {
                    app = pm.getApplicationIcon("com.weekd.miracastreceiver");
                } catch (Throwable e) {
                    app = null;
                }
            }
            if (app != null) {
                var image = new ImageView(this);
                image.setImageDrawable(app);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon = image;
            } else {
                // When no icon is found, a gradient tile is drawn instead. The receiver package
                // gets its own color pair and the input icon, and every other package gets the
                // apps icon.
                boolean host = target.packageName.equals("top.jast.miracastreceiver");
                var fallback = new ImageView(this);
                var bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, host
                        ? new int[]{0xFF3F7D9D, 0xFF24485F} : new int[]{0xFFAB4C70, 0xFF663447});
                bg.setCornerRadius(HomeHelpers.dpToPx(fallback, 12));
                fallback.setBackground(bg);
                fallback.setImageResource(host ? R.drawable.ic_input : R.drawable.ic_apps);
                fallback.setPadding(HomeHelpers.dpToPx(fallback, 12), HomeHelpers.dpToPx(fallback, 12), HomeHelpers.dpToPx(fallback, 12), HomeHelpers.dpToPx(fallback, 12));
                icon = fallback;
            }
        }
        // Icons are fixed at 48x48dp whatever their source, so installed app icons and fallback
        // tiles line up.
        var iconLP = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(this, 48), HomeHelpers.dpToPx(this, 48));
        iconLP.setMarginEnd(HomeHelpers.dpToPx(this, 16)); row.addView(icon, iconLP);

        var textCol = new LinearLayout(this);
        textCol.setOrientation(LinearLayout.VERTICAL);
        var textLP = new LinearLayout.LayoutParams(0, -2, 1);
        textLP.setMarginEnd(HomeHelpers.dpToPx(this, 12)); row.addView(textCol, textLP);

        var title = HomeHelpers.createTextView(this, 18, 0, 500, 6);
        title.setText(target.title); title.setSingleLine(true); title.setEllipsize(TextUtils.TruncateAt.END); textCol.addView(title);
        var status = HomeHelpers.createTextView(this, 13, Color.argb(180, 255, 255, 255), 0, 12);
        status.setMaxLines(2); status.setEllipsize(TextUtils.TruncateAt.END); status.setLineSpacing(HomeHelpers.dpToPx(status, 2), 1);
        var statusLP = new LinearLayout.LayoutParams(-1, -2); statusLP.topMargin = HomeHelpers.dpToPx(this, 7); textCol.addView(status, statusLP);
        var bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100); bar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(0x30FFFFFF));
        bar.setVisibility(View.GONE);
        var barLP = new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(this, 4));
        barLP.topMargin = HomeHelpers.dpToPx(this, 8); textCol.addView(bar, barLP);

        // The retry button stays hidden until refreshItems sees phase "pending". It uses
        // CardActionListener tag 0, while the main action button uses tag 1.
        final var retry = addButton(AppContext.getString(R.string.update_restart_install), textCol, 34, new CardActionListener(this, target, (byte) 0));
        retry.setTextSize(12); retry.setVisibility(View.GONE);
        retry.setContentDescription(AppContext.getString(R.string.update_retry_product, target.title));
        // The focus handler receives the row and its glass as well as the button, so focus on a
        // button inside the card can involve the whole card.
        retry.setOnFocusChangeListener(new FocusChangeHandler3(this, retry, rowGlass, row, (byte) 0));

        var buttonCol = new LinearLayout(this);
        buttonCol.setOrientation(LinearLayout.VERTICAL); buttonCol.setGravity(Gravity.CENTER);
        buttonCol.setClipChildren(false); buttonCol.setClipToPadding(false);
        row.addView(buttonCol, new LinearLayout.LayoutParams(HomeHelpers.dpToPx(this, 100), -2));
        // The label is blank here, and refreshItems sets it from stateLabel(resolveState(target)).
        final var button = addButton("", buttonCol, 42, new CardActionListener(this, target, (byte) 1));
        final var verifying = HomeHelpers.createTextView(this, 13, Color.argb(175, 255, 255, 255), 0, 12);
        // This text fills the same 42dp height as the action button, so swapping one for the other
        // does not change the row height.
        verifying.setGravity(Gravity.CENTER); verifying.setVisibility(View.GONE); buttonCol.addView(verifying, new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(this, 42)));
        // The status line and the state text are bound as the second list, next to the title, to
        // the card's glass effect.
        rowGlass.bind(AppContext.listOf(title), ArrayUtil.asList(status, verifying));
        button.setOnFocusChangeListener(new FocusChangeHandler3(this, button, rowGlass, row, (byte) 1));
        itemViews.put(target.packageName, new ItemViews(target, status, bar, button, verifying, retry));
    }

    /**
     * The card state comes from "<pkg>.available", "<pkg>.version" and "<pkg>.phase" together with
     * the installed version. The first matching check wins. For example, an installed package with
     * phase "pending" and no newer stored version skips the pending check, has no update, and
     * becomes OPEN if optional, or CURRENT/CHECK if not.
     */
    public final UpdateState resolveState(final PackageTarget target) {
        var preferences = getSharedPreferences("software_updates", 0);
        boolean installed = SoftwareUpdater.getInstalledVersion(this, target) != null;
        // An update counts only when it is flagged available and either nothing is installed or
        // the stored remote version compares newer than the installed one. Missing strings compare
        // as "".
        boolean hasUpdate = preferences.getBoolean(target.packageName + ".available", false)
                && (SoftwareUpdater.getInstalledVersion(this, target) == null
                || HomeHelpers.isVersionNewer(Objects.toString(preferences.getString(target.packageName + ".version", ""), ""),
                Objects.toString(SoftwareUpdater.getInstalledVersion(this, target), "")));
        // This only tests whether the key exists, so a stored empty version still counts as
        // checked.
        boolean versionChecked = preferences.contains(target.packageName + ".version");
        // A missing phase means "idle", so no phase-specific branch below matches it.
        String phase = Objects.toString(preferences.getString(target.packageName + ".phase", "idle"), "idle");
        // "pending" becomes CONFIRM only when findMySession returns a session, and WAITING
        // otherwise.
        boolean paused = Objects.equals(preferences.getString(target.packageName + ".phase", ""), "pending")
                && SoftwareUpdater.findMySession(this, target) != null;
        // This applies only to the receiver package, and only while the legacy receiver reports a
        // version.
        boolean visibleLegacy = target.packageName.equals("top.jast.miracastreceiver")
                && SoftwareUpdater.getMiracastVersion(this) != null;
        // The active phases come first, so a running download or verify or stage shows even when
        // the package is already installed and current.
        if (phase.equals("download")) return UpdateState.DOWNLOADING;
        if (phase.equals("verify") || phase.equals("stage")) return UpdateState.VERIFYING;
        if (phase.equals("pending") && (!installed || hasUpdate)) return paused ? UpdateState.CONFIRM : UpdateState.WAITING;
        // When the new receiver is missing but the legacy one is present, UNINSTALL takes priority
        // over the retry and get states below.
        if (!installed && visibleLegacy) return UpdateState.UNINSTALL;
        if (phase.equals("failed") && (!installed || hasUpdate)) return UpdateState.RETRY;
        if (!installed) return UpdateState.GET;
        if (hasUpdate) return UpdateState.UPDATE;
        if (target.optional) return UpdateState.OPEN;
        return versionChecked ? UpdateState.CURRENT : UpdateState.CHECK;
    }

    /**
     * For each card, this builds a base status, adds the installed-version text, then sets the
     * progress bar, the retry button and the action or state text. Every missing-context check
     * returns from the whole method, so later cards, the auto toggle and the check button label
     * are left unchanged.
     */
    public final void refreshItems() {
        var preferences = getSharedPreferences("software_updates", 0);
        for (var entry : itemViews.entrySet()) {
            var item = entry.getValue();
            String packageName = entry.getKey();
            String phase = Objects.toString(preferences.getString(packageName + ".phase", "idle"), "idle");
            // A value of -1 means no progress is stored, and it keeps the bar indeterminate below.
            int progress = preferences.getInt(packageName + ".progress", -1);
            var installed = SoftwareUpdater.getInstalledVersion(this, item.target);
            var state = resolveState(item.target);
            var statusText = preferences.getString(packageName + ".status", null);
            var remoteVersion = Objects.toString(preferences.getString(packageName + ".version", ""), "");
            // This is true when the stored status is exactly one of two localized version-only
            // messages. The second is formatted with the installed and remote versions, so it
            // matches only when both agree with the current values.
            boolean versionOnlyStatus = installed != null && CollectionUtils2.contains(ArrayUtil.asList(AppContext.getString(R.string.i18n_updates_026),
                    AppContext.getString(R.string.i18n_updates_005, installed, remoteVersion)), statusText);
            var visibleLegacy = Objects.equals(packageName, "top.jast.miracastreceiver")
                    ? SoftwareUpdater.getMiracastVersion(this) : null;
            String status = statusText;
            // The base status is chosen first. A download with known progress shows a percentage,
            // and a version-only message with no update available becomes null when the state is
            // CURRENT, or the CURRENT label otherwise.
            if (phase.equals("download") && progress >= 0) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getFormattedString(new Object[]{progress}, 1, context.getResources(), R.string.update_download_percent);
            } else if (versionOnlyStatus && !preferences.getBoolean(packageName + ".available", false)) {
                status = state == UpdateState.CURRENT ? null : stateLabel(UpdateState.CURRENT);
            } else if (installed != null && Objects.equals(statusText, installed + " → " + remoteVersion)) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getFormattedString(new Object[]{remoteVersion}, 1, context.getResources(), R.string.update_available_version);
            }
            // The installed version is then added. If the package is installed with a status, both
            // are combined. If it is installed without one, as after the CURRENT case set null,
            // only the version text is shown. If it is not installed, legacy text or the
            // not-installed text is used, and any other stored status is kept as it is.
            if (installed != null && status != null && !StringUtils2.isBlank(status)) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getFormattedString(new Object[]{installed, status}, 2, context.getResources(), R.string.update_version_status);
            } else if (installed != null) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getFormattedString(new Object[]{installed}, 1, context.getResources(), R.string.i18n_updateactivity_001);
            } else if (visibleLegacy != null) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getFormattedString(new Object[]{visibleLegacy}, 1, context.getResources(), R.string.i18n_updates_029);
            } else if (status == null || StringUtils2.isBlank(status)) {
                Context context = AppContext.context;
                if (context == null) {
                    Checks.fail("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                status = HttpUtils.getResourceString(context, R.string.optional_status_not_installed);
            }
            // Statuses longer than 80 characters may use up to 16 lines. Shorter ones keep the
            // 2-line ellipsized limit set in addUpdateCard.
            item.status.setMaxLines(status.length() > 80 ? 16 : 2);
            item.status.setText(status);
            boolean working = ArrayUtil.asList("download", "verify", "stage").contains(phase);
            boolean paused = phase.equals("pending");
            if (!paused && item.retry.hasFocus()) checkButton.requestFocus();
            item.retry.setVisibility(paused ? View.VISIBLE : View.GONE);
            item.progress.setVisibility(working ? View.VISIBLE : View.GONE);
            // The bar is indeterminate unless the phase is "download" with progress from 0 to 100.
            // For example, "verify", or a download with -1 progress, shows an indeterminate bar.
            item.progress.setIndeterminate(progress < 0 || progress > 100 || !phase.equals("download"));
            if (phase.equals("download") && progress >= 0 && progress <= 100) item.progress.setProgress(progress);
            // The action button is shown only for states the user can act on. DOWNLOADING,
            // VERIFYING, WAITING and CURRENT show the plain state text instead.
            boolean actionVisible = SetUtilsKt.setOf(UpdateState.GET, UpdateState.OPEN, UpdateState.UPDATE, UpdateState.CHECK, UpdateState.CONFIRM, UpdateState.RETRY, UpdateState.UNINSTALL)
                    .contains(state);
            if (!actionVisible && item.action.hasFocus()) checkButton.requestFocus();
            item.action.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
            item.stateText.setVisibility(actionVisible ? View.GONE : View.VISIBLE);
            item.action.setText(stateLabel(state));
            Context context = AppContext.context;
            if (context == null) {
                Checks.fail("I18n.initialize() must run in App.onCreate()");
                return;
            }
            item.action.setContentDescription(context.getResources().getString(R.string.update_version_status, item.target.title, stateLabel(state)));
            item.stateText.setText(stateLabel(state)); }
        // A missing "auto" key reads as off.
        boolean enabled = preferences.getBoolean("auto", false);
        autoSwitch.setChecked(enabled);
        autoState.setText(AppContext.getString(enabled ? R.string.i18n_updateactivity_009 : R.string.i18n_updateactivity_010));
        autoButton.setContentDescription(AppContext.getString(R.string.update_version_status, AppContext.getString(R.string.optional_auto_update), autoState.getText()));
        // The label tracks the checking flag, which is why startCheck refreshes right after
        // setting it.
        checkButton.setText(AppContext.getString(checking ? R.string.update_working : R.string.i18n_updateactivity_007));
        glass.refresh();
    }

    /**
     * Repeated calls while a check is running are ignored. The flag is set and the screen
     * refreshed before the task is queued, so the working label is already showing when the task
     * runs on SoftwareUpdater.executor along with `after`.
     */
    public final void startCheck(final DeferredAction2 after) {
        if (checking) return;
        checking = true;
        refreshItems();
        SoftwareUpdater.executor.execute(new TaskDispatcher2(after, this, (byte) 28));
    }

    /**
     * The task is posted to the scroll view's message queue, so it runs on a later main-thread
     * turn rather than inside the caller.
     */
    public final void scrollTo(final LinearLayout row) {
        options.post(new TaskDispatcher2(this, row, (byte) 26));
    }

    /**
     * The first header in an empty column gets no top margin, and later headers get 18dp to
     * separate sections. If the context is missing, no header is added.
     */
    public final void addSectionHeader(final int res) {
        var header = HomeHelpers.createTextView(this, 13, Color.argb(165, 255, 255, 255), 500, 4);
        Context context = AppContext.context;
        if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return;
        }
        header.setText(context.getResources().getString(res));
        var headerLP = new LinearLayout.LayoutParams(-1, -2);
        headerLP.setMarginStart(HomeHelpers.dpToPx(this, 4)); headerLP.topMargin = column.getChildCount() == 0 ? 0 : HomeHelpers.dpToPx(this, 18); headerLP.bottomMargin = HomeHelpers.dpToPx(this, 10);
        column.addView(header, headerLP);
    }

    /**
     * The switch expression covers every UpdateState constant, since an enum switch expression
     * without a default must be exhaustive. Without a context it calls Checks.fail and returns
     * null.
     */
    public static String stateLabel(final UpdateState state) {
        int id = switch (state) {
            case GET -> R.string.optional_action_get;
            case OPEN -> R.string.optional_action_open;
            case UPDATE -> R.string.optional_action_update;
            case CHECK -> R.string.i18n_updateactivity_007;
            case CURRENT -> R.string.optional_action_current;
            case UNINSTALL -> R.string.optional_action_uninstall;
            case DOWNLOADING -> R.string.optional_action_downloading;
            case VERIFYING -> R.string.optional_action_verifying;
            case WAITING -> R.string.optional_action_waiting;
            case CONFIRM -> R.string.optional_action_confirm;
            case RETRY -> R.string.optional_action_retry;
        };
        Context context = AppContext.context;
        if (context != null) {
            return HttpUtils.getResourceString(context, id);
        }
        Checks.fail("I18n.initialize() must run in App.onCreate()");
        return null;
    }

    /**
     * Creates a focusable, clickable, centered text button with a drop shadow. The click goes
     * through ClickListener to `action`, and the button attaches to glass, so glass must already
     * exist. It fills the parent's width at heightDp tall.
     */
    public final GlassInkTextView addButton(final String text, final LinearLayout parent, final int heightDp, final DeferredAction2 action) {
        final var button = HomeHelpers.createTextView(this, 16, 0, 500, 6);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(HomeHelpers.dpToPx(button, 14), 0, HomeHelpers.dpToPx(button, 14), 0);
        button.setFocusable(true); button.setClickable(true);
        button.setShadowLayer(HomeHelpers.dpToPx(button, 2), 0, HomeHelpers.dpToPx(button, 1), Color.argb(150, 0, 0, 0));
        button.setOnClickListener(new ClickListener(action, (byte) 3));
        var effect = BlurEffect.attach(glass, button, 0, null, 30);
        effect.bind(AppContext.listOf(button), LayerTheme.EMPTY);
        button.setOnFocusChangeListener(new FocusChangeHandler(this, button, (byte) 5));
        parent.addView(button, new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(this, heightDp)));
        return button;
    }

    /**
     * A GlassDrawable2 background is marked focused. The view is then scaled to 1.055 over 260ms
     * with enter easing, or back to 1 over 200ms with exit easing, and the extra value goes from
     * 8dp to 0. For example, a 200px-wide button grows to about 211px.
     */
    public final void setFocusHighlight(final View host, final boolean focused) {
        var drawable = host.getBackground();
        var effect = drawable instanceof GlassDrawable2 glass ? glass : null;
        if (effect != null) effect.setFocused(focused);
        HomeHelpers.animateFocus(host, focused ? 1.055F : 1, focused ? 260 : 200, focused ? Easing.ENTER : Easing.EXIT, (float) (focused ? HomeHelpers.dpToPx(this, 8) : 0), null, 16);
    }

    /**
     * Generic erasure makes the cast to T unchecked at runtime, so a checked exception is thrown
     * without being declared. The method never returns, and its return type lets callers write
     * `throw sneakyThrow(e)`.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
