package unnamed;

/**
 * The pages of the settings screen. SettingsActivity.showPage switches on the ordinal, so the
 * order of the constants is fixed. Only restorable pages are saved in the instance state; the app
 * pickers are rebuilt from their parent page instead.
 */
public enum HomeMode {
    MAIN(true),
    HOME(true),
    APPEARANCE(true),
    WALLPAPER(true),
    SAVER(true),
    WIDGETS(true),
    INTRO(true),
    APPS(true),
    POWER(true),
    SYSTEM(true),
    CLOCK(true),
    KEEP(false),
    HIDDEN(false),
    REMOVED(false),
    SHELF_APP(false);

    public final boolean restorable;

    HomeMode(boolean restorable) {
        this.restorable = restorable;
    }
}
