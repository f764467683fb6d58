package unnamed;

import java.util.Set;

/**
 * Value and check state of one app row in an app picker: kind 0 gives no value text, kind 1
 * whether the app's package is in the picked set.
 */
public final class ItemSelectAction implements DeferredAction2 {
    public final Set selected;
    public final AppInfo app;
    public final byte kind;

    public ItemSelectAction(Set selected, AppInfo app, byte kind) {
        this.selected = selected;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            return "";
        }
        return this.selected.contains(this.app.packageName);
    }
}
