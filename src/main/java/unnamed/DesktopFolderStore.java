/*
 * Persists desktop folders in the "desktop_folders" SharedPreferences file. The folder list is one
 * JSON array string under "folders", where each entry has an id, a name and a members array.
 * Per-key folder states use a "keys" string set plus "original_<id>" and "applied_<id>" strings.
 * addMemberAcrossFolders is a read-modify-write: it calls loadFolders, rebuilds every TileSpec,
 * then calls saveFolders. Loading turns any parse failure into an empty list, while saving
 * rethrows failures unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DesktopFolderStore {
    public final SharedPreferences preferences;

    public DesktopFolderStore(Context ctx) {
        this.preferences = ctx.getSharedPreferences("desktop_folders", 0);
    }

    public final LinkedHashMap loadFolderStates() {
        SharedPreferences sp = this.preferences;
        // A missing "keys" set falls back to the shared empty set; the next line also turns a null
        // result into that set.
        Set keys = sp.getStringSet("keys", EmptySets.EMPTY);
        Set nonNullKeys = keys != null ? keys : EmptySets.EMPTY;
        int capacity = MapUtil.mapCapacity(CollectionUtils3.sizeOrDefault(nonNullKeys));
        // The map capacity is never below 16. Entries follow the iteration order of the stored
        // set.
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = nonNullKeys.iterator();
        while (it.hasNext()) {
            Object key = it.next();
            String id = (String) key;
            // A missing "original_" value stays null. A missing "applied_" value becomes "", so
            // requireNonNull only fails if the preferences return null despite that default.
            map.put(key, new FolderState(sp.getString("original_" + id, null), (String) Objects.requireNonNull(sp.getString("applied_" + id, ""))));
        }
        return map;
    }

    public final void addMemberAcrossFolders(String captureName, String toolName) {
        // Throws NullPointerException when captureName is null.
        captureName.getClass();
        List folders = loadFolders();
        ArrayList arrayList = new ArrayList(CollectionUtils3.sizeOrDefault(folders));
        Iterator it = folders.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            TileSpec tile = (TileSpec) next;
            // Each folder's members are rebuilt as minus(captureName) followed by plus of a
            // singleton captureName, but only for the folder whose id equals toolName. Every other
            // folder gets LayerTheme.EMPTY instead of the singleton.
            arrayList.add(TileSpec.copyWith(tile, null, CollectionUtils2.plus(CollectionUtils2.minus(tile.members, captureName), tile.id.equals(toolName) ? BitmapUtils.singleton(captureName) : LayerTheme.EMPTY), 3));
        }
        saveFolders(arrayList);
    }

    /**
     * Any Throwable while parsing discards the whole partial list, including malformed JSON, a
     * missing "id", "name" or "members" key, or a non-string member. The caller then gets
     * LayerTheme.EMPTY and cannot tell a failure from having no folders.
     */
    public final List loadFolders() {
        Object outcome;
        try {
            JSONArray arr = new JSONArray(this.preferences.getString("folders", "[]"));
            IntRange indices = MathUtils.rangeUntil(0, arr.length());
            ArrayList result = new ArrayList(CollectionUtils3.sizeOrDefault(indices));
            // The outcome is set before the loop, so it is returned only if no step below throws.
            outcome = result;
            Iterator it = indices.iterator();
            while (((IntIterator) it).hasNext) {
                JSONObject obj = arr.getJSONObject(((IntIterator) it).nextInt());
                JSONArray memArr = obj.getJSONArray("members");
                String id = obj.getString("id");
                id.getClass();
                String name = obj.getString("name");
                name.getClass();
                IntRange memIndices = MathUtils.rangeUntil(0, memArr.length());
                ArrayList memList = new ArrayList(CollectionUtils3.sizeOrDefault(memIndices));
                Iterator memIt = memIndices.iterator();
                while (((IntIterator) memIt).hasNext) {
                    memList.add(memArr.getString(((IntIterator) memIt).nextInt()));
                }
                // Members are copied and wrapped as unmodifiable, so a TileSpec does not share
                // memList.
                List members = CollectionUtils2.unmodifiable(CollectionUtils2.copy(memList));
                result.add(new TileSpec(id, name, members));
            }
        } catch (Throwable th) {
            outcome = new Failure(th);
        }
        return (List) (outcome instanceof Failure ? LayerTheme.EMPTY : outcome);
    }

    /**
     * Replaces the stored "folders" value with the given list. apply() writes asynchronously, and
     * a JSON failure escapes unchecked through rethrow.
     */
    public final void saveFolders(ArrayList folders) {
        try {
            JSONArray arr = new JSONArray();
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                TileSpec spec = (TileSpec) it.next();
                arr.put(new JSONObject().put("id", spec.id).put("name", spec.name).put("members", new JSONArray(spec.members)));
            }
            this.preferences.edit().putString("folders", arr.toString()).apply();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public DesktopFolderStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and the declared
        // return value is never produced.
        throw (T) thrown;
    }
}
