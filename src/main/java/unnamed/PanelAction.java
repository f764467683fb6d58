package unnamed;

/**
 * A panel button's action that needs no activity. Kind 5 declines the photo-frame offer: it is
 * marked answered so it is not shown again.
 */
public final class PanelAction implements DeferredAction2 {
    public final byte kind;

    public PanelAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 5) {
            HttpUtils.putBoolPref(new TvHomePrefs(Session.appContext).prefs, "frame_offered", true);
        }
        return DeviceGuard.unitInstance;
    }
}
