package unnamed;

/**
 * The stored state of one desktop folder key: its original value (null when none was kept) and
 * the value applied now.
 */
public final class FolderState {
    public final String original;
    public final String applied;

    public FolderState(String original, String applied) {
        this.original = original;
        this.applied = applied;
    }
}
