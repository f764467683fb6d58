package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Shows the boot cover's last picture over the home screen and zooms into its mark as progress
 * goes from 0 to 1: four times larger around the pivot and faded out at the end.
 */
public final class RevealOverlay extends View {
    public final BootIntroController owner;
    public final ImageResult target;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();
    public float progress;

    public RevealOverlay(BootIntroController owner, ImageResult target) {
        super(owner.context);
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ImageResult target = this.target;
        if (target == null || target.bitmap.isRecycled()) {
            return;
        }
        float p = this.progress;
        float scale = 1f + 3f * p;
        paint.setAlpha((int) (255 * (1f - p)));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.save();
        canvas.scale(scale, scale, target.pivotX, target.pivotY);
        canvas.drawBitmap(target.bitmap, null, rect, paint);
        canvas.restore();
    }
}
