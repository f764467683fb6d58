package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The vertex mesh of a rounded glass rectangle for TintedBitmapRenderer. Points lie on a grid over
 * the shape; near the rounded edge each point gets a displacement towards the centre, which the
 * renderer applies per colour channel for the glass's refracted rim. Triangles whose corners all
 * sit still are "fill" triangles; the others are drawn per channel. The renderer caches its
 * texture coordinates in the mutable fields.
 */
public final class GlassShape {
    public final float width;
    public final float height;
    public final float radius;
    public final float[] points;
    public final float[] vertices;
    public final float[] displacements;
    public final short[] indices;
    public final short[] fillIndices;
    public final short[] channelIndices;
    public final Path clipPath;
    public final Path clearPath;
    public final float[][] textureCoords;
    public final float[] matrixValues = new float[9];

    // Renderer state: what the texture coordinates were last computed for.
    public int bitmapWidth = -1;
    public int bitmapHeight = -1;
    public int viewWidth = -1;
    public int viewHeight = -1;
    public Object focus;
    public boolean split;

    public GlassShape(float width, float height, float radius, boolean refract) {
        this.width = width;
        this.height = height;
        float r = Math.max(0.0f, Math.min(radius, Math.min(width, height) / 2.0f));
        this.radius = r;
        // About one column per 24 px, at least 4 by 2 cells.
        int columns = Math.max(4, Math.min(48, Math.round(width / 24.0f)));
        int rows = Math.max(2, Math.min(24, Math.round(height / 24.0f)));
        int count = (columns + 1) * (rows + 1);
        this.points = new float[count * 2];
        this.displacements = new float[count * 2];
        // The rim band is the corner radius wide (at least 12% of the short side); the shift at
        // the very edge is 2.5% of the short side.
        float band = Math.max(r, Math.min(width, height) * 0.12f);
        float strength = refract ? Math.min(width, height) * 0.025f : 0.0f;
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        int p = 0;
        for (int row = 0; row <= rows; row++) {
            float y = height * row / rows;
            for (int column = 0; column <= columns; column++) {
                float x = width * column / columns;
                points[p] = x;
                points[p + 1] = y;
                float edge = distanceToEdge(x, y, width, height, r);
                if (strength > 0.0f && band > 0.0f && edge < band) {
                    float t = 1.0f - edge / band;
                    float shift = strength * t * t;
                    float dx = cx - x;
                    float dy = cy - y;
                    float length = (float) Math.sqrt(dx * dx + dy * dy);
                    if (length > 0.0f) {
                        displacements[p] = dx / length * shift;
                        displacements[p + 1] = dy / length * shift;
                    }
                }
                p += 2;
            }
        }
        this.vertices = points.clone();
        this.textureCoords = new float[][]{points.clone(), points.clone(), points.clone()};
        int cells = columns * rows;
        short[] all = new short[cells * 6];
        short[] still = new short[cells * 6];
        short[] moving = new short[cells * 6];
        int a = 0;
        int s = 0;
        int m = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int topLeft = row * (columns + 1) + column;
                int topRight = topLeft + 1;
                int bottomLeft = topLeft + columns + 1;
                int bottomRight = bottomLeft + 1;
                short[] cell = {(short) topLeft, (short) bottomLeft, (short) topRight, (short) topRight, (short) bottomLeft, (short) bottomRight};
                boolean shifted = isShifted(topLeft) || isShifted(topRight) || isShifted(bottomLeft) || isShifted(bottomRight);
                for (short index : cell) {
                    all[a++] = index;
                    if (shifted) {
                        moving[m++] = index;
                    } else {
                        still[s++] = index;
                    }
                }
            }
        }
        this.indices = all;
        this.fillIndices = java.util.Arrays.copyOf(still, s);
        this.channelIndices = java.util.Arrays.copyOf(moving, m);
        Path clip = new Path();
        clip.addRoundRect(new RectF(0.0f, 0.0f, width, height), r, r, Path.Direction.CW);
        this.clipPath = clip;
        // Everything outside the rounded shape.
        Path clear = new Path(clip);
        clear.setFillType(Path.FillType.INVERSE_WINDING);
        this.clearPath = clear;
    }

    private boolean isShifted(int point) {
        return displacements[point * 2] != 0.0f || displacements[point * 2 + 1] != 0.0f;
    }

    /** Distance from (x, y) inside the rounded rectangle to its outline. */
    public static float distanceToEdge(float x, float y, float width, float height, float radius) {
        float cornerX = Math.min(Math.max(x, radius), width - radius);
        float cornerY = Math.min(Math.max(y, radius), height - radius);
        float dx = x - cornerX;
        float dy = y - cornerY;
        if (dx != 0.0f && dy != 0.0f) {
            return Math.max(0.0f, radius - (float) Math.sqrt(dx * dx + dy * dy));
        }
        return Math.min(Math.min(x, width - x), Math.min(y, height - y));
    }
}
