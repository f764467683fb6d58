package unnamed;

/**
 * Builder of a WindowInsetsCompat for one platform level; subclasses write into the platform
 * builder.
 */
public abstract class WindowInsetsBuilderBase {

    public abstract void setSystemWindowInsets(Insets insets);

    public abstract void setStableInsets(Insets insets);

    public abstract WindowInsetsCompat build();

    /** Runs before build. This base keeps no insets of its own, so it has nothing to apply. */
    public void applyPendingInsets() {
    }
}
