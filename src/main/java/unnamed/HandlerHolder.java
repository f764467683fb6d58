/*
 * Holds a mutable Handler and an Event for callbacks, both as public fields.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
   public Handler handler;

   public Event callbacks;
}
