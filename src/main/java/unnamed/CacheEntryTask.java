package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;

/**
 * Small callbacks of the settings screen and the control center, picked by kind:
 * 1 stores when the Sony TV was last asked for an auth cookie;
 * 4 takes a new ink style for a control-center channel item and redraws it;
 * 24 tells whether a cached settings background has the same key as the one being added;
 * 27 tells whether a glass card belongs to the given view or to a view inside it.
 */
public final class CacheEntryTask implements Callback {
    public final Object owner;
    public final byte kind;

    public CacheEntryTask(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 4: {
                ChannelItemView item = (ChannelItemView) this.owner;
                item.style = (ItemStyle) value;
                item.invalidate();
                return DeviceGuard.unitInstance;
            }
            case 24:
                return ((CachedBackground) value).key.equals(((CachedBackground) this.owner).key);
            case 1:
                // Time of the last Bravia registration attempt, 0 after a success (BraviaRpc session).
                ((SharedPreferences) this.owner).edit().putLong("bravia_auth_attempt", ((Number) value).longValue()).apply();
                return DeviceGuard.unitInstance;
            default: {
                View container = (View) this.owner;
                View view = ((GlassDrawable2) value).view;
                while (view != null) {
                    if (view == container) {
                        return Boolean.TRUE;
                    }
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
                return Boolean.FALSE;
            }
        }
    }
}
