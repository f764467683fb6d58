package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class gg implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] l = new int[]{
            12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8,
            12325, 0, 12327, 12344, 12339, 4, 12344
    };

    public final Handler f;
    public final int[] g;
    public EGLDisplay h;
    public EGLContext i;
    public EGLSurface j;
    public SurfaceTexture k;

    public gg(Handler handler) {
        this.f = handler;
        this.g = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The frame callback can arrive on any thread. Posting to f makes updateTexImage run on
        // the handler's thread.
        f.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture texture = k;
        if (texture != null) {
            try {
                // Exceptions from updateTexImage are dropped, so one failed frame does not end the
                // handler's looper.
                texture.updateTexImage();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
