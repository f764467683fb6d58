/*
 * Builds a Handler bound to the given looper and callback and wraps it in a HandlerWrapper;
 * INSTANCE is the shared factory.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
