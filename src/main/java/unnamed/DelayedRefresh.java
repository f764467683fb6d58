package unnamed;

import java.util.Collection;

/**
 * State of a refresh that DeferredAction mode 1 runs later: it hands the items plus extraItems to
 * consumer once readyCheck passes and blockedCheck does not, unless a newer generation was
 * scheduled meanwhile.
 */
public final class DelayedRefresh {
    public int generation;
    public boolean scheduled;
    public DeferredAction2 readyCheck;
    public DeferredAction2 blockedCheck;
    public DeferredAction2 itemsSource;
    public Callback consumer;
    public Collection extraItems;
}
