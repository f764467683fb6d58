package unnamed;

/**
 * Takes the name typed into the folder name dialog: kind 0 renames the folder, kind 1 creates a
 * folder with that name for the app.
 */
public final class NameCallback implements Callback {
    public final TileActions actions;
    public final Object subject;
    public final byte kind;

    public NameCallback(TileActions actions, Object subject, byte kind) {
        this.actions = actions;
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object name) {
        if (this.kind == 0) {
            this.actions.rename((TileSpec) this.subject, name.toString());
        } else {
            this.actions.createFolder(name.toString(), (AppInfo) this.subject);
        }
        return DeviceGuard.unitInstance;
    }
}
