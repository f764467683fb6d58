/*
 * Builds and runs a settings screen for the home app: a fixed left panel with heading, icon,
 * focused-row title, description and back button, beside a scrolling list of rows that showPage
 * rebuilds for each HomeMode page. Every row comes from addRow, whose defaults bitmask picks
 * arrow, switch, check mark and icon, and whose suppliers refreshRowState reads again to keep
 * switches, ticks and spoken text current. Navigation keeps a trail of (page, clicked row) pairs:
 * openPage pushes, goBack and the back key pop, and onSaveInstanceState and onCreate write and
 * read that trail as "NAME:index" strings. Background images load on a single worker thread,
 * checked against a key and a generation counter, and feed the one BlurEffect that every glass
 * surface on the screen is attached to.
 */
package com.fenvevio.tvhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.RowClickListener;
import unnamed.FocusChangeHandler;
import unnamed.UnhandledStateException;
import unnamed.TvHomePrefs;
import unnamed.SettingsSummaryProvider;
import unnamed.CacheEntryTask;
import unnamed.ErrorResult;
import unnamed.ScrollLayoutListener;
import unnamed.SortComparator;
import unnamed.DispatchTask;
import unnamed.ChoiceMarker;
import unnamed.BlurResult;
import unnamed.DeferredAction2;
import unnamed.HomeHelpers;
import unnamed.ClockActionHandler;
import unnamed.NumberUtils;
import unnamed.TaskDispatcher;
import unnamed.LocalAdb;
import unnamed.AssetSource;
import unnamed.CachedBackground;
import unnamed.Strings;
import unnamed.GlassDrawable2;
import unnamed.AssetKind;
import unnamed.HomeMode;
import unnamed.StaticScrollView;
import unnamed.InputCallback;
import unnamed.BlurEffect;
import unnamed.ColorState;
import unnamed.RowTextWatcher;
import unnamed.ValueProvider;
import unnamed.AppInfo;
import unnamed.SettingsRowView;
import unnamed.LayerTheme;
import unnamed.ColorValue;
import unnamed.ToggleSwitch;
import unnamed.SettingsTitleSupplier;
import unnamed.KeyValue;
import unnamed.TextStyler;
import unnamed.ConfirmDialog;
import unnamed.DeviceCapabilityTask;
import unnamed.GlassInkTextView;
import unnamed.SettingsToggleAction;
import unnamed.Callback;
import unnamed.SettingsSummary;
import unnamed.LayoutChangeListener;
import unnamed.ItemSelectAction;
import unnamed.TaggedFunctions;
import unnamed.LauncherModel;
import unnamed.ClockColorAction;
import unnamed.SettingsValueProvider;
import unnamed.HttpUtils;
import unnamed.Mapper;
import unnamed.CollectionUtils2;
import unnamed.SelectAction;
import unnamed.ArrayUtil;
import unnamed.AppContext;
import unnamed.SettingsIconLoader;
import unnamed.SettingsActionHandler;
import unnamed.CollectionUtils3;
import unnamed.ScrollGlassListener;
import unnamed.StringUtils;
import unnamed.ThemeApplier;
import unnamed.DeviceGuard;
import unnamed.CacheList;
import unnamed.CollectionAppend;
import unnamed.FocusChangeHandler4;
import unnamed.StringUtils2;
import unnamed.WallpaperCategories;
import unnamed.AutoClickListener;

/**
 * The view fields stay null until onCreate assigns them. Each use copies the field into a local
 * and sends a null through StringUtils.missingField then throw null, so a page builder called
 * before onCreate fails at once instead of drawing into nothing.
 */
public final class SettingsActivity extends Activity {
    /**
     * Text colours for row titles and values: white at alpha 235 and 195 out of 255, roughly 92%
     * and 76% opaque. addRow copies them into per-row ColorValue holders, so changing these
     * constants affects rows built afterwards, not rows already on screen.
     */
    public static final int TEXT_PRIMARY = Color.argb(235, 255, 255, 255);
    public static final int TEXT_SECONDARY = Color.argb(195, 255, 255, 255);
    public static final CacheList SHARED_TRAIL = new CacheList();
    /**
     * Row index the page was shown with. showPage stores its argument here, openPage pushes it
     * onto trail, and onResume and refreshShelf pass it back to showPage.
     */
    public int clickedIndex;
    public TvHomePrefs prefs;
    public LauncherModel repo;
    public LinearLayout list;
    public GlassInkTextView heading;
    public GlassInkTextView about;
    public ImageView icon;
    public ImageView backdrop;
    public View pageShade;
    public StaticScrollView scroll;
    public FrameLayout root;
    public BlurEffect glass;
    public GlassInkTextView focusedTitle;
    public GlassInkTextView back;
    /**
     * Bitmap last set by applyBackground. showDialog builds each ConfirmDialog over it, and uses a
     * wallpaper from DeviceGuard.createWallpaper while it is still null.
     */
    public Bitmap placementSource;
    /**
     * Key of the last requested background. loadBackground returns early when the newly computed
     * key equals it, so resuming with unchanged settings starts no new load.
     */
    public String backgroundKey;
    /**
     * Raised by each loadBackground that starts a load and by onDestroy. Every
     * DeviceCapabilityTask is handed the value current when it was queued.
     */
    public int loadGeneration;
    /**
     * False until the first onResume. That resume comes straight after onCreate has loaded the
     * background and built the page, so only later resumes redo that work.
     */
    public boolean resumedOnce;
    /**
     * The single dialog showDialog keeps open. A new showDialog dismisses it first, onPause
     * dismisses and clears it, and onDestroy dismisses it.
     */
    public ConfirmDialog dialog;
    public boolean pending;
    /**
     * One worker thread, so background loads run one at a time in the order they were queued.
     * onDestroy calls shutdownNow on it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public HomeMode page = HomeMode.MAIN;
    /**
     * Back stack of KeyValue pairs: first is the HomeMode that was left, second its clicked row
     * index as an Integer. The newest entry is last.
     */
    public final CacheList trail = new CacheList();
    public final LinkedHashSet rowViews = new LinkedHashSet<>();
    /**
     * Ids of the optional assets being downloaded. A second tap on their row starts nothing.
     */
    public final Set<String> downloadingAssets = new LinkedHashSet<>();

    /**
     * Label for a setting that may hold "auto". For that value it formats string
     * i18n_settingsactivity_155 with onLabel or offLabel as its single argument, chosen by on. Any
     * other value returns that label directly. For example, value "auto" with on false passes
     * offLabel into the format.
     */
    public static String autoLabel(String value, String onLabel, String offLabel, boolean on) {
        if (value.equals("auto")) {
            Object[] args = {!on ? offLabel : onLabel};
            // AppContext.context must be set before any text is read. When it is null the method
            // reports the I18n initialisation error through TaggedFunctions.throwIllegalState, a
            // pattern repeated throughout this class.
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_155);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        if (on) {
            return onLabel;
        }
        return offLabel;
    }

    // The bits of "defaults" mark which optional arguments fall back to their default value.
    public static void showDialog(SettingsActivity activity, String title, String message, View content,
            String okText, String cancelText, SettingsValueProvider cancelAction, DeferredAction2 okAction,
            int defaults) {
        // Each defaults bit replaces one argument with its fallback. 2 drops the message, 4 drops
        // the content view, 8 hides cancel, 0x10 and 0x20 use the platform OK and Cancel strings,
        // 0x40 drops the cancel action and 0x80 swaps the OK action for a ValueProvider. For
        // example, defaults 0x30 keeps message, content and both actions but shows the stock OK
        // and Cancel texts.
        String messageText = (defaults & 2) != 0 ? null : message;
        View contentView = (defaults & 4) != 0 ? null : content;
        boolean showCancel = (defaults & 8) == 0;
        String positiveText;
        if ((defaults & 0x10) != 0) {
            positiveText = activity.getString(android.R.string.ok);
        } else {
            positiveText = okText;
        }
        String negativeText;
        if ((defaults & 0x20) != 0) {
            negativeText = activity.getString(android.R.string.cancel);
        } else {
            negativeText = cancelText;
        }
        SettingsValueProvider negativeAction = (defaults & 0x40) != 0 ? null : cancelAction;
        DeferredAction2 positiveAction = (defaults & 0x80) != 0 ? new ValueProvider((byte) 16) : okAction;
        // Dismissing the previous dialog before building the next keeps at most one ConfirmDialog
        // alive. The field then always refers to the one on screen, so onPause and onDestroy can
        // close it.
        Dialog current = activity.dialog;
        if (current != null) {
            current.dismiss();
        }
        Bitmap source;
        // The dialog is drawn over placementSource, the current backdrop image. Before any
        // background has been applied, the generated graphite wallpaper takes its place.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                (source = activity.placementSource) == null ? DeviceGuard.createWallpaper("graphite", 1.0F) : source,
                title, messageText, contentView, showCancel, positiveText, positiveAction, negativeText,
                negativeAction);
        confirmDialog.show();
        activity.dialog = confirmDialog;
    }

    /**
     * Turns a number of minutes into a label in three ranges. 1440 or more, a full day, gives one
     * fixed string. 60 to 1439 gives whole hours by integer division. Anything lower gives the
     * minute count. For example, 150 gives 2 hours, 90 gives 1 hour because the division
     * truncates, and 59 or any negative value falls into the minutes branch.
     */
    public static String durationLabel(int minutes) {
        if (minutes >= 1440) {
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_156);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        if (minutes >= 60) {
            Object[] args = {minutes / 60};
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_157);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        Object[] args = {minutes};
        Context context = AppContext.context;
        if (context != null) {
            return HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_158);
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        return null;
    }

    /**
     * Returns the localised word for on or off. refreshRowState compares a switch row's value text
     * against it to decide whether that text adds anything beside the switch.
     */
    public static String onOffLabel(boolean on) {
        Context context;
        int resId;
        if (on) {
            context = AppContext.context;
            if (context == null) {
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            }
            resId = R.string.i18n_settingsactivity_152;
        } else {
            context = AppContext.context;
            if (context == null) {
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            }
            resId = R.string.i18n_settingsactivity_153;
        }
        return HttpUtils.getResourceString(context, resId);
    }

    // The bits of "defaults" mark which optional arguments fall back to their default value.
    public static void addRow(SettingsActivity activity, String title, String help, DeferredAction2 valueSupplier,
            DeferredAction2 toggleSupplier, Drawable rowIcon, Callback onClick, int defaults) {
        // Bits of defaults read here: 8 hides the trailing arrow, 0x10 drops toggleSupplier, 0x20
        // turns the check mark off and 0x40 drops the icon. Traced through the values callers
        // pass: 112 leaves only the arrow for a link row, 120 gives a plain value row, 104 keeps
        // toggleSupplier without a check mark so a ToggleSwitch appears, 8 keeps icon, supplier
        // and check mark, and 56 gives an icon row with no arrow and no state.
        int showArrow = (defaults & 8) != 0 ? 0 : 1;
        DeferredAction2 checkedSupplier;
        if ((defaults & 0x10) != 0) {
            checkedSupplier = null;
        } else {
            checkedSupplier = toggleSupplier;
        }
        boolean checkMark;
        if ((defaults & 0x20) != 0) {
            checkMark = false;
        } else {
            checkMark = true;
        }
        Drawable iconDrawable;
        if ((defaults & 0x40) != 0) {
            iconDrawable = null;
        } else {
            iconDrawable = rowIcon;
        }
        // Sizes here are in dp and converted by HomeHelpers.dpToPx. The row gets 20 dp side
        // padding, 14 dp top and bottom and at least 56 dp of height, so one-line and two-line
        // rows share a baseline height.
        Integer dp12 = 12;
        Integer dp28 = 28;
        Integer dp34 = 34;
        SettingsRowView row = new SettingsRowView(activity, checkedSupplier, checkMark);
        // Orientation 0 lays children out horizontally and gravity 16 centres them vertically.
        // With clipping off on the row and its padding, children may draw outside the row's
        // bounds.
        row.setOrientation(0);
        row.setGravity(16);
        row.setFocusable(true);
        row.setClickable(true);
        row.setClipChildren(false);
        row.setClipToPadding(false);
        Integer dp20 = 20;
        int horizontalPadding = HomeHelpers.dpToPx(row, dp20);
        Integer dp14 = 14;
        row.setPadding(horizontalPadding, HomeHelpers.dpToPx(row, dp14), HomeHelpers.dpToPx(row, dp20),
                HomeHelpers.dpToPx(row, dp14));
        row.setMinimumHeight(HomeHelpers.dpToPx(row, 56));
        if (iconDrawable != null) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageDrawable(iconDrawable);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Icon, check mark and arrow views are left out of accessibility. The content
            // description that refreshRowState sets on the row carries the spoken text instead.
            iconView.setImportantForAccessibility(2);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(activity, dp34),
                    HomeHelpers.dpToPx(activity, dp34));
            params.setMarginEnd(HomeHelpers.dpToPx(activity, dp14));
            row.addView(iconView, params);
        }
        int primaryColor = TEXT_PRIMARY;
        // The title takes all remaining width (width 0, weight 1) and wraps to two ellipsized
        // lines. The value column is capped at 155 dp and aligned to the end (gravity 8388613), so
        // a long value cannot push the title off the row.
        GlassInkTextView titleView = HomeHelpers.createTextView(activity, 17.0F, primaryColor, 500, 4);
        titleView.setText(title);
        titleView.setMaxLines(2);
        TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
        titleView.setEllipsize(end);
        titleView.setLineSpacing(HomeHelpers.dpToPx(titleView, 2), 1.0F);
        int secondaryColor = TEXT_SECONDARY;
        GlassInkTextView valueView = HomeHelpers.createTextView(activity, 14.0F, secondaryColor, 0, 12);
        // valueSupplier is called once here for the first text, and its result is cast straight to
        // CharSequence.
        valueView.setText((CharSequence) valueSupplier.invoke());
        valueView.setMaxLines(2);
        valueView.setEllipsize(end);
        valueView.setGravity(8388613);
        valueView.setMaxWidth(HomeHelpers.dpToPx(valueView, 155));
        row.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginStart(HomeHelpers.dpToPx(activity, dp14));
        row.addView(valueView, params);
        ToggleSwitch toggle;
        // A switch appears only for a row with a state supplier and no check mark. A check-mark
        // row gets a 28 dp text cell instead, which refreshRowState fills with a tick or leaves
        // blank.
        if (checkedSupplier != null && !checkMark) {
            toggle = new ToggleSwitch(activity);
        } else {
            toggle = null;
        }
        if (toggle != null) {
            ViewGroup.MarginLayoutParams toggleParams = new LinearLayout.LayoutParams(
                    HomeHelpers.dpToPx(activity, Integer.valueOf(42)), HomeHelpers.dpToPx(activity, Integer.valueOf(26)));
            toggleParams.setMarginStart(HomeHelpers.dpToPx(activity, dp14));
            row.addView(toggle, toggleParams);
        }
        GlassInkTextView checkView;
        if (checkMark) {
            checkView = HomeHelpers.createTextView(activity, 20.0F, 0, 500, 6);
            checkView.setGravity(17);
            checkView.setImportantForAccessibility(2);
        } else {
            checkView = null;
        }
        if (checkView != null) {
            ViewGroup.MarginLayoutParams checkParams = new LinearLayout.LayoutParams(HomeHelpers.dpToPx(activity, dp28),
                    HomeHelpers.dpToPx(activity, dp28));
            checkParams.setMarginStart(HomeHelpers.dpToPx(activity, dp12));
            row.addView(checkView, checkParams);
        }
        GlassInkTextView arrowView;
        if (showArrow != 0) {
            arrowView = HomeHelpers.createTextView(activity, 23.0F, secondaryColor, 300, 4);
            arrowView.setText("\u203a");
            arrowView.setImportantForAccessibility(2);
            ViewGroup.MarginLayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
            arrowParams.setMarginStart(HomeHelpers.dpToPx(activity, dp12));
            row.addView(arrowView, arrowParams);
        } else {
            arrowView = null;
        }
        // These holders are the same objects handed to ThemeApplier, FocusChangeHandler4 and
        // applyRowColors. A colour or focus flag written by one is therefore seen by the others
        // for this row.
        ColorState focusState = new ColorState();
        ColorValue titleColor = new ColorValue();
        titleColor.value = primaryColor;
        ColorValue valueColor = new ColorValue();
        valueColor.value = secondaryColor;
        ColorValue arrowColor = new ColorValue();
        arrowColor.value = secondaryColor;
        // glass has to exist before any row is built. onCreate makes sure of this by creating it
        // before showPage first runs.
        BlurEffect glass = activity.glass;
        if (glass == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        // BlurEffect.attach gives the row its own glass surface on the shared effect. Before
        // clearing the list, showPage removes the glass targets matched by a CacheEntryTask built
        // on the list.
        GlassDrawable2 rowGlass = BlurEffect.attach(glass, row, 20, new ThemeApplier(activity, titleColor, valueColor,
                arrowColor, focusState, titleView, valueView, arrowView, checkView), 12);
        // The text watcher receives the same pieces refreshRowState takes: suppliers, switch, tick
        // view, value view, row and title.
        valueView.addTextChangedListener(new RowTextWatcher(checkedSupplier, toggle, checkView, valueView, checkMark,
                activity, row, title));
        // Focused rows use black text at alpha 235 for the title and 180 for the value.
        // applyRowColors uses the same inverted colours under extreme glass.
        int focusedTitleColor = Color.argb(235, 0, 0, 0);
        int focusedValueColor = Color.argb(180, 0, 0, 0);
        FocusChangeHandler4 focusHandler = new FocusChangeHandler4(focusState, activity, titleView, focusedTitleColor,
                valueView, focusedValueColor, arrowView, checkView, rowGlass, row, title, help, titleColor, valueColor,
                arrowColor);
        row.setOnFocusChangeListener(focusHandler);
        // The click listener receives the value and state suppliers together with the views they
        // drive, alongside the caller's onClick.
        row.setOnClickListener(new RowClickListener(activity, row, onClick, valueView, valueSupplier, checkedSupplier,
                toggle, checkView, checkMark, title));
        ViewGroup list = activity.list;
        if (list == null) {
            StringUtils.missingField("list");
            throw null;
        }
        // Rows fill the list width with a 10 dp gap below each.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.bottomMargin = HomeHelpers.dpToPx(activity, 10);
        list.addView(row, rowParams);
        // Runs after the row is in the list, so switch, tick, value visibility and content
        // description start out matching the suppliers.
        refreshRowState(checkedSupplier, toggle, checkView, valueView, checkMark, activity, row, title);
    }

    /**
     * Sets the colours and ink style of one row's text views. Colours invert to black only while
     * the row is focused and extreme glass is on; otherwise each view takes the value in its
     * holder. Every non-null view then goes through TextStyler.apply. glassInk is true when
     * extreme glass is on and transparency is not reduced.
     */
    public static final void applyRowColors(ColorState focusState, SettingsActivity activity,
            GlassInkTextView titleView, ColorValue titleColor, GlassInkTextView valueView, ColorValue valueColor,
            TextView arrowView, ColorValue arrowColor, TextView checkView) {
        boolean focused = focusState.value;
        int index = 0;
        int inverted;
        if (focused) {
            TvHomePrefs prefs = activity.prefs;
            if (prefs == null) {
                StringUtils.missingField("prefs");
                throw null;
            }
            if (prefs.isExtremeGlass()) {
                inverted = 1;
            } else {
                inverted = 0;
            }
        } else {
            inverted = 0;
        }
        titleView.setTextColor(inverted != 0 ? Color.argb(235, 0, 0, 0) : titleColor.value);
        valueView.setTextColor(inverted != 0 ? Color.argb(180, 0, 0, 0) : valueColor.value);
        if (arrowView != null) {
            arrowView.setTextColor(inverted != 0 ? Color.argb(180, 0, 0, 0) : arrowColor.value);
        }
        if (checkView != null) {
            checkView.setTextColor(inverted != 0 ? Color.argb(235, 0, 0, 0) : titleColor.value);
        }
        TvHomePrefs prefs = activity.prefs;
        if (prefs == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        boolean glassInk;
        if (prefs.isExtremeGlass()) {
            TvHomePrefs prefs1 = activity.prefs;
            if (prefs1 == null) {
                StringUtils.missingField("prefs");
                throw null;
            }
            if (!prefs1.isReducedTransparency(activity)) {
                glassInk = true;
            } else {
                glassInk = false;
            }
        } else {
            glassInk = false;
        }
        int color;
        boolean dark;
        // Relative luminance of the title colour decides the ink style.
        if (inverted == 0 && !((((color = titleColor.value) & 0xff) * 0.114F
                + ((color >> 8 & 0xff) * 0.587F + (color >> 16 & 0xff) * 0.299F)) / 255.0F < 0.5F)) {
            // dark is true when the text is inverted or the title colour is dim. Worked for
            // TEXT_PRIMARY, which is white: (255×0.114 + 255×0.587 + 255×0.299) / 255 = 1.0, not
            // below 0.5, so dark stays false unless the row is inverted. A black title gives 0 and
            // sets dark. The alpha byte plays no part.
            dark = false;
        } else {
            dark = true;
        }
        // listOfNotNull skips a missing arrow or tick view, so rows without them are styled
        // without extra checks.
        ArrayList views = ArrayUtil.listOfNotNull(new TextView[]{titleView, valueView, arrowView, checkView});
        int size = views.size();
        while (index < size) {
            Object view = views.get(index);
            index++;
            TextStyler.apply((TextView) view, glassInk, dark);
        }
    }

    /**
     * Brings one row in line with its state supplier and rewrites its spoken description. For a
     * non-null Boolean it sets the switch, writes a tick or blank, and shows the value text only
     * when that text is not just the on/off word. The description then combines the title with the
     * on/off word, or with the value text when the row has no state.
     */
    public static final void refreshRowState(DeferredAction2 checkedSupplier, ToggleSwitch toggle, TextView checkView,
            GlassInkTextView valueView, boolean checkMark, SettingsActivity activity, SettingsRowView row,
            String title) {
        Boolean checked;
        if (checkedSupplier != null) {
            // The supplier's result is cast to Boolean. A null result, like a missing supplier,
            // leaves switch, tick and value visibility untouched.
            checked = (Boolean) checkedSupplier.invoke();
        } else {
            checked = null;
        }
        if (checked != null) {
            if (toggle != null) {
                toggle.setChecked(checked);
            }
            if (checkView != null) {
                checkView.setText(checked.booleanValue() ? "\u2713" : "");
            }
            int visibility;
            // Visibility 0 is VISIBLE and 8 is GONE. A switch row whose value reads exactly
            // onOffLabel for its current state hides it, because the switch already says the same
            // thing. Any other value text stays visible, and check-mark rows always hide their
            // value.
            if (!checkMark) {
                String currentText = valueView.getText().toString();
                boolean on = checked;
                if (!StringUtils.sameText(currentText, onOffLabel(on))) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
            } else {
                visibility = 8;
            }
            valueView.setVisibility(visibility);
        }
        String stateText;
        if (checked != null) {
            boolean on = checked;
            stateText = onOffLabel(on);
        } else {
            stateText = valueView.getText().toString();
        }
        Object[] args = {title, stateText};
        Context context = AppContext.context;
        if (context != null) {
            // settings_row_value takes two arguments, title then state text, and produces the
            // description a screen reader speaks for the row.
            String description = context.getResources().getString(R.string.settings_row_value, Arrays.copyOf(args, 2));
            row.setContentDescription(description);
            BlurEffect glass = activity.glass;
            if (glass == null) {
                StringUtils.missingField("glass");
                throw null;
            }
            glass.refresh();
            return;
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
    }

    /**
     * Fills the list with one check-mark row per launcher app, ticked when its package is in
     * packages. With includeHidden every item from repo is listed; otherwise items repo reports as
     * hidden are skipped. The two SortComparator tags order the two lists differently. Clicks go
     * to SelectAction with the shared selection and onPick.
     */
    public final void showAppPicker(String title, Set packages, boolean includeHidden, Mapper onPick) {
        TextView heading = this.heading;
        if (heading == null) {
            StringUtils.missingField("heading");
            throw null;
        }
        heading.setText(title);
        TextView about = this.about;
        if (about == null) {
            StringUtils.missingField("about");
            throw null;
        }
        Context context;
        int resId;
        // The description depends on the current page, and showPage has already set page before
        // calling here. KEEP gets string 141; every other page gets string 142.
        if (this.page == HomeMode.KEEP) {
            context = AppContext.context;
            if (context == null) {
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
            }
            resId = R.string.i18n_settingsactivity_141;
        } else {
            context = AppContext.context;
            if (context == null) {
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
            }
            resId = R.string.i18n_settingsactivity_142;
        }
        about.setText(HttpUtils.getResourceString(context, resId));
        LauncherModel repo = this.repo;
        List apps;
        if (includeHidden) {
            if (repo == null) {
                StringUtils.missingField("repo");
                throw null;
            }
            apps = CollectionUtils2.sortedWith(repo.queryLauncherItems(), new SortComparator((byte) 4));
        } else {
            if (repo == null) {
                StringUtils.missingField("repo");
                throw null;
            }
            Iterable all = repo.queryLauncherItems();
            ArrayList visible = new ArrayList<>();
            for (Object item : all) {
                AppInfo app = (AppInfo) item;
                LauncherModel repo1 = this.repo;
                if (repo1 == null) {
                    StringUtils.missingField("repo");
                    throw null;
                }
                if (!repo1.isHidden(app.packageName)) {
                    visible.add(item);
                }
            }
            apps = CollectionUtils2.sortedWith(visible, new SortComparator((byte) 5));
        }
        // One mutable set built from packages is shared by every row's ItemSelectAction and
        // SelectAction. Ticking one row therefore changes what the other rows and onPick see.
        Set selected = CollectionUtils2.toMutableSet(packages);
        for (AppInfo app : (List<AppInfo>) apps) {
            Object activityIcon;
            // getActivityIcon throws when the component cannot be found. Any Throwable is wrapped
            // in ErrorResult and then mapped to null, so that row is drawn without an icon.
            try {
                activityIcon = getPackageManager().getActivityIcon(app.component);
            } catch (Throwable error) {
                activityIcon = new ErrorResult(error);
            }
            if (activityIcon instanceof ErrorResult) {
                activityIcon = null;
            }
            Drawable drawable = (Drawable) activityIcon;
            // defaults 8 hides the arrow and keeps both icon and check mark. The second
            // ItemSelectAction supplies the tick state, the first the value text.
            addRow(this, app.label, null, new ItemSelectAction(selected, app, (byte) 0),
                    new ItemSelectAction(selected, app, (byte) 1), drawable,
                    new SelectAction(selected, app, onPick, (byte) 3), 8);
        }
    }

    /**
     * Builds the appearance page. The background row and the settings-icon row appear only when
     * SettingsIconLoader finds their files. The glass section follows, with switch rows (defaults
     * 104) before and after the light and dark tint rows.
     */
    public final void showAppearance() {
        setHeader(AppContext.text(R.string.i18n_settingsactivity_008), AppContext.text(R.string.settings_appearance_desc));
        String dynamicTitle = getString(R.string.tvos_dynamic_text_title);
        addRow(this, dynamicTitle, getString(R.string.tvos_dynamic_text_help), new SettingsSummary(this, (byte) 7), null,
                null, new SettingsToggleAction(this, (byte) 10), 120);
        addRow(this, AppContext.text(R.string.i18n_settingsactivity_031),
                AppContext.text(R.string.i18n_settingsactivity_032).concat(AppContext.text(R.string.i18n_settingsactivity_033)),
                new SettingsSummary(this, (byte) 14), null, null, new SettingsToggleAction(this, (byte) 11), 120);
        addRow(this, AppContext.text(R.string.i18n_settingsactivity_035),
                AppContext.text(R.string.i18n_settingsactivity_036).concat(AppContext.text(R.string.i18n_settingsactivity_037)),
                new SettingsSummary(this, (byte) 15), null, null, new SettingsToggleAction(this, (byte) 12), 120);
        if (SettingsIconLoader.getBackgroundFile(this) != null) {
            addRow(this, AppContext.text(R.string.i18n_settingsactivity_018), AppContext.text(R.string.i18n_settingsactivity_019),
                    new SettingsSummary(this, (byte) 16), null, null, new SettingsToggleAction(this, (byte) 13), 120);
        }
        if (SettingsIconLoader.getSettingsIconFile(this) != null) {
            addRow(this, AppContext.text(R.string.i18n_settingsactivity_022), AppContext.text(R.string.i18n_settingsactivity_023),
                    new SettingsSummary(this, (byte) 17), null, null, new SettingsToggleAction(this, (byte) 14), 120);
        }
        // addSection gives a header 22 dp above it unless it is the first view in the list.
        addSection(AppContext.text(R.string.settings_glass_section));
        addRow(this, AppContext.text(R.string.i18n_settingsactivity_159), AppContext.text(R.string.i18n_settingsactivity_160),
                new SettingsSummary(this, (byte) 8), new SettingsSummary(this, (byte) 9), null,
                new SettingsToggleAction(this, (byte) 6), 104);
        addRow(this, AppContext.text(R.string.glass_light_tint), AppContext.text(R.string.glass_tint_help),
                new SettingsSummary(this, (byte) 10), null, null, new SettingsToggleAction(this, (byte) 7), 120);
        addRow(this, AppContext.text(R.string.glass_dark_tint), AppContext.text(R.string.glass_tint_help),
                new SettingsSummary(this, (byte) 11), null, null, new SettingsToggleAction(this, (byte) 8), 120);
        addRow(this, AppContext.text(R.string.glass_reduce_transparency), AppContext.text(R.string.glass_reduce_transparency_help),
                new SettingsSummary(this, (byte) 12), new SettingsSummary(this, (byte) 13), null,
                new SettingsToggleAction(this, (byte) 9), 104);
    }

    /**
     * Pops the newest trail entry and shows that page, passing its stored row index to showPage.
     * An empty trail finishes the activity instead.
     */
    public final void goBack() {
        CacheList stack = trail;
        KeyValue last = (KeyValue) (stack.isEmpty() ? null : stack.removeLast());
        if (last == null) {
            finish();
            return;
        }
        showPage((HomeMode) last.first, ((Number) last.second).intValue());
    }

    /**
     * Adds a link row with an arrow (defaults 112) whose click action is a TaskDispatcher holding
     * target. help and valueSupplier pass straight through to addRow.
     */
    public final void addPageLink(HomeMode target, String title, String help, DeferredAction2 valueSupplier) {
        addRow(this, title, help, valueSupplier, null, null, new TaskDispatcher(this, target, (byte) 9), 112);
    }

    public final void setHeader(String title, String description) {
        TextView heading = this.heading;
        if (heading == null) {
            StringUtils.missingField("heading");
            throw null;
        }
        heading.setText(title);
        TextView about = this.about;
        if (about == null) {
            StringUtils.missingField("about");
            throw null;
        }
        about.setText(description);
    }

    /**
     * Adds a title and a message for a page with nothing to list, and also puts the title into the
     * side panel's focusedTitle. The message is inset 16 dp on both sides with 4 dp extra line
     * spacing.
     */
    public final void addEmptyMessage(String title, String message) {
        Integer dp16 = 16;
        ViewGroup list = this.list;
        if (list == null) {
            StringUtils.missingField("list");
            throw null;
        }
        TextView titleView = HomeHelpers.createTextView(this, 19.0F, 0, 500, 6);
        titleView.setText(title);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(HomeHelpers.dpToPx(this, dp16), HomeHelpers.dpToPx(this, 30), HomeHelpers.dpToPx(this, dp16),
                HomeHelpers.dpToPx(this, 12));
        list.addView(titleView, params);
        ViewGroup list1 = this.list;
        if (list1 == null) {
            StringUtils.missingField("list");
            throw null;
        }
        TextView messageView = HomeHelpers.createTextView(this, 14.0F, TEXT_SECONDARY, 0, 12);
        messageView.setText(message);
        messageView.setLineSpacing(HomeHelpers.dpToPx(messageView, 4), 1.0F);
        ViewGroup.MarginLayoutParams messageParams = new LinearLayout.LayoutParams(-1, -2);
        messageParams.setMarginStart(HomeHelpers.dpToPx(this, dp16));
        messageParams.setMarginEnd(HomeHelpers.dpToPx(this, dp16));
        list1.addView(messageView, messageParams);
        TextView focusedTitle = this.focusedTitle;
        if (focusedTitle == null) {
            StringUtils.missingField("focusedTitle");
            throw null;
        }
        focusedTitle.setText(title);
    }

    /**
     * Maps the intro preference to a label. "boot" and "wake" have their own strings; any other
     * value gets the third string.
     */
    public final String entryModeLabel() {
        TvHomePrefs prefs = this.prefs;
        if (prefs == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        String mode = prefs.getIntro();
        if (mode.equals("boot")) {
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_044);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        if (mode.equals("wake")) {
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_045);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        Context context = AppContext.context;
        if (context != null) {
            return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_046);
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        return null;
    }

    /**
     * Builds the main page: one top action row, then arrowed link rows to each sub-page under
     * personalise and manage headers, and a last action row. Every row here uses defaults 112.
     */
    public final void showMain() {
        TextView heading = this.heading;
        if (heading == null) {
            StringUtils.missingField("heading");
            throw null;
        }
        heading.setText(AppContext.text(R.string.i18n_settingsactivity_003));
        TextView about = this.about;
        if (about == null) {
            StringUtils.missingField("about");
            throw null;
        }
        // The main page has no description, so about is cleared. Any other page overwrites it
        // through setHeader or its own text.
        about.setText("");
        addSection(AppContext.text(R.string.i18n_settingsactivity_004));
        addRow(this, AppContext.text(R.string.i18n_settingsactivity_005), AppContext.text(R.string.i18n_settingsactivity_006),
                new ValueProvider((byte) 20), null, null, new SettingsActionHandler(this, (byte) 12), 112);
        addSection(AppContext.text(R.string.settings_group_personalize));
        String homeTitle = AppContext.text(R.string.settings_home_title);
        String homeDesc = AppContext.text(R.string.settings_home_desc);
        ValueProvider homeValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.HOME, homeTitle, homeDesc, homeValue);
        String appearanceTitle = AppContext.text(R.string.i18n_settingsactivity_008);
        String appearanceDesc = AppContext.text(R.string.settings_appearance_desc);
        ValueProvider appearanceValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.APPEARANCE, appearanceTitle, appearanceDesc, appearanceValue);
        String wallpaperTitle = AppContext.text(R.string.settings_wallpaper_title);
        String wallpaperDesc = AppContext.text(R.string.settings_wallpaper_desc);
        SettingsValueProvider wallpaperValue = new SettingsValueProvider(this, (byte) 14);
        addPageLink(HomeMode.WALLPAPER, wallpaperTitle, wallpaperDesc, wallpaperValue);
        String saverTitle = AppContext.text(R.string.settings_saver_title);
        String saverDesc = AppContext.text(R.string.settings_saver_desc);
        SettingsValueProvider saverValue = new SettingsValueProvider(this, (byte) 15);
        addPageLink(HomeMode.SAVER, saverTitle, saverDesc, saverValue);
        String widgetsTitle = AppContext.text(R.string.settings_widgets_title);
        String widgetsDesc = AppContext.text(R.string.settings_widgets_desc);
        ValueProvider widgetsValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.WIDGETS, widgetsTitle, widgetsDesc, widgetsValue);
        String introTitle = AppContext.text(R.string.i18n_settingsactivity_040);
        String introDesc = AppContext.text(R.string.settings_intro_desc);
        SettingsValueProvider introValue = new SettingsValueProvider(this, (byte) 16);
        addPageLink(HomeMode.INTRO, introTitle, introDesc, introValue);
        addSection(AppContext.text(R.string.settings_group_manage));
        String appsTitle = AppContext.text(R.string.settings_apps_group);
        String appsDesc = AppContext.text(R.string.settings_apps_desc);
        ValueProvider appsValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.APPS, appsTitle, appsDesc, appsValue);
        String powerTitle = AppContext.text(R.string.i18n_settingsactivity_087);
        String powerDesc = AppContext.text(R.string.settings_power_desc);
        ValueProvider powerValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.POWER, powerTitle, powerDesc, powerValue);
        String systemTitle = AppContext.text(R.string.settings_system_title);
        String systemDesc = AppContext.text(R.string.settings_system_desc);
        ValueProvider systemValue = new ValueProvider((byte) 15);
        addPageLink(HomeMode.SYSTEM, systemTitle, systemDesc, systemValue);
        addRow(this, AppContext.text(R.string.i18n_settingsactivity_138), AppContext.text(R.string.i18n_settingsactivity_139),
                new SettingsValueProvider(this, (byte) 17), null, null, new SettingsActionHandler(this, (byte) 13), 112);
    }

    /**
     * Pushes the current page with its clicked row, then shows target starting from row 0. goBack
     * and the back key undo this by popping the pair.
     */
    public final void openPage(HomeMode target) {
        HomeMode current = this.page;
        Integer clicked = clickedIndex;
        KeyValue entry = new KeyValue(current, clicked);
        trail.addLast(entry);
        showPage(target, 0);
    }

    /**
     * Writes a secure setting directly when WRITE_SECURE_SETTINGS is granted (checkSelfPermission
     * returns 0, PERMISSION_GRANTED). Without the permission it sends the settings shell command
     * through LocalAdb with a limit of 4000, and counts any non-null output as success.
     */
    public final boolean putSecureSetting(String name, String value) {
        if (checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == 0) {
            Object result;
            try {
                result = Settings.Secure.putString(getContentResolver(), name, value);
            } catch (Throwable error) {
                result = new ErrorResult(error);
            }
            Boolean fallback = Boolean.FALSE;
            // result is the Boolean from putString. An exception from putString leaves an
            // ErrorResult here, which becomes FALSE.
            return (Boolean) (result instanceof ErrorResult ? fallback : result);
        }
        Context applicationContext = getApplicationContext();
        String command = "settings put secure " + name + " " + value;
        return LocalAdb.INSTANCE.shellOutput(applicationContext, command, 4000) != null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Integer dp30 = 30;
        Integer dp140 = 140;
        Integer dp56 = 56;
        Integer dp16 = 16;
        super.onCreate(bundle);
        // prefs and repo come first because the page builders, applyRowColors and the label
        // helpers all read them.
        prefs = new TvHomePrefs(this);
        repo = new LauncherModel(this);
        FrameLayout layout = new FrameLayout(this);
        Integer dp18 = 18;
        // This solid colour shows until a backdrop bitmap is applied.
        layout.setBackgroundColor(Color.rgb(18, 24, 34));
        int defaultClicked = 0;
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        this.root = layout;
        // glass is built on root before any view is added to it, because loadIconInto below and
        // every addRow call BlurEffect.attach on it.
        this.glass = new BlurEffect(layout, 12);
        ImageView backdropView = new ImageView(this);
        backdropView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdrop = backdropView;
        ViewGroup root = this.root;
        if (root == null) {
            StringUtils.missingField("root");
            throw null;
        }
        root.addView(backdropView, new FrameLayout.LayoutParams(-1, -1));
        // A vertical gradient laid over the backdrop. applyBackground shows it only for
        // backgrounds flagged dim.
        View shade = new View(this);
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{671287828, 199188, -1341978092}));
        shade.setImportantForAccessibility(2);
        pageShade = shade;
        ViewGroup root1 = this.root;
        if (root1 == null) {
            StringUtils.missingField("root");
            throw null;
        }
        root1.addView(shade, new FrameLayout.LayoutParams(-1, -1));
        // The heading sits 56 dp from the left and 42 dp from the top, 350 dp wide and at most two
        // lines.
        GlassInkTextView headingView = HomeHelpers.createTextView(this, 30.0F, 0, 600, 6);
        headingView.setMaxLines(2);
        this.heading = headingView;
        ViewGroup root2 = this.root;
        if (root2 == null) {
            StringUtils.missingField("root");
            throw null;
        }
        FrameLayout.LayoutParams headingParams = new FrameLayout.LayoutParams(HomeHelpers.dpToPx(this, Integer.valueOf(350)), -2);
        headingParams.leftMargin = HomeHelpers.dpToPx(this, dp56);
        headingParams.topMargin = HomeHelpers.dpToPx(this, 42);
        root2.addView(headingView, headingParams);
        // The side panel shares the heading's 56 dp left edge and is 344 dp wide, running from 120
        // dp below the top to 34 dp above the bottom. It holds the icon at top centre (gravity
        // 49), the text column near the bottom and the back button at the bottom (gravity 80).
        ViewGroup sidePanel = new FrameLayout(this);
        sidePanel.setClipChildren(false);
        sidePanel.setClipToPadding(false);
        ImageView iconView = new ImageView(this);
        // loadIconInto needs only its argument and glass, which is already set, so it can run
        // before icon is assigned.
        loadIconInto(iconView);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        HomeHelpers.clipToRoundedOutline(iconView, HomeHelpers.dpToPx(iconView, dp18));
        icon = iconView;
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(HomeHelpers.dpToPx(this, dp140),
                HomeHelpers.dpToPx(this, dp140), 49);
        iconParams.topMargin = HomeHelpers.dpToPx(this, dp30);
        sidePanel.addView(iconView, iconParams);
        LinearLayout textColumn = new LinearLayout(this);
        textColumn.setOrientation(1);
        GlassInkTextView focusedTitleView = HomeHelpers.createTextView(this, 19.0F, 0, 500, 6);
        focusedTitleView.setMaxLines(2);
        TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
        focusedTitleView.setEllipsize(end);
        focusedTitle = focusedTitleView;
        textColumn.addView(focusedTitleView, new LinearLayout.LayoutParams(-1, -2));
        GlassInkTextView aboutView = HomeHelpers.createTextView(this, 14.0F, Color.argb(215, 255, 255, 255), 0, 12);
        aboutView.setMaxLines(4);
        aboutView.setEllipsize(end);
        aboutView.setLineSpacing(HomeHelpers.dpToPx(aboutView, 3), 1.0F);
        this.about = aboutView;
        LinearLayout.LayoutParams aboutParams = new LinearLayout.LayoutParams(-1, -2);
        aboutParams.topMargin = HomeHelpers.dpToPx(this, 10);
        textColumn.addView(aboutView, aboutParams);
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(-1, -2, 80);
        // The text column ends 72 dp above the panel bottom, leaving room for the 44 dp back
        // button beneath it.
        columnParams.bottomMargin = HomeHelpers.dpToPx(this, 72);
        sidePanel.addView(textColumn, columnParams);
        GlassInkTextView backView = HomeHelpers.createTextView(this, 16.0F, 0, 500, 6);
        // Everything after this point needs AppContext.context for the back label. Without it the
        // rest of the screen is never built and no page is shown.
        Context context = AppContext.context;
        if (context != null) {
            String backText = context.getResources().getString(R.string.i18n_updateactivity_016);
            backView.setText(backText);
            backView.setGravity(17);
            backView.setFocusable(true);
            backView.setClickable(true);
            backView.setOnClickListener(new AutoClickListener(this, (byte) 1));
            this.back = backView;
            BlurEffect glass = this.glass;
            if (glass == null) {
                StringUtils.missingField("glass");
                throw null;
            }
            // The back button gets its own glass surface, bound to the button itself with
            // LayerTheme.EMPTY, and a FocusChangeHandler holding that surface handles its focus
            // changes.
            GlassDrawable2 backGlass = BlurEffect.attach(glass, backView, 0, null, 30);
            GlassInkTextView back = this.back;
            if (back == null) {
                StringUtils.missingField("back");
                throw null;
            }
            backGlass.bind(AppContext.listOf(back), LayerTheme.EMPTY);
            View back1 = this.back;
            if (back1 == null) {
                StringUtils.missingField("back");
                throw null;
            }
            back1.setOnFocusChangeListener(new FocusChangeHandler(backGlass, this, (byte) 1));
            GlassInkTextView back2 = this.back;
            if (back2 == null) {
                StringUtils.missingField("back");
                throw null;
            }
            sidePanel.addView(back2,
                    new FrameLayout.LayoutParams(HomeHelpers.dpToPx(this, Integer.valueOf(112)),
                            HomeHelpers.dpToPx(this, Integer.valueOf(44)), 80));
            ViewGroup root3 = this.root;
            if (root3 == null) {
                StringUtils.missingField("root");
                throw null;
            }
            FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(HomeHelpers.dpToPx(this, Integer.valueOf(344)), -1);
            panelParams.leftMargin = HomeHelpers.dpToPx(this, dp56);
            panelParams.topMargin = HomeHelpers.dpToPx(this, 120);
            panelParams.bottomMargin = HomeHelpers.dpToPx(this, 34);
            root3.addView(sidePanel, panelParams);
            LinearLayout listLayout = new LinearLayout(this);
            listLayout.setOrientation(1);
            listLayout.setClipChildren(false);
            listLayout.setClipToPadding(false);
            // The list is vertical, with 16 dp padding on the top and sides and 18 dp at the
            // bottom.
            listLayout.setPadding(HomeHelpers.dpToPx(listLayout, dp16), HomeHelpers.dpToPx(listLayout, dp16),
                    HomeHelpers.dpToPx(listLayout, dp16), HomeHelpers.dpToPx(listLayout, dp18));
            this.list = listLayout;
            // The scroll view hides its scrollbar, never over-scrolls (mode 2) and fades 16 dp at
            // the top and bottom edges. Each scroll change goes to ScrollGlassListener.
            StaticScrollView scrollView = new StaticScrollView(this, (byte) 0);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setOverScrollMode(2);
            scrollView.setClipToPadding(true);
            scrollView.setClipChildren(true);
            scrollView.setVerticalFadingEdgeEnabled(true);
            scrollView.setFadingEdgeLength(HomeHelpers.dpToPx(scrollView, dp16));
            LinearLayout list = this.list;
            if (list == null) {
                StringUtils.missingField("list");
                throw null;
            }
            scrollView.addView(list);
            scrollView.setOnScrollChangeListener(new ScrollGlassListener(this, (byte) 2));
            this.scroll = scrollView;
            ViewGroup scrollFrame = new FrameLayout(this);
            scrollFrame.setClipChildren(true);
            scrollFrame.setClipToPadding(true);
            StaticScrollView scroll = this.scroll;
            if (scroll == null) {
                StringUtils.missingField("scroll");
                throw null;
            }
            scrollFrame.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
            View scroll1 = this.scroll;
            if (scroll1 == null) {
                StringUtils.missingField("scroll");
                throw null;
            }
            scroll1.addOnLayoutChangeListener(new ScrollLayoutListener());
            ViewGroup root4 = this.root;
            if (root4 == null) {
                StringUtils.missingField("root");
                throw null;
            }
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
            // The list frame starts 438 dp from the left, which is the side panel's 56 + 344 = 400
            // dp plus a 38 dp gap. It keeps 40 dp on the right, 38 dp at the top and 30 dp at the
            // bottom.
            frameParams.leftMargin = HomeHelpers.dpToPx(this, 438);
            frameParams.rightMargin = HomeHelpers.dpToPx(this, 40);
            frameParams.topMargin = HomeHelpers.dpToPx(this, 38);
            frameParams.bottomMargin = HomeHelpers.dpToPx(this, dp30);
            root4.addView(scrollFrame, frameParams);
            View root5 = this.root;
            if (root5 == null) {
                StringUtils.missingField("root");
                throw null;
            }
            // The listener on root hears every relayout of the whole screen.
            root5.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 1));
            FrameLayout root6 = this.root;
            if (root6 == null) {
                StringUtils.missingField("root");
                throw null;
            }
            setContentView(root6);
            // loadBackground runs only after every view field is set. A cached background is
            // applied at once, and applyBackground writes to backdrop, pageShade, icon and glass.
            loadBackground();
            if (bundle != null) {
                // Each saved entry reads "NAME:index" and is split at the first colon only. Names
                // that make valueOf throw, and pages not marked restorable, are dropped. A missing
                // or non-numeric index becomes 0. For example, ["MAIN:3", "HOME"] with both pages
                // restorable rebuilds the trail as (MAIN, 3) then (HOME, 0).
                ArrayList<String> savedTrail = bundle.getStringArrayList("settings_trail");
                if (savedTrail != null) {
                    int size = savedTrail.size();
                    int index = 0;
                    while (index < size) {
                        Object item = savedTrail.get(index);
                        index++;
                        String entry = (String) item;
                        List parts = StringUtils2.split(entry, new char[]{':'}, false, 2);
                        Object pageName = parts.get(0);
                        String clickedText = (String) CollectionUtils2.getOrNull(1, parts);
                        Integer clicked;
                        if (clickedText != null) {
                            clicked = NumberUtils.parseIntOrNull(clickedText);
                        } else {
                            clicked = null;
                        }
                        String name = (String) pageName;
                        Object parsed;
                        try {
                            parsed = HomeMode.valueOf(name);
                        } catch (Throwable error) {
                            parsed = new ErrorResult(error);
                        }
                        if (parsed instanceof ErrorResult) {
                            parsed = null;
                        }
                        HomeMode mode = (HomeMode) parsed;
                        if (mode != null) {
                            if (!mode.restorable) {
                                mode = null;
                            }
                            if (mode != null) {
                                CacheList stack = trail;
                                Integer clickedValue = clicked != null ? clicked.intValue() : 0;
                                stack.addLast(new KeyValue(mode, clickedValue));
                            }
                        }
                    }
                }
            }
            HomeMode restored;
            if (bundle != null) {
                String savedPage = bundle.getString("settings_page");
                if (savedPage != null) {
                    Object parsed;
                    try {
                        parsed = HomeMode.valueOf(savedPage);
                    } catch (Throwable error) {
                        parsed = new ErrorResult(error);
                    }
                    restored = (HomeMode) (parsed instanceof ErrorResult ? null : parsed);
                    // The saved page is used only when it parses, is restorable and the restored
                    // trail is non-empty. Otherwise it is rejected, the trail is cleared below,
                    // and the main page is shown.
                    if (restored == null || !restored.restorable || trail.isEmpty()) {
                        restored = null;
                    }
                } else {
                    restored = null;
                }
            } else {
                restored = null;
            }
            if (restored == null) {
                trail.clear();
            }
            // Bundle.getInt returns 0 when settings_clicked is absent. The saved row index is
            // still applied when the main page is shown because the saved page was rejected.
            showPage(restored == null ? HomeMode.MAIN : restored,
                    bundle != null ? bundle.getInt("settings_clicked") : defaultClicked);
            return;
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
    }

    @Override
    public final void onDestroy() {
        // Once loadGeneration has moved on, no queued or running DeviceCapabilityTask holds its
        // current value.
        loadGeneration++;
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        BlurEffect glass = this.glass;
        if (glass == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        glass.release();
        // shutdownNow drops loads still queued and interrupts the one running, if any.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. While the trail holds pages the down event is consumed, so
        // the platform's back handling never starts, and onKeyUp steps back one page. With an
        // empty trail both events go to the default handling, which leaves the screen.
        if (keyCode == 4 && !trail.isEmpty()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 4 && !trail.isEmpty()) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        // Clearing the field after dismissing means the next showDialog finds no dialog to close.
        this.dialog = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume directly follows onCreate, which has already loaded the background and
        // built the page, so it only records that it happened.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        loadBackground();
        HomeMode current = this.page;
        // Only restorable pages are rebuilt on a later resume. Any other page keeps the rows it
        // already has.
        if (current.restorable) {
            showPage(current, clickedIndex);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves page, clicked row and trail for onCreate. A non-restorable page is saved as the
        // page it was opened from: the top trail entry's page and row, with that entry left out of
        // the saved trail. For example, trail [(MAIN,2),(HOME,4)] on a non-restorable page saves
        // page HOME, row 4 and trail ["MAIN:2"]. On a restorable page it saves that page,
        // clickedIndex and both entries.
        super.onSaveInstanceState(bundle);
        HomeMode savedPage = this.page;
        boolean restorable = savedPage.restorable;
        Object lastEntry = null;
        CacheList stack = trail;
        if (!restorable) {
            Object top;
            if (stack.isEmpty()) {
                top = null;
            } else {
                Object[] elements = stack.elements;
                int head = stack.head;
                // Reads the newest entry without removing it. The trail's backing array is
                // circular, so the last element is at (head + size − 1) wrapped by positiveMod.
                top = elements[stack.positiveMod(stack.size - 1 + head)];
            }
            KeyValue entry = (KeyValue) top;
            if (entry != null) {
                savedPage = (HomeMode) entry.first;
                if (savedPage == null) {
                    savedPage = HomeMode.MAIN;
                }
            } else {
                savedPage = HomeMode.MAIN;
            }
        }
        boolean currentRestorable = this.page.restorable;
        int clicked = 0;
        Iterable savedTrail;
        // A restorable page keeps the whole trail. Otherwise the last entry, whose page is already
        // saved as settings_page, is dropped so restoring does not list it twice.
        if (currentRestorable) {
            savedTrail = CollectionUtils2.toList(stack);
        } else {
            List entries = CollectionUtils2.toList(stack);
            int keep = entries.size() - 1;
            // keep is clamped at 0, so an empty trail gives an empty list rather than a negative
            // take count.
            savedTrail = CollectionUtils2.take(entries, keep < 0 ? 0 : keep);
        }
        bundle.putString("settings_page", savedPage.name());
        if (this.page.restorable) {
            clicked = clickedIndex;
        } else {
            if (!stack.isEmpty()) {
                Object[] elements = stack.elements;
                int head = stack.head;
                lastEntry = elements[stack.positiveMod(stack.size - 1 + head)];
            }
            KeyValue entry = (KeyValue) lastEntry;
            if (entry != null) {
                clicked = ((Number) entry.second).intValue();
            }
        }
        bundle.putInt("settings_clicked", clicked);
        ArrayList entries = new ArrayList<>(CollectionUtils3.sizeOrDefault(savedTrail));
        for (KeyValue entry : (Iterable<KeyValue>) savedTrail) {
            // Each entry is written as the enum name, a colon and the Integer, the format onCreate
            // splits at the first colon.
            entries.add(((HomeMode) entry.first).name() + ":" + entry.second);
        }
        bundle.putStringArrayList("settings_trail", new ArrayList<>(entries));
    }

    /**
     * Adds a small section header inset 8 dp with 12 dp below it. The header gets no top margin
     * when the list is still empty, and 22 dp otherwise.
     */
    public final void addSection(String title) {
        ViewGroup list = this.list;
        if (list == null) {
            StringUtils.missingField("list");
            throw null;
        }
        int childCount = list.getChildCount();
        int noMargin = 0;
        int first = childCount == 0 ? 1 : 0;
        ViewGroup list1 = this.list;
        if (list1 == null) {
            StringUtils.missingField("list");
            throw null;
        }
        TextView sectionView = HomeHelpers.createTextView(this, 13.0F, Color.argb(185, 255, 255, 255), 500, 4);
        sectionView.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMarginStart(HomeHelpers.dpToPx(this, 8));
        params.topMargin = first == 0 ? HomeHelpers.dpToPx(this, Integer.valueOf(22)) : noMargin;
        params.bottomMargin = HomeHelpers.dpToPx(this, 12);
        list1.addView(sectionView, params);
    }

    /**
     * Returns the text shown for the custom shelf address. A blank preference gives a fixed unset
     * string. A value that java.net.URI parses with a non-blank host gives just that host.
     * Anything else is shown as stored, including a value without a scheme, whose host is null,
     * and one URI rejects.
     */
    public final String customShelfLabel() {
        TvHomePrefs prefs = this.prefs;
        String nonBlankHost = null;
        if (prefs == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        String url = prefs.prefs.getString("shelf_custom_url", "");
        if (StringUtils2.isBlank(url)) {
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.shelf_custom_unset);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        Object host;
        try {
            host = new URI(url).getHost();
        } catch (Throwable error) {
            host = new ErrorResult(error);
        }
        String hostName = (String) (host instanceof ErrorResult ? null : host);
        if (hostName != null) {
            if (!StringUtils2.isBlank(hostName)) {
                nonBlankHost = hostName;
            }
            if (nonBlankHost != null) {
                url = nonBlankHost;
            }
        }
        return url;
    }

    /**
     * Replaces the list with the rows of target. It records page and clicked first, because
     * builders such as showAppPicker read page. It then detaches the list's glass targets,
     * refreshes glass, clears the list, scrolls to the top and dispatches on the enum ordinal.
     * Finally it posts a DispatchTask holding clicked.
     */
    public final void showPage(HomeMode target, int clicked) {
        this.page = target;
        clickedIndex = clicked;
        BlurEffect glass = this.glass;
        if (glass == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        LinearLayout list = this.list;
        if (list == null) {
            StringUtils.missingField("list");
            throw null;
        }
        // Glass targets belonging to the old rows are removed before removeAllViews, so the shared
        // BlurEffect stops tracking rows that are about to leave the screen.
        CollectionAppend.removeMatching(glass.targets, new CacheEntryTask(list, (byte) 27));
        glass.refresh();
        ViewGroup list1 = this.list;
        if (list1 == null) {
            StringUtils.missingField("list");
            throw null;
        }
        list1.removeAllViews();
        ScrollView scroll = this.scroll;
        if (scroll == null) {
            StringUtils.missingField("scroll");
            throw null;
        }
        scroll.scrollTo(0, 0);
        // The switch uses ordinal, so each case is tied to HomeMode's declaration order.
        // Reordering that enum would show the wrong page for a mode, and an ordinal above 14
        // throws UnhandledStateException.
        int ordinal = target.ordinal();
        boolean hasIntro = true;
        switch (ordinal) {
            case 0:
                showMain();
                break;
            case 1:
                {
                    setHeader(AppContext.text(R.string.settings_home_title), AppContext.text(R.string.settings_home_desc));
                    addRow(this, AppContext.text(R.string.dock_columns_title), AppContext.text(R.string.dock_columns_description),
                            new SettingsSummary(this, (byte) 29), null, null, new SettingsToggleAction(this, (byte) 25), 120);
                    String tileTitle = getString(R.string.tile_style_title);
                    addRow(this, tileTitle, getString(R.string.tile_style_detail), new SettingsValueProvider(this, (byte) 0),
                            null, null, new SettingsToggleAction(this, (byte) 26), 120);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_009), AppContext.text(R.string.i18n_settingsactivity_010),
                            new SettingsValueProvider(this, (byte) 1), null, null, new SettingsToggleAction(this, (byte) 28), 120);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_013), AppContext.text(R.string.i18n_settingsactivity_014),
                            new SettingsValueProvider(this, (byte) 2), null, null, new SettingsToggleAction(this, (byte) 29), 120);
                    // Rows with defaults 104 show a switch driven by their second supplier. Rows
                    // with 120 are plain value rows, and rows with 112 show an arrow.
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_029), AppContext.text(R.string.i18n_settingsactivity_030),
                            new SettingsValueProvider(this, (byte) 3), new SettingsValueProvider(this, (byte) 4), null,
                            new SettingsToggleAction(this, (byte) 23), 104);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_026), AppContext.text(R.string.i18n_settingsactivity_027),
                            new ValueProvider((byte) 14), null, null, new SettingsToggleAction(this, (byte) 24), 112);
                    break;
                }
            case 2:
                showAppearance();
                break;
            case 3:
                setHeader(AppContext.text(R.string.settings_wallpaper_title), AppContext.text(R.string.settings_wallpaper_desc));
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_062), AppContext.text(R.string.i18n_settingsactivity_063),
                        new SettingsSummaryProvider(this, (byte) 1), null, null, new SettingsActionHandler(this, (byte) 26), 112);
                addRow(this, AppContext.text(R.string.media_quality_wall_title), AppContext.text(R.string.media_quality_wall_desc),
                        new SettingsSummaryProvider(this, (byte) 2), null, null, new SettingsActionHandler(this, (byte) 27), 120);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_065), AppContext.text(R.string.i18n_settingsactivity_066),
                        new SettingsSummaryProvider(this, (byte) 3), null, null, new SettingsActionHandler(this, (byte) 28), 120);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_067), AppContext.text(R.string.i18n_settingsactivity_068),
                        new SettingsSummaryProvider(this, (byte) 4), null, null, new SettingsActionHandler(this, (byte) 29), 120);
                break;
            case 4:
                {
                    setHeader(AppContext.text(R.string.settings_saver_title), AppContext.text(R.string.settings_saver_desc));
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_072), AppContext.text(R.string.i18n_settingsactivity_073),
                            new SettingsSummary(this, (byte) 18), new SettingsSummary(this, (byte) 23), null,
                            new SettingsToggleAction(this, (byte) 19), 104);
                    TvHomePrefs prefs = this.prefs;
                    if (prefs == null) {
                        StringUtils.missingField("prefs");
                        throw null;
                    }
                    // saverStyle is read once, so the rows match the style at build time. "clock"
                    // adds the clock settings link, "aerial" adds its media quality row, and every
                    // style except "clock" adds one more value row. A style change takes effect on
                    // this page only after showPage runs again.
                    String saverStyle = prefs.getSaverMode();
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_076), AppContext.text(R.string.i18n_settingsactivity_077),
                            new SettingsSummary(this, (byte) 24), null, null, new SettingsToggleAction(this, (byte) 20), 120);
                    if (saverStyle.equals("clock")) {
                        addRow(this, AppContext.text(R.string.clock_settings), AppContext.text(R.string.clock_settings_help),
                                new SettingsSummary(this, (byte) 25), null, null, new SettingsToggleAction(this, (byte) 21), 112);
                    }
                    if (saverStyle.equals("aerial")) {
                        addRow(this, AppContext.text(R.string.media_quality_aerial_title),
                                AppContext.text(R.string.media_quality_aerial_desc), new SettingsSummary(this, (byte) 27), null,
                                null, new SettingsToggleAction(this, (byte) 22), 120);
                    }
                    if (!saverStyle.equals("clock")) {
                        addRow(this, AppContext.text(R.string.i18n_settingsactivity_084), AppContext.text(R.string.i18n_settingsactivity_085),
                                new SettingsSummary(this, (byte) 28), null, null, new SettingsToggleAction(this, (byte) 15), 120);
                    }
                    addRow(this, AppContext.text(R.string.saver_preview), AppContext.text(R.string.saver_preview_help),
                            new ValueProvider((byte) 13), null, null, new SettingsToggleAction(this, (byte) 16), 112);
                    addSection(AppContext.text(R.string.saver_when_section));
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_080), AppContext.text(R.string.i18n_settingsactivity_081),
                            new SettingsSummary(this, (byte) 19), null, null, new SettingsToggleAction(this, (byte) 17), 120);
                    addRow(this, AppContext.text(R.string.unified_idle_title), AppContext.text(R.string.unified_idle_desc),
                            new SettingsSummary(this, (byte) 21), new SettingsSummary(this, (byte) 22), null,
                            new SettingsToggleAction(this, (byte) 18), 104);
                    break;
                }
            case 5:
                setHeader(AppContext.text(R.string.settings_widgets_title), AppContext.text(R.string.settings_widgets_desc));
                addSection(AppContext.text(R.string.shelf_custom_section));
                addRow(this, AppContext.text(R.string.shelf_custom_url), AppContext.text(R.string.shelf_custom_url_help),
                        new SettingsValueProvider(this, (byte) 25), null, null, new SettingsActionHandler(this, (byte) 22), 112);
                addRow(this, AppContext.text(R.string.shelf_custom_app), AppContext.text(R.string.shelf_custom_app_help),
                        new SettingsValueProvider(this, (byte) 27), null, null, new SettingsActionHandler(this, (byte) 23), 112);
                addRow(this, AppContext.text(R.string.shelf_custom_clear), AppContext.text(R.string.shelf_custom_clear_help),
                        new ValueProvider((byte) 23), null, null, new SettingsActionHandler(this, (byte) 24), 120);
                addSection(AppContext.text(R.string.weather_settings));
                addRow(this, AppContext.text(R.string.weather_settings), AppContext.text(R.string.weather_settings_help),
                        new SettingsValueProvider(this, (byte) 19), new SettingsValueProvider(this, (byte) 20), null,
                        new SettingsActionHandler(this, (byte) 25), 104);
                addRow(this, AppContext.text(R.string.weather_unit_settings), AppContext.text(R.string.weather_unit_help),
                        new SettingsSummaryProvider(this, (byte) 0), null, null, new SettingsActionHandler(this, (byte) 20), 120);
                addRow(this, AppContext.text(R.string.weather_city_settings), AppContext.text(R.string.weather_city_help),
                        new SettingsValueProvider(this, (byte) 26), null, null, new SettingsActionHandler(this, (byte) 21), 112);
                break;
            case 6:
                {
                    setHeader(AppContext.text(R.string.i18n_settingsactivity_040), AppContext.text(R.string.settings_intro_desc));
                    // The intro video is looked for first in internal files and then in external
                    // files, when that directory exists. A candidate counts only if it is a
                    // regular file longer than 0 bytes. When neither counts, AssetKind.resolve for
                    // INTRO decides hasIntro.
                    File file = new File(getFilesDir(), "intro.mp4");
                    File externalFilesDir = getExternalFilesDir(null);
                    ArrayList candidates = ArrayUtil.listOfNotNull(new File[]{file,
                            externalFilesDir != null ? new File(externalFilesDir, "intro.mp4") : null});
                    int size = candidates.size();
                    int index = 0;
                    Object found;
                    File candidate;
                    do {
                        if (index >= size) {
                            found = null;
                            break;
                        }
                        found = candidates.get(index);
                        index++;
                        candidate = (File) found;
                    } while (!candidate.isFile() || candidate.length() <= 0L);
                    if ((File) found == null) {
                        AssetKind assetKind = AssetKind.DEFAULT;
                        if (AssetKind.resolve(this, AssetKind.INTRO) == null) {
                            hasIntro = false;
                        }
                    }
                    // Without an intro, both rows get an extra note appended to their help text,
                    // and SettingsTitleSupplier receives hasIntro as well.
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_041),
                            AppContext.text(R.string.i18n_settingsactivity_042)
                            .concat(hasIntro ? "" : AppContext.text(R.string.i18n_settingsactivity_043)),
                            new SettingsValueProvider(this, (byte) 10), null, null, new SettingsActionHandler(this, (byte) 7), 120);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_047),
                            AppContext.text(R.string.i18n_settingsactivity_048)
                            .concat(!hasIntro ? AppContext.text(R.string.i18n_settingsactivity_049) : ""),
                            new SettingsTitleSupplier(this, hasIntro), null, null, new SettingsActionHandler(this, (byte) 9), 120);
                    AssetSource defaultIntro = AssetKind.INTRO;
                    // The download row's value supplier and click action are both built on the
                    // INTRO asset source.
                    addRow(this, AppContext.text(R.string.download_default_intro), AppContext.text(R.string.optional_asset_help),
                            new InputCallback(this, defaultIntro, (byte) 5), null, null,
                            new TaskDispatcher(this, defaultIntro, (byte) 10), 120);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_053), AppContext.text(R.string.i18n_settingsactivity_054),
                            new SettingsValueProvider(this, (byte) 11), null, null, new SettingsActionHandler(this, (byte) 10), 120);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_057), AppContext.text(R.string.i18n_settingsactivity_058),
                            new SettingsValueProvider(this, (byte) 12), new SettingsValueProvider(this, (byte) 13), null,
                            new SettingsActionHandler(this, (byte) 11), 104);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_059), AppContext.text(R.string.i18n_settingsactivity_060),
                            new ValueProvider((byte) 19), null, null, new SettingsActionHandler(this, (byte) 5), 112);
                    addRow(this, AppContext.text(R.string.welcome_preview), AppContext.text(R.string.welcome_preview_help),
                            new ValueProvider((byte) 18), null, null, new SettingsActionHandler(this, (byte) 6), 112);
                    break;
                }
            case 7:
                {
                    setHeader(AppContext.text(R.string.settings_apps_group), AppContext.text(R.string.settings_apps_desc));
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_106), AppContext.text(R.string.i18n_settingsactivity_107),
                            new SettingsSummary(this, (byte) 20), new SettingsValueProvider(this, (byte) 5), null,
                            new SettingsActionHandler(this, (byte) 0), 104);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_108), AppContext.text(R.string.i18n_settingsactivity_109),
                            new SettingsValueProvider(this, (byte) 7), null, null, new SettingsActionHandler(this, (byte) 1), 112);
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_111), AppContext.text(R.string.i18n_settingsactivity_112),
                            new SettingsValueProvider(this, (byte) 8), null, null, new SettingsActionHandler(this, (byte) 3), 112);
                    String recentsTitle = getString(R.string.tvos_recents_title);
                    addRow(this, recentsTitle, getString(R.string.tvos_switcher_auto_help), new ValueProvider((byte) 17),
                            null, null, new SettingsActionHandler(this, (byte) 4), 112);
                    String doubleHomeTitle = getString(R.string.tvos_double_home_title);
                    addRow(this, doubleHomeTitle, getString(R.string.tvos_double_home_help),
                            new SettingsValueProvider(this, (byte) 9), new SettingsSummary(this, (byte) 26), null,
                            new SettingsToggleAction(this, (byte) 27), 104);
                    break;
                }
            case 8:
                setHeader(AppContext.text(R.string.i18n_settingsactivity_087), AppContext.text(R.string.settings_power_desc));
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_088), AppContext.text(R.string.i18n_settingsactivity_089),
                        new SettingsSummary(this, (byte) 1), new SettingsSummary(this, (byte) 2), null,
                        new SettingsToggleAction(this, (byte) 2), 104);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_090), AppContext.text(R.string.i18n_settingsactivity_091),
                        new SettingsSummary(this, (byte) 3), null, null, new SettingsToggleAction(this, (byte) 3), 120);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_094), AppContext.text(R.string.i18n_settingsactivity_095),
                        new SettingsSummary(this, (byte) 4), null, null, new SettingsToggleAction(this, (byte) 4), 120);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_098), AppContext.text(R.string.i18n_settingsactivity_099),
                        new SettingsSummary(this, (byte) 5), null, null, new SettingsToggleAction(this, (byte) 5), 112);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_101), AppContext.text(R.string.i18n_settingsactivity_102),
                        new SettingsSummary(this, (byte) 6), null, null, new SettingsToggleAction(this, (byte) 1), 120);
                break;
            case 9:
                setHeader(AppContext.text(R.string.settings_system_title), AppContext.text(R.string.settings_system_desc));
                addSection(AppContext.text(R.string.settings_home_guard_section));
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_115), AppContext.text(R.string.i18n_settingsactivity_116),
                        new SettingsValueProvider(this, (byte) 18), null, null, new SettingsActionHandler(this, (byte) 16), 120);
                addRow(this, AppContext.text(R.string.install_home_check_title), AppContext.text(R.string.install_home_check_help),
                        new ValueProvider((byte) 22), null, null, new SettingsActionHandler(this, (byte) 17), 120);
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_122), AppContext.text(R.string.i18n_settingsactivity_123),
                        new SettingsValueProvider(this, (byte) 21), new SettingsValueProvider(this, (byte) 22), null,
                        new SettingsActionHandler(this, (byte) 18), 104);
                // The home filter row appears only on API 31 and later, and only when neither the
                // manufacturer nor the brand matches the names checked here, each compared
                // ignoring case.
                if (Build.VERSION.SDK_INT >= 31 && !Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Xiaomi")) {
                    String brand = Build.BRAND;
                    if (!Strings.equalsIgnoreCaseSafe(brand, "Xiaomi") && !Strings.equalsIgnoreCaseSafe(brand, "Redmi")) {
                        addRow(this, AppContext.text(R.string.home_filter_title), AppContext.text(R.string.home_filter_warning),
                                new SettingsValueProvider(this, (byte) 23), new SettingsValueProvider(this, (byte) 24), null,
                                new SettingsActionHandler(this, (byte) 19), 104);
                    }
                }
                // The labelled block shows the vendor options row on devices whose manufacturer or
                // brand matches those names. Elsewhere it appears only when
                // prefs.forceVendorOptions() is true; break vendorOptions skips it.
                vendorOptions: {
                    if (!Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Xiaomi")) {
                        String brand = Build.BRAND;
                        if (!Strings.equalsIgnoreCaseSafe(brand, "Xiaomi") && !Strings.equalsIgnoreCaseSafe(brand, "Redmi")) {
                            TvHomePrefs prefs = this.prefs;
                            if (prefs == null) {
                                StringUtils.missingField("prefs");
                                throw null;
                            }
                            if (!prefs.forceVendorOptions()) {
                                break vendorOptions;
                            }
                        }
                    }
                    addRow(this, AppContext.text(R.string.i18n_settingsactivity_132), AppContext.text(R.string.i18n_settingsactivity_133),
                            new SettingsValueProvider(this, (byte) 28), new SettingsValueProvider(this, (byte) 29), null,
                            new SettingsActionHandler(this, (byte) 14), 104);
                }
                addSection(AppContext.text(R.string.settings_tv_section));
                addRow(this, AppContext.text(R.string.i18n_settingsactivity_136), AppContext.text(R.string.i18n_settingsactivity_137),
                        new ValueProvider((byte) 21), null, null, new SettingsActionHandler(this, (byte) 15), 112);
                break;
            case 10:
                {
                    setHeader(AppContext.text(R.string.clock_settings), AppContext.text(R.string.clock_settings_help));
                    TvHomePrefs prefs = this.prefs;
                    if (prefs == null) {
                        StringUtils.missingField("prefs");
                        throw null;
                    }
                    // clockStyle is read once and passed to the colour row's supplier and click
                    // action. The tick row needs clock seconds on and the buzz row needs style
                    // "neon", so both reflect the preferences at build time.
                    String clockStyle = prefs.getClockSaverStyle();
                    addRow(this, AppContext.text(R.string.clock_saver_style), AppContext.text(R.string.clock_saver_style_help),
                            new SettingsSummaryProvider(this, (byte) 5), null, null, new ClockActionHandler(this, (byte) 3), 120);
                    addRow(this, AppContext.text(R.string.clock_color), AppContext.text(R.string.clock_color_help),
                            new InputCallback(clockStyle, this, (byte) 6), null, null,
                            new ClockColorAction(this, clockStyle, (byte) 1), 120);
                    addRow(this, AppContext.text(R.string.clock_effect), AppContext.text(R.string.clock_effect_help),
                            new SettingsSummaryProvider(this, (byte) 9), null, null, new ClockActionHandler(this, (byte) 4), 120);
                    addSection(AppContext.text(R.string.clock_seconds_section));
                    addRow(this, AppContext.text(R.string.clock_seconds), AppContext.text(R.string.clock_seconds_help),
                            new SettingsSummaryProvider(this, (byte) 10), new SettingsSummaryProvider(this, (byte) 11), null,
                            new SettingsToggleAction(this, (byte) 0), 104);
                    TvHomePrefs prefs1 = this.prefs;
                    if (prefs1 == null) {
                        StringUtils.missingField("prefs");
                        throw null;
                    }
                    if (prefs1.isClockSeconds()) {
                        addRow(this, AppContext.text(R.string.clock_tick), AppContext.text(R.string.clock_tick_help),
                                new SettingsSummary(this, (byte) 0), new SettingsSummaryProvider(this, (byte) 6), null,
                                new ClockActionHandler(this, (byte) 0), 104);
                    }
                    if (clockStyle.equals("neon")) {
                        addRow(this, AppContext.text(R.string.clock_neon_buzz), AppContext.text(R.string.clock_neon_buzz_help),
                                new SettingsSummaryProvider(this, (byte) 7), new SettingsSummaryProvider(this, (byte) 8), null,
                                new ClockActionHandler(this, (byte) 1), 104);
                    }
                    addRow(this, AppContext.text(R.string.saver_preview), AppContext.text(R.string.clock_preview_help),
                            new ValueProvider((byte) 24), null, null, new ClockActionHandler(this, (byte) 2), 112);
                    break;
                }
            case 11:
                {
                    Context context = AppContext.context;
                    if (context != null) {
                        String title = HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_001);
                        TvHomePrefs prefs = this.prefs;
                        if (prefs == null) {
                            StringUtils.missingField("prefs");
                            throw null;
                        }
                        // This picker lists only apps not hidden and ticks the keep packages. The
                        // picker in the next case passes includeHidden true, so apps already
                        // hidden still get rows.
                        showAppPicker(title, prefs.getKeepPackages(), false, new SettingsActionHandler(this, (byte) 2));
                        break;
                    }
                    // This case and the next return without posting the DispatchTask when the text
                    // context is missing.
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return;
                }
            case 12:
                {
                    Context context = AppContext.context;
                    if (context != null) {
                        String title = HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_002);
                        TvHomePrefs prefs = this.prefs;
                        if (prefs == null) {
                            StringUtils.missingField("prefs");
                            throw null;
                        }
                        showAppPicker(title, prefs.getHiddenPackages(), true, new SettingsActionHandler(this, (byte) 8));
                        break;
                    }
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return;
                }
            case 13:
                {
                    TextView heading = this.heading;
                    if (heading == null) {
                        StringUtils.missingField("heading");
                        throw null;
                    }
                    heading.setText(AppContext.text(R.string.i18n_settingsactivity_143));
                    TextView about = this.about;
                    if (about == null) {
                        StringUtils.missingField("about");
                        throw null;
                    }
                    about.setText(AppContext.text(R.string.i18n_settingsactivity_144));
                    TvHomePrefs prefs = this.prefs;
                    if (prefs == null) {
                        StringUtils.missingField("prefs");
                        throw null;
                    }
                    // An empty removed set shows an empty-state title and message and reuses the
                    // message as the description. The loop below then adds no rows.
                    if (prefs.getRemovedPackages().isEmpty()) {
                        addEmptyMessage(AppContext.text(R.string.i18n_settingsactivity_145), AppContext.text(R.string.settings_removed_empty));
                        TextView about1 = this.about;
                        if (about1 == null) {
                            StringUtils.missingField("about");
                            throw null;
                        }
                        about1.setText(AppContext.text(R.string.settings_removed_empty));
                    }
                    TvHomePrefs prefs1 = this.prefs;
                    if (prefs1 == null) {
                        StringUtils.missingField("prefs");
                        throw null;
                    }
                    Collection removed = prefs1.getRemovedPackages();
                    List sortedPackages;
                    // A set of zero or one package needs no sort. Larger sets are sorted in
                    // natural String order, so rows follow package name rather than the label
                    // shown.
                    if (removed.size() <= 1) {
                        sortedPackages = CollectionUtils2.toList(removed);
                    } else {
                        Object[] array = removed.toArray(new Comparable[0]);
                        Comparable[] comparables = (Comparable[]) array;
                        if (comparables.length > 1) {
                            Arrays.sort(comparables);
                        }
                        sortedPackages = Arrays.asList(array);
                    }
                    for (String packageName : (List<String>) sortedPackages) {
                        String label;
                        try {
                            // Flag 8192 is MATCH_UNINSTALLED_PACKAGES, which lets the lookup find
                            // packages still known to the system though not installed. Any failure
                            // falls back to showing the package name.
                            label = getPackageManager().getApplicationInfo(packageName, 8192).loadLabel(getPackageManager())
                                    .toString();
                        } catch (Exception error) {
                            label = packageName;
                        }
                        ValueProvider valueSupplier = new ValueProvider((byte) 12);
                        Object applicationIcon;
                        try {
                            applicationIcon = getPackageManager().getApplicationIcon(packageName);
                        } catch (Throwable error) {
                            applicationIcon = new ErrorResult(error);
                        }
                        if (applicationIcon instanceof ErrorResult) {
                            applicationIcon = null;
                        }
                        // defaults 56 keeps the icon and drops arrow and state. The click action
                        // is built with the package name.
                        addRow(this, label, null, valueSupplier, null, (Drawable) applicationIcon,
                                new ClockColorAction(this, packageName, (byte) 0), 56);
                    }
                    break;
                }
            case 14:
                {
                    TextView heading = this.heading;
                    if (heading == null) {
                        StringUtils.missingField("heading");
                        throw null;
                    }
                    heading.setText(AppContext.text(R.string.shelf_custom_app));
                    TextView about = this.about;
                    if (about == null) {
                        StringUtils.missingField("about");
                        throw null;
                    }
                    about.setText(AppContext.text(R.string.shelf_custom_app_help));
                    LauncherModel repo = this.repo;
                    if (repo == null) {
                        StringUtils.missingField("repo");
                        throw null;
                    }
                    Iterable all = repo.queryLauncherItems();
                    ArrayList candidates = new ArrayList<>();
                    for (Object item : all) {
                        AppInfo app = (AppInfo) item;
                        LauncherModel repo1 = this.repo;
                        if (repo1 == null) {
                            StringUtils.missingField("repo");
                            throw null;
                        }
                        // Apps repo reports as filtered are left out. An empty result shows an
                        // empty-state message in place of rows.
                        if (!repo1.isFiltered(app.packageName)) {
                            candidates.add(item);
                        }
                    }
                    List apps = CollectionUtils2.sortedWith(candidates, new SortComparator((byte) 6));
                    if (apps.isEmpty()) {
                        addEmptyMessage(AppContext.text(R.string.shelf_custom_app), AppContext.text(R.string.shelf_custom_none));
                        break;
                    }
                    for (AppInfo app : (List<AppInfo>) apps) {
                        Object activityIcon;
                        try {
                            activityIcon = getPackageManager().getActivityIcon(app.component);
                        } catch (Throwable error) {
                            activityIcon = new ErrorResult(error);
                        }
                        if (activityIcon instanceof ErrorResult) {
                            activityIcon = null;
                        }
                        Drawable drawable = (Drawable) activityIcon;
                        // Each row shows the package name as help text. The two ChoiceMarker
                        // objects supply the value text and the tick state, and defaults 8 gives a
                        // check mark with the icon.
                        addRow(this, app.label, app.packageName, new ChoiceMarker(app, this, (byte) 0),
                                new ChoiceMarker(app, this, (byte) 1), drawable, new TaskDispatcher(this, app, (byte) 11), 8);
                    }
                    break;
                }
            default:
                throw new UnhandledStateException();
        }
        View list2 = this.list;
        if (list2 == null) {
            StringUtils.missingField("list");
            throw null;
        }
        // post defers the task until the list has handled its queued work, after the rows just
        // added. The task gets clicked, the row index this page was shown with.
        list2.post(new DispatchTask(this, clicked, (byte) 2));
    }

    /**
     * Rebuilds the current page, so the custom shelf rows and check marks show the new choice.
     */
    public final void refreshShelf() {
        // Passing clickedIndex back rebuilds the same page with the same row index.
        showPage(page, clickedIndex);
    }

    /**
     * Starts a background load when the background setting has changed. It builds the key from a
     * fresh TvHomePrefs and returns if the key equals backgroundKey. Otherwise it takes a new
     * generation, applies any cached result at once, and still queues a DeviceCapabilityTask with
     * that cached entry, key and generation on the executor.
     */
    public final void loadBackground() {
        String key = SettingsIconLoader.backgroundKey(this, new TvHomePrefs(this).isSettingsBackground());
        if (key.equals(backgroundKey)) {
            return;
        }
        backgroundKey = key;
        int generation = ++loadGeneration;
        CachedBackground cached = SettingsIconLoader.findCached(key);
        if (cached != null) {
            applyBackground(cached);
        }
        Context applicationContext = getApplicationContext();
        DeviceCapabilityTask task = new DeviceCapabilityTask(cached, applicationContext, key, this, generation);
        this.executor.execute(task);
    }

    /**
     * Shows the custom settings icon when one is enabled and decodes, sampled against a 380 dp
     * bound, with no padding or background. Otherwise it attaches a glass surface to view and
     * shows the gear drawable with 42 dp padding on every side. Glass targets matched for view are
     * removed first, so a second call does not leave an old surface attached.
     */
    public final void loadIconInto(ImageView view) {
        Integer dp42 = 42;
        File file = SettingsIconLoader.getIconFileIfEnabled(this);
        Bitmap bitmap;
        if (file != null) {
            bitmap = SettingsIconLoader.decodeSampledBitmap(file, HomeHelpers.dpToPx(this, 380));
        } else {
            bitmap = null;
        }
        BlurEffect glass = this.glass;
        if (glass == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        CollectionAppend.removeMatching(glass.targets, new CacheEntryTask(view, (byte) 27));
        glass.refresh();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.setPadding(0, 0, 0, 0);
            view.setBackground(null);
            return;
        }
        BlurEffect glass1 = this.glass;
        if (glass1 == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        BlurEffect.attach(glass1, view, 32, null, 24);
        view.setImageResource(R.drawable.ic_gear);
        view.setPadding(HomeHelpers.dpToPx(this, dp42), HomeHelpers.dpToPx(this, dp42), HomeHelpers.dpToPx(this, dp42),
                HomeHelpers.dpToPx(this, dp42));
    }

    /**
     * Puts a loaded or cached background on screen. It sets the backdrop bitmap, shows the shade
     * only for dim backgrounds, and stores placementSource for dialogs. The glass gets the
     * prepared blur when one exists and otherwise the placement bitmap.
     */
    public final void applyBackground(CachedBackground background) {
        ImageView backdrop = this.backdrop;
        if (backdrop == null) {
            StringUtils.missingField("backdrop");
            throw null;
        }
        Bitmap bitmap = background.bitmap;
        boolean dim = background.dim;
        backdrop.setImageBitmap(bitmap);
        View pageShade = this.pageShade;
        if (pageShade == null) {
            StringUtils.missingField("pageShade");
            throw null;
        }
        int visible = 0;
        pageShade.setVisibility(dim ? 0 : 8);
        ImageView icon = this.icon;
        if (icon == null) {
            StringUtils.missingField("icon");
            throw null;
        }
        // Visibility 4 is INVISIBLE, so the icon keeps its space. It is hidden on dim backgrounds
        // or when font scale exceeds 1.15; for example, a scale of 1.3 hides it and 1.15 itself
        // does not.
        icon.setVisibility(dim || getResources().getConfiguration().fontScale > 1.15F ? 4 : visible);
        Bitmap source = placementSource = background.placementSource;
        BlurResult blur = background.backdropBlur;
        BlurEffect glass = this.glass;
        if (blur != null) {
            if (glass == null) {
                StringUtils.missingField("glass");
                throw null;
            }
            glass.applyBlur(blur, 0L, null);
            return;
        }
        if (glass == null) {
            StringUtils.missingField("glass");
            throw null;
        }
        glass.applyBitmap(source);
    }

    /**
     * Names the current background setting. A preset's name comes first. Otherwise the category
     * title of the normalised value is used, returned unchanged for "mine" and wrapped in string
     * i18n_settingsactivity_064 for any other value.
     */
    public final String wallpaperLabel() {
        LinkedHashMap presets = DeviceGuard.wallpaperPresets();
        TvHomePrefs prefs = this.prefs;
        if (prefs == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        KeyValue preset = (KeyValue) presets.get(prefs.getBackground());
        if (preset != null) {
            String name = (String) preset.first;
            if (name != null) {
                return name;
            }
        }
        List sources = WallpaperCategories.CATEGORIES;
        TvHomePrefs prefs1 = this.prefs;
        if (prefs1 == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        String category = HomeHelpers.getCategoryTitle(HomeHelpers.normalizeInterval(prefs1.getBackground()));
        TvHomePrefs prefs2 = this.prefs;
        if (prefs2 == null) {
            StringUtils.missingField("prefs");
            throw null;
        }
        if (prefs2.getBackground().equals("mine")) {
            return category;
        }
        Object[] args = {category};
        Context context = AppContext.context;
        if (context != null) {
            return HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_064);
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        return null;
    }
}
