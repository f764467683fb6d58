package unnamed;

import android.content.ComponentName;

/**
 * One home tile: an app activity, a pinned TV input or a desktop folder. id is the tile's key
 * (the package, "package:activity", "input:"+uri or the folder id); packageName is that same key,
 * under which the saved order, hidden set, folders and recent list name the tile.
 */
public final class AppInfo {
    public final String id;
    public final String label;
    public final ComponentName component;
    public final boolean leanback;
    public final InputSource input;
    public final TileSpec tileSpec;
    public final String packageName;

    /**
     * mask marks the arguments left at their defaults: 8 leanback (false), 16 input and 32
     * tileSpec (null).
     */
    public AppInfo(String id, String label, ComponentName component, boolean leanback, InputSource input, TileSpec tileSpec, int mask) {
        this.id = id;
        this.label = label;
        this.component = component;
        this.leanback = (mask & 8) == 0 && leanback;
        this.input = (mask & 16) == 0 ? input : null;
        this.tileSpec = (mask & 32) == 0 ? tileSpec : null;
        this.packageName = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppInfo)) return false;
        AppInfo other = (AppInfo) obj;
        return id.equals(other.id) && label.equals(other.label) && component.equals(other.component)
                && leanback == other.leanback && StringUtils.areEqual(input, other.input)
                && StringUtils.areEqual(tileSpec, other.tileSpec);
    }

    @Override
    public int hashCode() {
        int result = ((id.hashCode() * 31 + label.hashCode()) * 31 + component.hashCode()) * 31 + (leanback ? 1 : 0);
        result = result * 31 + (input == null ? 0 : input.hashCode());
        return result * 31 + (tileSpec == null ? 0 : tileSpec.hashCode());
    }

    @Override
    public String toString() {
        return "AppInfo(id=" + id + ", label=" + label + ", component=" + component + ", leanback=" + leanback
                + ", input=" + input + ", tileSpec=" + tileSpec + ")";
    }
}
