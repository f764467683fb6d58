package unnamed;

public interface Listener {
    /**
     * Interface field, so it is implicitly public static final and created once.
     */
    SettingsImages DEFAULT = new SettingsImages((byte) 12);

    void onStart();

    void onStop();
}
