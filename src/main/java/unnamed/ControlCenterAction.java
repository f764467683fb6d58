/*
 * Runs one control-center command, chosen by the byte id given at construction, against the shared
 * ControlCenter whose context, panels and executor each branch uses. Power commands take two
 * steps. Ids 0 and 5 wrap a ConfirmPrompt around a new action (10 or 7), and id 2 hands action 8
 * to runWithConfirm directly, so the command itself runs only when that new action is invoked.
 * Shell commands go to a fresh thread and media commands to infoExecutor, so invoke does not wait
 * for them. Every branch that completes returns DeviceGuard.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenvevio.tvhome.FrameActivity;
import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ControlCenterAction implements DeferredAction2 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 15 falls to the default branch, which
     * sends "next".
     */
    public final byte actionId;
    public final ControlCenter controlCenter;

    public ControlCenterAction(ControlCenter controlCenter, byte actionId) {
        this.actionId = actionId;
        this.controlCenter = controlCenter;
    }

    @Override // unnamed.DeferredAction2
    public final Object invoke() {
        DeviceGuard deviceguard = null;
        switch (this.actionId) {
            case 0:
                // The prompt carries a title, a message and action 10 as the step to run once
                // confirmed; nothing is shut down here.
                this.controlCenter.runWithConfirm(new ConfirmPrompt(this.controlCenter, AppContext.getString(R.string.i18n_controlcenter_002), AppContext.getString(R.string.i18n_controlcenter_003), new ControlCenterAction(this.controlCenter, (byte) 10)));
                return DeviceGuard.INSTANCE;
            case 1:
                this.controlCenter.hide();
                try {
                    // The panel is hidden before the launch, and any failure to start the Wi-Fi
                    // settings screen is swallowed, so the panel simply stays closed.
                    this.controlCenter.context.startActivity(this.controlCenter.wallpaperLoader.controls.getWifiSettingsIntent());
                } catch (Throwable th) {
                }
                return DeviceGuard.INSTANCE;
            case 2:
                this.controlCenter.runWithConfirm(new ControlCenterAction(this.controlCenter, (byte) 8));
                return DeviceGuard.INSTANCE;
            case 3:
                ControlCenter controlcenter = this.controlCenter;
                Context context = AppContext.context;
                // A null AppContext.context means the string resources were never initialized; the
                // branch then calls throwIllegalState instead of showing the label.
                if (context != null) {
                    controlcenter.statusLabel.setText(context.getResources().getString(R.string.i18n_controlcenter_027));
                    // Visibility 0 is View.VISIBLE. The label is shown before the runnable built
                    // with byte 5 starts on its own thread.
                    this.controlCenter.statusLabel.setVisibility(0);
                    new Thread(new MediaSessionRunnable(this.controlCenter, (byte) 5)).start();
                    return DeviceGuard.INSTANCE;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return deviceguard;
            case 4:
                this.controlCenter.hide();
                HomeActivity homeactivity = this.controlCenter.context;
                homeactivity.startActivity(new Intent(homeactivity, FrameActivity.class));
                // Fades between the home screen and FrameActivity instead of using the default
                // transition.
                homeactivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return DeviceGuard.INSTANCE;
            case 5:
                this.controlCenter.runWithConfirm(new ConfirmPrompt(this.controlCenter, AppContext.getString(R.string.i18n_controlcenter_009), AppContext.getString(R.string.i18n_controlcenter_010), new ControlCenterAction(this.controlCenter, (byte) 7)));
                return DeviceGuard.INSTANCE;
            case 6:
                this.controlCenter.hide();
                ControlCenter controlcenter2 = this.controlCenter;
                Context context2 = controlcenter2.context;
                context2.startActivity(new Intent(context2, SettingsActivity.class));
                return DeviceGuard.INSTANCE;
            case 7:
                HomeActivity context3 = this.controlCenter.context;
                // Serves as the confirmed step of id 5. The reboot command runs through AppKiller
                // on a new thread, so invoke returns at once.
                new Thread(new AppKiller(context3, "svc power reboot", (byte) 1)).start();
                return DeviceGuard.INSTANCE;
            case 8:
                this.controlCenter.hide();
                HomeActivity context4 = this.controlCenter.context;
                // Serves as the confirmed step of id 2. It hides the panel first, then sends the
                // sleep key event from a background thread.
                new Thread(new AppKiller(context4, "input keyevent KEYCODE_SLEEP", (byte) 1)).start();
                return DeviceGuard.INSTANCE;
            case 9:
                // Builds a dialog that lists every input from speakerList, with one
                // PinToggleAction button per input.
                OverlayDialog overlaydialog = new OverlayDialog(this.controlCenter.rootLayout);
                overlaydialog.titleView.setText(AppContext.getString(R.string.i18n_controlcenter_024));
                overlaydialog.setMessage(AppContext.getString(R.string.i18n_controlcenter_025));
                for (InputSource input : (List<InputSource>) this.controlCenter.speakerList) {
                    // Preferences are read again for each input, so every row reflects the stored
                    // set at build time; a null prefs is reported through throwUninitialized.
                    TvHomePrefs prefs = this.controlCenter.activity.prefs;
                    if (prefs == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    Set<String> pinnedEntries = prefs.prefs.getStringSet("pinned_inputs", EmptySets.EMPTY);
                    Set set = CollectionUtils2.toMutableSet(pinnedEntries);
                    // An input counts as pinned when a stored entry carries the same URI
                    boolean addPinnedInput = false;
                    if (!set.isEmpty()) {
                        Iterator it = set.iterator();
                        while (it.hasNext()) {
                            List split = StringUtils2.split((String) it.next(), new String[]{"\u001f"});
                            InputSource inputSource;
                            if (split.size() == 3) {
                                inputSource = new InputSource((String) split.get(0), (String) split.get(1), (String) split.get(2), false);
                            } else {
                                inputSource = null;
                            }
                            if (StringUtils.equalsNullable(inputSource != null ? inputSource.uri : null, input.uri)) {
                                addPinnedInput = true;
                                break;
                            }
                        }
                    }
                    String displayTitle = input.getDisplayTitle();
                    if (addPinnedInput) {
                        // Pinned inputs get a check-mark prefix, and the pinned flag is handed to
                        // PinToggleAction together with the input.
                        displayTitle = HttpUtils.concatStrings("\u2713  ", displayTitle);
                    }
                    OverlayDialog.addButton(overlaydialog, displayTitle, R.drawable.ic_input, new PinToggleAction(this.controlCenter, input, addPinnedInput), 4);
                }
                Context context5 = AppContext.context;
                if (context5 != null) {
                    // Adds a last button with no icon and a ValueProvider callback, then shows the
                    // dialog; without an initialized context the branch calls throwIllegalState.
                    OverlayDialog.addButton(overlaydialog, HttpUtils.getResourceString(context5, R.string.i18n_controlcenter_026), null, new ValueProvider((byte) 2), 6);
                    this.controlCenter.activity.showPanel(overlaydialog, null);
                    return DeviceGuard.INSTANCE;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return deviceguard;
            case 10:
                HomeActivity context6 = this.controlCenter.context;
                // Serves as the confirmed step of id 0 and runs the shutdown command on a new
                // thread.
                new Thread(new AppKiller(context6, "svc power shutdown", (byte) 1)).start();
                return DeviceGuard.INSTANCE;
            case 11:
                this.controlCenter.activity.showFrameNotice();
                return DeviceGuard.INSTANCE;
            case 12:
                // With no inputs nothing happens, and the panel is not hidden either.
                if (this.controlCenter.speakerList.isEmpty()) {
                    return DeviceGuard.INSTANCE;
                }
                this.controlCenter.hide();
                OverlayDialog overlaydialog2 = new OverlayDialog(this.controlCenter.rootLayout);
                Context context7 = AppContext.context;
                if (context7 == null) {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return deviceguard;
                }
                overlaydialog2.titleView.setText(HttpUtils.getResourceString(context7, R.string.i18n_controlcenter_021));
                overlaydialog2.setMessage(null);
                // Each input gets an InputCallback button. Two more buttons follow: one runs
                // action 9, the pin dialog, and one uses a ValueProvider.
                for (InputSource inputsource3 : (List<InputSource>) this.controlCenter.speakerList) {
                    OverlayDialog.addButton(overlaydialog2, inputsource3.getDisplayTitle(), R.drawable.ic_input, new InputCallback(this.controlCenter, inputsource3, (byte) 0), 4);
                }
                OverlayDialog.addButton(overlaydialog2, AppContext.getString(R.string.i18n_controlcenter_022), null, new ControlCenterAction(this.controlCenter, (byte) 9), 6);
                OverlayDialog.addButton(overlaydialog2, AppContext.getString(R.string.i18n_controlcenter_023), null, new ValueProvider((byte) 0), 6);
                this.controlCenter.activity.showPanel(overlaydialog2, null);
                return DeviceGuard.INSTANCE;
            case 13:
                this.controlCenter.infoExecutor.execute(new MediaSessionRunnable(this.controlCenter, (byte) 2));
                return DeviceGuard.INSTANCE;
            case 14:
                // Ids 14, 15 and the default send "previous", "toggle" and "next" through
                // TaskDispatcher2 on infoExecutor.
                this.controlCenter.infoExecutor.execute(new TaskDispatcher2("previous", this.controlCenter));
                return DeviceGuard.INSTANCE;
            case 15:
                this.controlCenter.infoExecutor.execute(new TaskDispatcher2("toggle", this.controlCenter));
                return DeviceGuard.INSTANCE;
            default:
                this.controlCenter.infoExecutor.execute(new TaskDispatcher2("next", this.controlCenter));
                return DeviceGuard.INSTANCE;
        }
    }
}
