/*
 * Start/stop callback interface that also exposes a shared DEFAULT SettingsIconLoader built with
 * byte argument 12.
 */
package unnamed;

public interface Listener {
    SettingsIconLoader DEFAULT = new SettingsIconLoader((byte) 12);

    void onStart();

    void onStop();
}
