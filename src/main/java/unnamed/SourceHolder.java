package unnamed;

import java.util.ArrayList;

/**
 * One source of the playlist queue: the source, its uid, the index of its first window in the
 * combined timeline, the ids of its periods in use, and whether it was removed.
 */
public final class SourceHolder {
    public final MaskingSource source;
    public final Object uid = new Object();
    public final ArrayList activeIds = new ArrayList();
    public int firstIndex;
    public boolean removed;

    public SourceHolder(MaskingSource source) {
        this.source = source;
    }
}
