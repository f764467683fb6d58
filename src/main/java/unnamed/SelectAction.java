package unnamed;

import java.util.Set;

/**
 * Click on an app row in an app picker: adds the package to the picked set or takes it out, and
 * hands the package and its new state to the page's onPick, which stores the set.
 */
public final class SelectAction implements Callback {
    public final Set selected;
    public final AppInfo app;
    public final Mapper onPick;
    public final byte kind;

    public SelectAction(Set selected, AppInfo app, Mapper onPick, byte kind) {
        this.selected = selected;
        this.app = app;
        this.onPick = onPick;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view) {
        String pkg = this.app.packageName;
        boolean picked = !this.selected.contains(pkg);
        if (picked) {
            this.selected.add(pkg);
        } else {
            this.selected.remove(pkg);
        }
        this.onPick.map(pkg, Boolean.valueOf(picked));
        return DeviceGuard.unitInstance;
    }
}
