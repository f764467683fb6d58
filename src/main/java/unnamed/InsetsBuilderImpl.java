/*
 * Builds window insets on a platform WindowInsets.Builder: each setter converts its Insets with
 * toPlatform and passes it on, and build() applies pending insets first, then wraps the result as
 * WindowInsetsCompat with override insets cleared.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl extends WindowInsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        this.builder = WindowInsetsHelper.newBuilder();
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        WindowInsetsHelper.setSystemWindowInsets(this.builder, insets.toPlatform());
    }

    @Override
    public void setStableInsets(Insets insets) {
        WindowInsetsHelper.setStableInsets(this.builder, insets.toPlatform());
    }

    @Override
    public WindowInsetsCompat build() {
        applyPendingInsets();
        WindowInsetsCompat s = WindowInsetsCompat.toCompat(this.builder.build(), null);
        s.impl.setOverrideInsets(null);
        return s;
    }
}
