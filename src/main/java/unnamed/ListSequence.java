package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * Small lambdas over one object, picked by kind. Kinds 0 and 1: the values of the List items as a
 * sequence. Kind 3: the boot intro's zoom reveal has ended, so the intro finishes. Kind 8: a
 * focus-scale step of a tile card, which redraws the card. Kind 9: when the Sony TV was last asked
 * for an auth cookie.
 */
public final class ListSequence implements ItemSequence, DeferredAction2 {
    public final Object items;
    public final byte kind;

    public ListSequence(Object items, byte kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return ((List) this.items).iterator();
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 9:
                // When the Sony TV was last asked for an auth cookie (CacheEntryTask 1 stores it).
                return ((SharedPreferences) this.items).getLong("bravia_auth_attempt", 0L);
            case 3:
                ((BootIntroController) this.items).finish();
                break;
            default:
                ((View) this.items).invalidate();
                break;
        }
        return Unit.INSTANCE;
    }
}
