/*
 * Runs off the main thread in one of two modes, set by the constructor used. Mode 0 renders one
 * blurred card bitmap per entry from a shared source bitmap and posts the surviving results back
 * through the owner's view. The other mode creates a shadow bitmap and posts it with its key. Both
 * skip work once the owner is destroyed, and mode 0 also drops work whose generation no longer
 * matches the owner's.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Renders blurred card bitmaps or a shadow bitmap off the main thread and posts the result back
 * to the owner's view.
 */
public final class ThumbnailTask implements Runnable {

  /**
   * 1 selects the shadow mode and 0 the card mode.
   */
  public final byte schemaVersionMask;
  public final BlurEffect owner;
  public final int generation;
  public final int targetWidth;
  public final Object payload;
  public final int targetHeight;
  public final Object source;

  /**
   * The shadow-mode constructor: payload is the drawable whose radius shapes the shadow, and
   * source is the key sent back with it.
   */
  public ThumbnailTask(BlurEffect owner, int generation, int targetWidth, GlassDrawable2 payload, int targetHeight, String source) {
    this.schemaVersionMask = 1;
    this.owner = owner;
    this.generation = generation;
    this.targetWidth = targetWidth;
    this.payload = payload;
    this.targetHeight = targetHeight;
    this.source = source;
  }

  @Override
  public final void run() {
    switch (this.schemaVersionMask) {
      case 0: {
        BlurEffect blurEffect = this.owner;
        int generation = this.generation;
        ArrayList entries = (ArrayList) this.payload;
        Bitmap bitmap = (Bitmap) this.source;
        int targetWidth = this.targetWidth;
        int targetHeight = this.targetHeight;
        // The check runs before any rendering and again before each entry, so stale work ends as
        // soon as a newer generation starts.
        if (!blurEffect.destroyed && generation == blurEffect.generation) {
          ArrayList results = new ArrayList<>();
          int count = entries.size();
          int index = 0;
          while (index < count) {
            Object element = entries.get(index);
            index++;
            FileZipEntry fileZipEntry = (FileZipEntry) element;
            // Stop as soon as the work is cancelled or superseded.
            if (blurEffect.destroyed || generation != blurEffect.generation) return;
            Object result;
            try {
              Rect bounds = fileZipEntry.bounds;
              float radius = fileZipEntry.cornerRadius;
              boolean light = fileZipEntry.drawable.light;
              // Light drawables get blur 0.12 and 0.8 for the next argument, and dark ones 0.18
              // and 0.94. The night flag comes from the view's current configuration.
              float blurAmount = light ? 0.12F : 0.18F;
              Bitmap card = DeviceGuard.renderCard(bitmap, targetWidth, targetHeight, bounds, radius,
                  blurAmount, light ? 0.8F : 0.94F, blurEffect.settings.isExtremeGlass(),
                  (blurEffect.view.getResources().getConfiguration().uiMode
                      & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
                  0F, false, 0F, 7200);
              card.prepareToDraw();
              GlassDrawable2 drawable = fileZipEntry.drawable;
              result = new KeyValue(drawable, card);
            } catch (Throwable e) {
              result = new ErrorResult(e);
            }
            if (result instanceof ErrorResult) {
              result = null;
            }
            KeyValue rendered = (KeyValue) result;
            if (rendered != null) {
              results.add(rendered);
            }
          }
          // Results reach the owner on the view's thread together with the generation they were
          // made for; failed entries are simply missing from the list.
          blurEffect.view.post(new DeferredTask(blurEffect, generation, results, (byte) 4));
        }
        return;
      }

      default: {
        BlurEffect blurEffect2 = this.owner;
        int generation2 = this.generation;
        int width = this.targetWidth;
        GlassDrawable2 zipEntryData = (GlassDrawable2) this.payload;
        int height = this.targetHeight;
        String key = (String) this.source;
        // Only destruction stops the shadow; no generation check applies in this mode.
        if (!blurEffect2.destroyed) {
          Bitmap shadow = DeviceGuard.createShadow(generation2, width, zipEntryData.radius, height,
              45, false);
          blurEffect2.view.post(new BackgroundTask(
              blurEffect2, key, shadow, zipEntryData, (byte) 4));
        }
        return;
      }
    }
  }

  /**
   * The card-mode constructor: payload is the list of entries and source is the bitmap every card
   * is rendered from.
   */
  public ThumbnailTask(BlurEffect owner, int generation, ArrayList payload, Bitmap source, int targetWidth, int targetHeight) {
    this.schemaVersionMask = 0;
    this.owner = owner;
    this.generation = generation;
    this.payload = payload;
    this.source = source;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
  }
}
