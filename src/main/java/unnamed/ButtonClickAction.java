package unnamed;

/**
 * The two buttons of a ConfirmDialog. Kind 0 (cancel) runs the cancel action, if any, and closes
 * the dialog. Kind 1 (confirm) runs the confirm action and closes the dialog unless the action
 * answers Boolean.FALSE.
 */
public final class ButtonClickAction implements DeferredAction2 {
    public final ConfirmDialog dialog;
    public final byte kind;

    public ButtonClickAction(ConfirmDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ConfirmDialog dialog = this.dialog;
        if (this.kind == 0) {
            DeferredAction2 cancel = dialog.cancelAction;
            if (cancel != null) {
                cancel.invoke();
            }
            dialog.dismiss();
            return DeviceGuard.unitInstance;
        }
        if (!Boolean.FALSE.equals(dialog.confirmAction.invoke())) {
            dialog.dismiss();
        }
        return DeviceGuard.unitInstance;
    }
}
