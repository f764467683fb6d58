/*
 * Draws children normally on hardware-accelerated canvases. On a software canvas it skips the
 * children and, while the wallpaper's texture view is visible and a last frame exists, paints that
 * frame over the whole layout with the wallpaper's paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.fenvevio.tvhome.HomeActivity;

public final class FallbackDrawLayout extends FrameLayout {
   public final VideoWallpaper layerState;

   public FallbackDrawLayout(VideoWallpaper layerState, HomeActivity context) {
      super(context);
      this.layerState = layerState;
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      if (canvas.isHardwareAccelerated()) {
         super.dispatchDraw(canvas);
      } else {
         // Software canvas: draw the captured bitmap instead of the children
         VideoWallpaper layerState = this.layerState;
         if (layerState.textureView.getAlpha() > 0.0F) {
            Bitmap bitmap;
            if ((bitmap = layerState.lastFrame) != null) {
               // A null source rect scales the whole bitmap into the layout bounds; for example, a
               // 1920x1080 frame is squeezed into a 960x540 view.
               canvas.drawBitmap(bitmap, null, new Rect(0, 0, this.getWidth(), this.getHeight()), layerState.paint);
            }
         }

      }
   }
}
