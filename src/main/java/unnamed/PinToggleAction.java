package unnamed;

/**
 * A row of the pin editor: pins the input as a home tile or unpins it, then shows the editor again
 * with the new marks until Done is chosen.
 */
public final class PinToggleAction implements DeferredAction2 {
    public final ControlCenter center;
    public final InputSource input;
    public final boolean pinned;

    public PinToggleAction(ControlCenter center, InputSource input, boolean pinned) {
        this.center = center;
        this.input = input;
        this.pinned = pinned;
    }

    @Override
    public final Object invoke() {
        center.activity.setInputPinned(input, !pinned);
        return new ControlCenterAction(center, (byte) 9).invoke();
    }
}
