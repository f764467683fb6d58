/*
 * Opens an asset as a file-descriptor-backed stream and hands result reports to an executor, with
 * a key chosen once from the device's SDK level. The constructor keeps the executor, error
 * handler, asset name and target file, and picks the key. openAsset turns a missing or compressed
 * asset into a null return, and tells the handler when the asset was compressed. postResult
 * bundles a code and a payload into a ReportTask and passes it to the executor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetCopier {
   public Chunk[] chunks;
   public final Executor executor;
   public final ItemCallback errorHandler;
   public final String assetName;
   public final byte[] sdkKey;
   public byte[] buffer;
   public final File targetFile;
   public boolean copying = false;

   public AssetCopier(AssetManager assetManager, Executor executor, ItemCallback errorHandler, String assetName, File targetFile) {
      this.executor = executor;
      this.errorHandler = errorHandler;
      this.assetName = assetName;
      this.targetFile = targetFile;
      int sdkInt = Build.VERSION.SDK_INT;
      // Levels 28–30 get Checks.keyLegacy and 31–34 get Checks.keyModern; any other level ends
      // with a null key. For example, level 35 skips the switch and level 27 hits the default.
      if (sdkInt <= 34) {
         switch (sdkInt) {
            case 28:
            case 29:
            case 30:
               this.sdkKey = Checks.keyLegacy;
               return;
            case 31:
            case 32:
            case 33:
            case 34:
               this.sdkKey = Checks.keyModern;
               return;
            default:
               break;
         }
      }
      this.sdkKey = null;
   }

   // Returns null when the asset cannot be opened; compressed assets are reported to the handler
   public final FileInputStream openAsset(AssetManager assetManager, String path) throws IOException {
      try {
         // openFd only works for assets stored uncompressed, so a compressed asset throws
         // FileNotFoundException here, and its message is checked below.
         return assetManager.openFd(path).createInputStream();
      } catch (FileNotFoundException e) {
         String message = e.getMessage();
         if (message != null && message.contains("compressed")) {
            errorHandler.onCompressedAsset();
         }
         return null;
      }
   }

   public final void postResult(int code, Serializable data) {
      // The caller never runs the task; when it runs depends on the executor supplied at
      // construction.
      ReportTask task = new ReportTask(this, code, data);
      executor.execute(task);
   }
}
