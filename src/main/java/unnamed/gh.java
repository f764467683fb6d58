package unnamed;

public final class gh implements rr {
    public final gz f;
    public final boolean g;

    public gh(gz f, int g) {
        this.f = f;
        // Any nonzero g means true. invoke passes 1 or 0 to listener.c.
        this.g = g != 0;
    }

    @Override
    public final void invoke(Object o) {
        rz listener = (rz) o;
        x90 source = f.a;
        listener.c(g ? 1 : 0);
    }
}
