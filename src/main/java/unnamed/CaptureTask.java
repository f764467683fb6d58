package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvevio.tvhome.R;

/**
 * The "wordmark" intro without a video: draws the app's wordmark (its name, white on black) at the
 * cover's size off the main thread, then hands it to the reveal chain (ViewFadeTask 1: fade in,
 * hold, zoom out of it into the home screen).
 */
public final class CaptureTask implements Runnable {
    public final BootIntroController owner;
    public final int width;
    public final int height;

    public CaptureTask(BootIntroController owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setLetterSpacing(0.08f);
        paint.setTextSize(this.height * 0.12f);
        String name = this.owner.context.getString(R.string.app_name);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float centerX = this.width / 2f;
        float centerY = this.height / 2f;
        canvas.drawText(name, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        this.owner.handler.post(new ViewFadeTask(this.owner, new ImageResult(centerX, centerY, bitmap), (byte) 1));
    }
}
