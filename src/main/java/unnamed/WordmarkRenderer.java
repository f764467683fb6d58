package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws the welcome wordmark scene (Assets) in its 640 x 360 design space: the sky, then each
 * stroke written up to the progress point of the whole writing length, and a letter's outline
 * filled in once all its strokes are written.
 */
public final class WordmarkRenderer {
    public static final int flags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    public static final float WIDTH = 640f;
    public static final float HEIGHT = 360f;

    public final Paint skyPaint = new Paint(flags);
    public final Paint strokePaint = new Paint(flags);
    public final Paint fillPaint = new Paint(flags);
    public final Path segment = new Path();
    public final RectF skyRect = new RectF(0f, 0f, WIDTH, HEIGHT);

    public WordmarkRenderer() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    /** Fills the canvas area width x height, scaled to cover it and centered. */
    public final void draw(Canvas canvas, Assets assets, float progress, int width, int height) {
        float scale = Math.max(width / WIDTH, height / HEIGHT);
        canvas.save();
        canvas.translate((width - WIDTH * scale) / 2f, (height - HEIGHT * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(assets.sky, null, skyRect, skyPaint);
        // cloudWidth is the writing length of all strokes, gaps included.
        float written = progress * assets.cloudWidth;
        for (Object letterItem : assets.letters) {
            WordmarkLetter letter = (WordmarkLetter) letterItem;
            boolean complete = true;
            for (Object strokeItem : letter.strokes) {
                WordmarkStroke stroke = (WordmarkStroke) strokeItem;
                float visible = Math.min(stroke.length, written - stroke.offset);
                if (visible < stroke.length) {
                    complete = false;
                }
                if (visible <= 0f) {
                    continue;
                }
                segment.reset();
                stroke.measure.getSegment(0f, visible, segment, true);
                strokePaint.setStrokeWidth(stroke.width);
                canvas.drawPath(segment, strokePaint);
            }
            if (complete) {
                canvas.drawPath(letter.path, fillPaint);
            }
        }
        canvas.restore();
    }
}
