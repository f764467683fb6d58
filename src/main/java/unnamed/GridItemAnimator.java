package unnamed;

/**
 * Animates changes of a RecyclerList's items; changeDuration is the length of a change in ms.
 */
public class GridItemAnimator {
    public long changeDuration = 250L;
    public RecyclerList list;
}
