/*
 * Deferred action that, when invoked, calls startMove on the held HomeActivity with the stored
 * index and returns Kotlin's Unit.
 */
package unnamed;

import com.fenvevio.tvhome.HomeActivity;

import kotlin.Unit;

public final class HomeActivityTask
implements DeferredAction2
{
    public final HomeActivity activity;
    public final int index;
    public final byte kind;

    @Override
    public final Object invoke()
    {
        Unit unit = Unit.INSTANCE;
        byte kind = this.kind;
        int kp = index;
        HomeActivity activity = this.activity;
        // The kind 0 branch and the path after the switch do the same thing, so kind does not
        // change the outcome.
        switch (kind) {
            case 0: 
                int n = HomeActivity.STABLE;
                activity.startMove(kp);
                return unit;
        }
        int n = HomeActivity.STABLE;
        activity.startMove(kp);
        return unit;
    }

    public HomeActivityTask(HomeActivity activity, int n, byte by) 
    {
        kind = by;
        this.activity = activity;
        index = n;
    }

}
