/*
 * Receives new-frame notices from a SurfaceTexture and posts itself to a Handler, so run calls
 * updateTexImage on that handler's thread on whatever texture surfaceTexture holds at that moment.
 * EGL display, context and surface handles, a one-slot texture id array and a fixed EGL attribute
 * list are kept as public fields.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] EGL_CONFIG_ATTRIBUTES = new int[]{
            12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8,
            12325, 0, 12327, 12344, 12339, 4, 12344
    };

    public final Handler handler;
    public final int[] textureId;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public SurfaceTexture surfaceTexture;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.textureId = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The frame callback can arrive on any thread. Posting to handler makes updateTexImage run
        // on the handler's thread.
        handler.post(this);
    }

    @Override
    public final void run() {
        // Reading the field once keeps the null check and the call on the same object. A null
        // texture makes run do nothing.
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            try {
                texture.updateTexImage();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
