package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a wallpaper cache folder newest first: kind 10 (daily, named by date) by name, kind 11
 * (other sources) by modification time.
 */
public final class EntryComparator implements Comparator<File> {
    public final byte kind;

    public EntryComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        if (this.kind == 10) {
            return b.getName().compareTo(a.getName());
        }
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
