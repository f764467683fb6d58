package unnamed;

import android.content.Context;

/**
 * Collects what a VideoPlayer is built from: its context, load control and media source factory.
 * Once built it takes no more changes.
 */
public final class PlayerBuilder {
    public final Context context;
    public ValueSupplier loadControl;
    public ValueSupplier mediaSourceFactory;
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
