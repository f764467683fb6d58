package unnamed;

/**
 * Tells one player listener that an on/off setting changed to the given value.
 */
public final class FlagChangedEvent implements ResultCallback {
    public final boolean value;

    public FlagChangedEvent(boolean value) {
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        ((FlagListener) listener).onFlagChanged(value ? 1 : 0);
    }
}
