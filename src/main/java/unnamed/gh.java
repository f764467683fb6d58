package unnamed;

public final class gh implements ResultCallback {
    public final PeriodRequest f;
    public final boolean g;

    public gh(PeriodRequest f, int g) {
        this.f = f;
        // Any nonzero g means true. invoke passes 1 or 0 to the listener.
        this.g = g != 0;
    }

    @Override
    public final void invoke(Object o) {
        FlagListener listener = (FlagListener) o;
        Timeline source = f.timeline;
        listener.onFlagChanged(g ? 1 : 0);
    }
}
