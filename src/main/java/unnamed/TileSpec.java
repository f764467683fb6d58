package unnamed;

import java.util.List;

/**
 * A desktop folder: its id, its shown name and the tile ids (packages) it holds, in order.
 * DesktopFolderStore keeps the list of them as JSON.
 */
public final class TileSpec {
    public final String id;
    public final String name;
    public final List members;

    public TileSpec(String id, String name, List members) {
        this.id = id;
        this.name = name;
        this.members = members;
    }

    /**
     * A copy of tile with a new name and members; mask bits 2 and 4 keep tile's own name and
     * members instead. The id always stays.
     */
    public static TileSpec copyWith(TileSpec tile, String name, List members, int mask) {
        return new TileSpec(tile.id, (mask & 2) != 0 ? tile.name : name, (mask & 4) != 0 ? tile.members : members);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TileSpec)) return false;
        TileSpec other = (TileSpec) obj;
        return id.equals(other.id) && name.equals(other.name) && members.equals(other.members);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + name.hashCode()) * 31 + members.hashCode();
    }

    @Override
    public String toString() {
        return "TileSpec(id=" + id + ", name=" + name + ", members=" + members + ")";
    }
}
