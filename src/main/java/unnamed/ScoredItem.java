package unnamed;

/**
 * An item with the score it was given; a higher score is preferred.
 */
public final class ScoredItem {
    public final Object item;
    public final int score;

    public ScoredItem(Object item, int score) {
        this.item = item;
        this.score = score;
    }
}
