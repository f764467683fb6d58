/*
 * Wraps one of two deferred checks behind a common invoke(). Mode 0 reads the shutdown_on_power
 * preference of a KeeperService, and mode 1 runs a pending refresh on a DelayedRefresh. Each
 * constructor fixes the mode together with a matching target, and invoke casts the target by mode,
 * so the two must agree. Both branches first compare the captured id with a counter on the target
 * and do nothing when they differ, which lets a newer request supersede an older one.
 */
package unnamed;

import android.content.SharedPreferences;

import com.fenvevio.tvhome.KeeperService;

import java.util.Collection;

public final class DeferredAction implements DeferredAction2 {
    public final byte mode;
    public final int id;
    public final Object target;

    public DeferredAction(int id, DelayedRefresh target) {
        this.mode = (byte) 1;
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        boolean checkId;

        switch (this.mode) {
            case 0:
                checkId = false;
                KeeperService self = (KeeperService) this.target;
                int startId = this.id;
                // The preference is read only while destroyCount still equals the captured
                // startId; otherwise the result is false.
                if (self.destroyCount == startId) {
                    TvHomePrefs prefs = self.prefs;
                    if (prefs == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    SharedPreferences sp = prefs.prefs;
                    checkId = sp.getBoolean("shutdown_on_power", false);
                }
                return Boolean.valueOf(checkId);

            default:
                int id = this.id;
                DelayedRefresh host = (DelayedRefresh) this.target;
                // A generation mismatch means a newer refresh replaced this one, so nothing runs.
                if (id == host.generation) {
                    host.scheduled = false;

                    if (!((Boolean) host.readyCheck.invoke()).booleanValue()) {
                        return DeviceGuard.unitInstance;
                    }

                    if (((Boolean) host.blockedCheck.invoke()).booleanValue()) {
                        return DeviceGuard.unitInstance;
                    }

                    Collection appsList = (Collection) host.itemsSource.invoke();
                    // Appends extraItems to the current items, drops duplicates by passing them
                    // through a set, and hands the resulting list to the consumer.
                    host.consumer.invoke(CollectionUtils2.toList(CollectionUtils2.toSet(CollectionUtils2.plus(appsList, host.extraItems))));
                }

                return DeviceGuard.unitInstance;
        }
    }

    public DeferredAction(KeeperService keeperService, int startId) {
        this.mode = (byte) 0;
        this.target = keeperService;
        this.id = startId;
    }
}
