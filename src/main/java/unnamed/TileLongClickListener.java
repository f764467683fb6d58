/*
 * Builds a long-press action menu for the tile under the pressed holder. The bound position is
 * looked up in HomeActivity's adapter items. An item with a tileSpec opens the tile menu, and an
 * item with an input source gets a three-button OverlayDialog. Any other item gets a longer
 * OverlayDialog whose buttons depend on its package. A negative position, a non-negative
 * movingIndex or a missing item shows nothing. Outside the throwIllegalState paths, onLongClick
 * returns true, consuming the press.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.List;
import java.util.Locale;

public final class TileLongClickListener implements View.OnLongClickListener {
    public final TileHolder positionProvider;
    public final TileAdapter owner;

    public TileLongClickListener(TileHolder viewHolderItem, TileAdapter tileAdapter, LongClickState longClickState) {
        this.positionProvider = viewHolderItem;
        this.owner = tileAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Integer positionOrNull;
        TileHolder viewHolderItem = this.positionProvider;
        TileAdapter tileAdapter = this.owner;
        // A negative bound position becomes null, which skips the menu but still returns true.
        int position = viewHolderItem.getBoundPosition();
        if (position < 0) {
            positionOrNull = null;
        } else {
            positionOrNull = Integer.valueOf(position);
        }
        if (positionOrNull != null) {
            int index = positionOrNull.intValue();
            HomeActivity homeActivity = tileAdapter.activity;
            // A menu opens only while movingIndex is negative; the item comes from
            // homeActivity.adapter, and a missing adapter aborts through throwUninitialized.
            if (homeActivity.movingIndex < 0) {
                TileAdapter tileAdapter2 = homeActivity.adapter;
                if (tileAdapter2 == null) {
                    StringUtils.throwUninitialized("adapter");
                    throw null;
                }
                // A null item shows no menu and falls through to return true.
                AppInfo entry = (AppInfo) CollectionUtils2.getOrNull(index, tileAdapter2.items);
                if (entry != null) {
                    TileSpec tileSpec = entry.tileSpec;
                    // Items with a tileSpec get showTileMenu, and nothing below runs for them.
                    if (tileSpec != null) {
                        homeActivity.showTileMenu(tileSpec, index);
                        return true;
                    }
                    InputSource input = entry.input;
                    FrameLayout frameLayout = homeActivity.root;
                    // Input-source items get three buttons: HomeActivityTask mode 0 on the index,
                    // InputCallback with the source, and a ValueProvider.
                    if (input != null) {
                        if (frameLayout == null) {
                            StringUtils.throwUninitialized("root");
                            throw null;
                        }
                        OverlayDialog overlayDialog = new OverlayDialog(frameLayout);
                        String str = entry.label;
                        str.getClass();
                        overlayDialog.titleView.setText(str);
                        overlayDialog.setMessage(null);
                        OverlayDialog.addButton(overlayDialog, AppContext.text(R.string.i18n_homeactivity_006), null, new HomeActivityTask(homeActivity, index, (byte) 0), 6);
                        OverlayDialog.addButton(overlayDialog, AppContext.text(R.string.i18n_homeactivity_007), null, new InputCallback(homeActivity, input, (byte) 2), 6);
                        OverlayDialog.addButton(overlayDialog, AppContext.text(R.string.i18n_homeactivity_008), null, new ValueProvider((byte) 7), 6);
                        homeActivity.showPanel(overlayDialog, index);
                        return true;
                    }
                    if (frameLayout == null) {
                        StringUtils.throwUninitialized("root");
                        throw null;
                    }
                    // For other items, the dialog is titled with the item label and starts with
                    // three fixed buttons.
                    OverlayDialog overlayDialog2 = new OverlayDialog(frameLayout);
                    String str2 = entry.label;
                    str2.getClass();
                    overlayDialog2.titleView.setText(str2);
                    overlayDialog2.setMessage(null);
                    OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.i18n_homeactivity_009), null, new HomeActivityTask(homeActivity, index, (byte) 1), 6);
                    OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.i18n_homeactivity_010), null, new TileMenuAction(homeActivity, entry, (byte) 1), 6);
                    OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.i18n_homeactivity_011), null, new TileMenuAction(homeActivity, entry, (byte) 2), 6);
                    LauncherModel launcherModel = homeActivity.repo;
                    if (launcherModel == null) {
                        StringUtils.throwUninitialized("repo");
                        throw null;
                    }
                    // Items from the launcher's own package, per isOwnPackage, get one more button
                    // and are shown at once, skipping the icon, source and later buttons.
                    if (launcherModel.isOwnPackage(entry.packageName)) {
                        OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.i18n_homeactivity_012), null, new ValueProvider((byte) 8), 6);
                        homeActivity.showPanel(overlayDialog2, index);
                        return true;
                    }
                    OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.icon_change), null, new TileMenuAction(homeActivity, entry, (byte) 3), 6);
                    // The icon-restore button appears only when findTileIcon returns non-null for
                    // the package.
                    if (MathUtils.findTileIcon(homeActivity, entry.packageName) != null) {
                        OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.icon_restore), null, new TileMenuAction(homeActivity, entry, (byte) 4), 6);
                    }
                    String string = homeActivity.getString(R.string.tile_source_choose);
                    string.getClass();
                    OverlayDialog.addButton(overlayDialog2, string, null, new TileMenuAction(homeActivity, entry, (byte) 5), 6);
                    OverlayDialog.addButton(overlayDialog2, AppContext.text(R.string.i18n_homeactivity_013), null, new TileMenuAction(homeActivity, entry, (byte) 0), 6);
                    LauncherModel launcherModel2 = homeActivity.repo;
                    if (launcherModel2 == null) {
                        StringUtils.throwUninitialized("repo");
                        throw null;
                    }
                    String packageName = entry.packageName;
                    boolean isProtected;
                    // The launcher's own package and any package in systemPackages are protected,
                    // and a non-system package never is. Other system packages are protected on a
                    // keyword match or when isHomeLauncher holds. Example: a system package
                    // "com.example.tvinput.hdmi" contains "tvinput", so it gets no
                    // TilePositionAction button.
                    if (packageName.equals(launcherModel2.context.getPackageName()) || LauncherModel.systemPackages.contains(packageName)) {
                        isProtected = true;
                    } else if (!launcherModel2.isSystemPackage(packageName)) {
                        isProtected = false;
                    } else {
                        List keywords = ArrayUtil.asList(new String[]{".settings", "tvinput", "launcher", "systemui", "inputmethod", ".ime"});
                        // system packages whose name contains one of these keywords are always protected
                        boolean matched = false;
                        for (Object keyword : keywords) {
                            // Locale.ROOT keeps the lower-casing independent of the device locale.
                            String lowerName = packageName.toLowerCase(Locale.ROOT);
                            if (StringUtils2.contains(lowerName, (String) keyword, false)) {
                                matched = true;
                                break;
                            }
                        }
                        isProtected = matched || launcherModel2.isHomeLauncher(packageName);
                    }
                    if (!isProtected) {
                        // The button label is read through AppContext.context; when it is null,
                        // throwIllegalState is called, and the method returns false if that call
                        // comes back.
                        Context context = AppContext.context;
                        if (context == null) {
                            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                            return false;
                        }
                        OverlayDialog.addButton(overlayDialog2, HttpUtils.getResourceString(context, R.string.i18n_homeactivity_014), null, new TilePositionAction(homeActivity, entry, index), 6);
                    }
                    // The last button is added and the dialog shown only when AppContext.context
                    // is set.
                    Context context2 = AppContext.context;
                    if (context2 != null) {
                        OverlayDialog.addButton(overlayDialog2, HttpUtils.getResourceString(context2, R.string.i18n_homeactivity_015), null, new ValueProvider((byte) 6), 6);
                        homeActivity.showPanel(overlayDialog2, index);
                        return true;
                    }
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return false;
                }
            }
        }
        return true;
    }
}
