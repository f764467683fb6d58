package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * One letter of the welcome wordmark: a value read with it from wordmark.json, its filled outline
 * and the strokes (WordmarkStroke) that write it.
 */
public final class WordmarkLetter {
    public final float metric;
    public final Path path;
    public final List strokes;

    public WordmarkLetter(float metric, Path path, List strokes) {
        this.metric = metric;
        this.path = path;
        this.strokes = strokes;
    }
}
