package unnamed;

public final class FlagChangeNotifier implements ResultCallback {
    public final PeriodRequest request;
    public final boolean flag;

    public FlagChangeNotifier(PeriodRequest request, int flag) {
        this.request = request;
        // Any nonzero flag means true. invoke passes 1 or 0 to the listener.
        this.flag = flag != 0;
    }

    @Override
    public final void invoke(Object o) {
        FlagListener listener = (FlagListener) o;
        listener.onFlagChanged(flag ? 1 : 0);
    }
}
