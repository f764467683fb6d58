/*
 * Runs one of two queries, chosen by the mode byte, and returns the answer boxed as an Object.
 * Mode 0 lists the enabled accessibility services as normalized component strings. Any other mode
 * reports whether the guard preference is on and WRITE_SECURE_SETTINGS is granted.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccessibilityServiceQuery implements DeferredAction2 {
    public final byte mode;
    public final Context context;

    public AccessibilityServiceQuery(Context context, byte b) {
        this.mode = b;
        this.context = context;
    }

    @Override // unnamed.DeferredAction2
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                String string = Settings.Secure.getString(this.context.getContentResolver(), "enabled_accessibility_services");
                // A missing setting becomes an empty string, which is split on ':'; blank pieces
                // are dropped in the loop below.
                Iterable entries = StringUtils2.split(string == null ? "" : string, new char[]{':'}, 6);
                ArrayList arrayList = new ArrayList();
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!StringUtils2.isBlank((String) next)) {
                        arrayList.add(next);
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (true) {
                    while (it2.hasNext()) {
                        // Each entry is round-tripped through ComponentName, so "a.b/.Svc" comes
                        // out as "a.b/a.b.Svc". Entries that fail to parse are skipped.
                        ComponentName unflattenFromString = ComponentName.unflattenFromString((String) it2.next());
                        String flattenToString = unflattenFromString != null ? unflattenFromString.flattenToString() : null;
                        if (flattenToString != null) {
                            arrayList2.add(flattenToString);
                        }
                    }
                    return arrayList2;
                }
            default:
                // 0 is PERMISSION_GRANTED; the permission is only checked when guard is on.
                return Boolean.valueOf(new TvHomePrefs(this.context).isGuard() && this.context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == 0);
        }
    }
}
