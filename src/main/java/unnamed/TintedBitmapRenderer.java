/*
 * Draws a bitmap through a triangle mesh so that each mesh point samples the bitmap at its own
 * position in the root view, optionally pushed along a per-point displacement. In split mode the
 * red, green and blue channels are drawn separately with opposite displacements and added
 * together, which separates the colours at the edges. Texture coordinates are cached on the mesh
 * and recomputed only when the view transform, the sizes, the focus region or the split mode
 * change. Per-channel versions of a caller's colour filter are cached by filter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewParent;

import java.util.Arrays;

public final class TintedBitmapRenderer {
    public final View rootView;
    /**
     * Bitmap size in pixels, used for fit-to-root scaling and in the mesh cache check.
     */
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final Paint bitmapPaint;
    public final FocusRegion lensFocus;
    public final Matrix matrix;
    public final float[] matrixValues;
    /**
     * Default per-channel filters used in split mode when the caller gives no colour filter.
     */
    public final ColorMatrixColorFilter[] channelFilters;
    public final Paint layerPaint;
    public final PorterDuffXfermode addMode;
    public final PorterDuffXfermode srcMode;
    public final Paint clearPaint;
    /**
     * Keyed by the caller's colour filter object; each value holds that filter's three
     * single-channel variants.
     */
    public final LruMap filterCache;

    public TintedBitmapRenderer(View view, Bitmap bitmap, FocusRegion lensFocus) {
        view.getClass();
        bitmap.getClass();
        this.rootView = view;
        this.lensFocus = lensFocus;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        // Flags 3 turn on anti-aliasing and bitmap filtering; the clamped shader repeats edge
        // pixels for coordinates outside the bitmap.
        Paint paint = new Paint(3);
        paint.setShader(bitmapShader);
        this.bitmapPaint = paint;
        this.channelFilters = new ColorMatrixColorFilter[]{HomeHelpers.scaleChannels(1.0f, 0.0f, 0.0f), HomeHelpers.scaleChannels(0.0f, 1.0f, 0.0f), HomeHelpers.scaleChannels(0.0f, 0.0f, 1.0f)};
        this.layerPaint = new Paint(3);
        this.addMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
        this.srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        // Anti-aliased paint whose CLEAR mode erases the path it fills, used to cut shapes out of
        // the translucent split layer.
        Paint paint2 = new Paint(1);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint2;
        this.filterCache = new LruMap(16, 0.75f, true);
    }

    /**
     * alpha runs from 0 to 255 and colorMatrixColorFilter may be null. The mesh's textureCoords
     * must have three entries, each at least as long as points, and so must displacements.
     */
    public final void draw(Canvas canvas, View view, GlassShape mesh, int alpha, ColorMatrixColorFilter colorMatrixColorFilter, boolean splitChannels) {
        float scale;
        view.getClass();
        mesh.getClass();
        short[] fillIndices = mesh.fillIndices;
        short[] indices = mesh.indices;
        float[] vertices = mesh.vertices;
        Path clipPath = mesh.clipPath;
        float[] lastMatrix = mesh.matrixValues;
        float[] points = mesh.points;
        int channel = 0;
        float[][] textureCoords = mesh.textureCoords;
        Matrix viewMatrix = this.matrix;
        viewMatrix.reset();
        // Accumulate the transform from the given view up to the root view.
        View current = view;
        View root;
        while (true) {
            root = this.rootView;
            if (current == root) {
                break;
            }
            // Each step applies the view's own transform first and then its offset inside the
            // parent minus the parent's scroll, so the matrix maps this view's coordinates to the
            // root's; the walk also stops at a parent that is not a View.
            viewMatrix.postConcat(current.getMatrix());
            ViewParent parent = current.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            if (parentView == null) {
                break;
            }
            viewMatrix.postTranslate(current.getLeft() - parentView.getScrollX(), current.getTop() - parentView.getScrollY());
            current = parentView;
        }
        FocusRegion focus = this.lensFocus;
        boolean fitToRoot = focus == null;
        int height = this.bitmapHeight;
        int width = this.bitmapWidth;
        if (!fitToRoot) {
            scale = 1.0f;
        } else {
            // With no focus region the bitmap is scaled to cover the root and centered: a 540x1080
            // bitmap in a 1080x1920 root gets scale max(2.0, 1.78) = 2.0 and offsets 0 and (1920 -
            // 2160) / 2 = -120.
            scale = Math.max(((float) root.getWidth()) / ((float) width), ((float) root.getHeight()) / ((float) height));
        }
        float offsetX = !fitToRoot ? 0.0f : (((float) root.getWidth()) - (((float) width) * scale)) / 2.0f;
        float offsetY = !fitToRoot ? 0.0f : (((float) root.getHeight()) - (((float) height) * scale)) / 2.0f;
        // Without split only pass 1, the undisplaced one, is computed; with split, passes 0 to 2
        // are computed.
        int pass = !splitChannels ? 1 : 0;
        int lastPass = !splitChannels ? 1 : 2;
        float[] values = this.matrixValues;
        viewMatrix.getValues(values);
        // Any change in the transform, the bitmap or root size, the focus region or the split flag
        // invalidates the cached coordinates, and the new values are then recorded on the mesh.
        if (!Arrays.equals(values, lastMatrix) || mesh.bitmapWidth != width || mesh.bitmapHeight != height || mesh.viewWidth != root.getWidth() || mesh.viewHeight != root.getHeight() || !StringUtils.areEqual(mesh.focus, focus) || mesh.split != splitChannels) {
            lastMatrix.getClass();
            System.arraycopy(values, 0, lastMatrix, 0, values.length);
            mesh.bitmapWidth = width;
            mesh.bitmapHeight = height;
            mesh.viewWidth = root.getWidth();
            mesh.viewHeight = root.getHeight();
            mesh.focus = focus;
            mesh.split = splitChannels;
            // Recompute the texture coordinates of each pass, shifted along the displacements.
            if (pass <= lastPass) {
                while (true) {
                    // Pass 0 adds the displacement, pass 1 ignores it and pass 2 subtracts it.
                    float direction = pass == 0 ? 1.0f : pass != 2 ? 0.0f : -1.0f;
                    float[] coords = textureCoords[pass];
                    // points holds x,y pairs; the loops visit each even index up to the returned
                    // bound, and a negative bound skips them.
                    int lastPoint = MediaUtils.alignToStep(0, points.length - 1, 2);
                    if (lastPoint >= 0) {
                        int point = 0;
                        while (true) {
                            float x = points[point];
                            float[] displacements = mesh.displacements;
                            coords[point] = (displacements[point] * direction) + x;
                            int next = point + 1;
                            coords[next] = (displacements[next] * direction) + points[next];
                            if (point == lastPoint) {
                                break;
                            } else {
                                point += 2;
                            }
                        }
                    }
                    // Displaced points go from view to root coordinates and then into bitmap
                    // pixels: with a focus region by subtracting its left and top and multiplying
                    // by its scale, otherwise by undoing the fit offset and scale. So root (540,
                    // 0) becomes bitmap (270, 60) in the example above.
                    viewMatrix.mapPoints(coords);
                    int lastMapped = MediaUtils.alignToStep(0, points.length - 1, 2);
                    if (lastMapped >= 0) {
                        int point = 0;
                        while (true) {
                            float x = coords[point];
                            int next = point + 1;
                            float y = coords[next];
                            if (focus == null) {
                                coords[point] = (x - offsetX) / scale;
                                coords[next] = (y - offsetY) / scale;
                            } else {
                                coords[point] = (x - focus.left) * focus.scale;
                                coords[next] = (y - focus.top) * focus.scale;
                            }
                            if (point == lastMapped) {
                                break;
                            } else {
                                point += 2;
                            }
                        }
                    }
                    if (pass == lastPass) {
                        break;
                    }
                    pass++;
                }
            }
        }
        Paint paint = this.bitmapPaint;
        PorterDuffXfermode addXfermode = this.addMode;
        // A single pass draws the undisplaced coordinates clipped to the clip path; the filter is
        // cleared afterwards because the paint is shared between calls.
        if (!splitChannels) {
            paint.setAlpha(alpha);
            paint.setColorFilter(colorMatrixColorFilter);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, textureCoords[1], 0, null, 0, indices, 0, indices.length, paint);
            canvas.restoreToCount(save);
            paint.setColorFilter(null);
            return;
        }
        ColorMatrixColorFilter[] filters = this.channelFilters;
        if (colorMatrixColorFilter != null) {
            LruMap cache = this.filterCache;
            ColorMatrixColorFilter[] cachedFilters = (ColorMatrixColorFilter[]) cache.get(colorMatrixColorFilter);
            if (cachedFilters == null) {
                // Split the filter into one filter per color channel, keeping only that channel's row.
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrixColorFilter.getColorMatrix(colorMatrix);
                ColorMatrixColorFilter[] splitFilters = {null, null, null};
                // Each variant zeroes the other two colour rows of the 4x5 matrix and keeps the
                // alpha row, so the green variant zeroes entries 0-4 and 10-14.
                for (int kept = 0; kept < 3; kept++) {
                    float[] array = colorMatrix.getArray();
                    array.getClass();
                    float[] rows = Arrays.copyOf(array, array.length);
                    for (int row = 0; row < 3; row++) {
                        if (row != kept) {
                            for (int column = 0; column < 5; column++) {
                                rows[(row * 5) + column] = 0.0f;
                            }
                        }
                    }
                    splitFilters[kept] = new ColorMatrixColorFilter(rows);
                }
                cache.put(colorMatrixColorFilter, splitFilters);
                filters = splitFilters;
            } else {
                filters = cachedFilters;
            }
        }
        // Opaque case: any fill triangles are drawn clipped with the full filter. The channel
        // triangles follow, with SRC for red, which replaces what is below, and ADD for green and
        // blue, which sums them into the result.
        if (alpha == 255) {
            int save2 = canvas.save();
            canvas.clipPath(clipPath);
            paint.setAlpha(255);
            if (fillIndices.length != 0) {
                paint.setColorFilter(colorMatrixColorFilter);
                canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, textureCoords[1], 0, null, 0, fillIndices, 0, fillIndices.length, paint);
            }
            for (int pass2 = 0; pass2 < 3; pass2++) {
                paint.setColorFilter(filters[pass2]);
                paint.setXfermode(pass2 == 0 ? this.srcMode : addXfermode);
                Canvas.VertexMode vertexMode = Canvas.VertexMode.TRIANGLES;
                int length = vertices.length;
                float[] coords = textureCoords[pass2];
                short[] channelIndices = mesh.channelIndices;
                canvas.drawVertices(vertexMode, length, vertices, 0, coords, 0, null, 0, channelIndices, 0, channelIndices.length, paint);
            }
            paint.setXfermode(null);
            paint.setColorFilter(null);
            canvas.restoreToCount(save2);
            return;
        }
        // Translucent case: the channels are added together inside a layer, so layerPaint's alpha
        // is applied once to the combined image when the layer is restored, not to each channel.
        Paint layer = this.layerPaint;
        layer.setAlpha(alpha);
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), layer);
        paint.setXfermode(addXfermode);
        while (channel < 3) {
            paint.setColorFilter(filters[channel]);
            paint.setAlpha(255);
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, textureCoords[channel], 0, null, 0, indices, 0, indices.length, paint);
            channel++;
        }
        paint.setXfermode(null);
        paint.setColorFilter(null);
        // Erasing clearPath inside the layer removes those pixels before the layer is composited.
        Path clearPath = mesh.clearPath;
        Paint clear = this.clearPaint;
        canvas.drawPath(clearPath, clear);
        canvas.restoreToCount(saveLayer);
    }
}
