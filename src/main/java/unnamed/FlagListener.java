package unnamed;

/**
 * Hears that an on/off setting of the player changed: 1 on, 0 off.
 */
public interface FlagListener {
    void onFlagChanged(int value);
}
