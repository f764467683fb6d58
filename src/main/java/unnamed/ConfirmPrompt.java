/*
 * Each invocation builds a fresh OverlayDialog on the control center's root layout and shows it as
 * a panel. OK is bound to the stored action, and Cancel to a ValueProvider of kind 1.
 */
package unnamed;

/**
 * Asks before a control-center action (power off, restart): a dialog with the question, OK runs
 * the action, Cancel does nothing.
 */
public final class ConfirmPrompt implements DeferredAction2 {
    public final ControlCenter center;
    public final String title;
    public final String message;
    public final DeferredAction2 action;

    public ConfirmPrompt(ControlCenter center, String title, String message, DeferredAction2 action) {
        this.center = center;
        this.title = title;
        this.message = message;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        OverlayDialog dialog = new OverlayDialog(center.rootLayout);
        dialog.titleView.setText(title);
        dialog.setMessage(message);
        // The action object itself is handed to the button, so it runs only if OK is pressed,
        // never when the prompt is shown.
        OverlayDialog.addButton(dialog, center.context.getString(android.R.string.ok), null, action, 6);
        OverlayDialog.addButton(dialog, center.context.getString(android.R.string.cancel), null, new ValueProvider((byte) 1), 6);
        center.activity.showPanel(dialog, null);
        return DeviceGuard.INSTANCE;
    }
}
