package unnamed;

import android.graphics.PathMeasure;

/**
 * One pen stroke of the welcome wordmark: its measured path, pen width, and where it starts on
 * the wordmark's whole writing length.
 */
public final class WordmarkStroke {
    public final PathMeasure measure;
    public final float width;
    public final float offset;
    public final float length;

    public WordmarkStroke(PathMeasure measure, float width, float offset) {
        this.measure = measure;
        this.width = width;
        this.offset = offset;
        this.length = measure.getLength();
    }
}
