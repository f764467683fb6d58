package unnamed;

import com.fenvevio.tvhome.UpdateActivity;

/**
 * Buttons of an update card: 1 is the action button (acts on the card's state), 0 the "restart
 * install" button, which resets the update and queues it again after a fresh check.
 */
public final class CardActionListener implements DeferredAction2 {
    public final byte kind;
    public final UpdateActivity activity;
    public final PackageTarget target;

    public CardActionListener(UpdateActivity activity, PackageTarget target, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return new UpdateStepTask(activity, target, kind == 1 ? (byte) 1 : (byte) 0).invoke();
    }
}
