package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video wallpaper's player. It plays one clip URL at a time with android.media.MediaPlayer on
 * the surface of a TextureView, loops it in repeat mode 1, tries a failed load again as often as
 * the source factory's retry policy allows, and tells its listeners the playback state (2
 * buffering, 3 ready, 4 ended), the video size, the first rendered frame and a lasting error.
 */
public final class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {
    public final Context context;
    public final LoadControl loadControl;
    public final MediaSourceFactory sourceFactory;
    public final List<ScrollListener> listeners = new CopyOnWriteArrayList<>();
    public final Looper looper = Looper.myLooper();
    public final Handler handler = new Handler(looper);
    public TextureView textureView;
    public Surface surface;
    /** A Surface this player made from the texture and releases when it is replaced. */
    public Surface ownedSurface;
    public int surfaceWidth;
    public int surfaceHeight;
    public int repeatMode;
    public boolean prepared;
    public boolean playWhenReady;
    public boolean ready;
    public String url;
    /** Failed loads of the current URL so far. */
    public int attempts;
    public MediaPlayer mediaPlayer;

    /** Follows the TextureView's surface: a new one goes to the player, a destroyed one is dropped. */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Surface created = new Surface(texture);
            setSurface(created);
            ownedSurface = created;
            onSurfaceSize(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            onSurfaceSize(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            setSurface(null);
            onSurfaceSize(0, 0);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    public VideoPlayer(PlayerBuilder builder) {
        this.context = builder.context;
        this.loadControl = (LoadControl) builder.loadControl.get();
        this.sourceFactory = (MediaSourceFactory) builder.mediaSourceFactory.get();
    }

    /** Throws when called off the thread that built the player. */
    public final void verifyThread() {
        if (Looper.myLooper() != this.looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Starts loading once a URL is set; with one set already, now. */
    public final void prepare() {
        this.prepared = true;
        if (this.url != null && this.mediaPlayer == null) {
            open();
        }
    }

    /** 0 plays the clip once and reports state 4 at its end; 1 loops it. */
    public final void setRepeatMode(int mode) {
        this.repeatMode = mode;
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setLooping(mode == 1);
        }
    }

    public final void setMediaItem(String url) {
        this.url = url;
        this.attempts = 0;
        if (this.prepared) {
            open();
        }
    }

    public final void play() {
        this.playWhenReady = true;
        MediaPlayer player = this.mediaPlayer;
        if (player != null && this.ready && !player.isPlaying()) {
            player.start();
        }
    }

    /** Detaches from the TextureView whose listener this player set. */
    public final void removeSurfaceCallbacks() {
        TextureView view = this.textureView;
        if (view != null) {
            if (view.getSurfaceTextureListener() == this.surfaceListener) {
                view.setSurfaceTextureListener(null);
            }
            this.textureView = null;
        }
    }

    public final void setSurface(Surface surface) {
        Surface owned = this.ownedSurface;
        if (owned != null && owned != surface) {
            owned.release();
            this.ownedSurface = null;
        }
        this.surface = surface;
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public final void onSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    public final void release() {
        removeSurfaceCallbacks();
        closePlayer();
        setSurface(null);
        this.listeners.clear();
        this.handler.removeCallbacksAndMessages(null);
        this.prepared = false;
    }

    /** A fresh MediaPlayer for the current URL; the previous one is released. */
    public final void open() {
        closePlayer();
        MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setLooping(this.repeatMode == 1);
        notifyState(2);
        try {
            this.sourceFactory.open(player, this.url);
            player.setSurface(this.surface);
            player.prepareAsync();
        } catch (Exception e) {
            // Reported like a player error, after the current call has returned.
            this.handler.post(() -> fail(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, e));
        }
    }

    public final void closePlayer() {
        MediaPlayer player = this.mediaPlayer;
        this.mediaPlayer = null;
        this.ready = false;
        if (player != null) {
            player.release();
        }
    }

    public final void notifyState(int state) {
        for (ScrollListener listener : this.listeners) {
            listener.onStateChanged(state);
        }
    }

    /** A load that failed is tried again while the retry policy allows; then the listeners hear. */
    public final void fail(MediaPlayer player, int what, int extra, Throwable cause) {
        if (player != this.mediaPlayer) {
            return;
        }
        RetryPolicy policy = this.sourceFactory.errorPolicy;
        if (policy != null && this.attempts < policy.retries) {
            this.attempts++;
            open();
            return;
        }
        closePlayer();
        VideoError error = new VideoError(this.url, what, extra, cause);
        for (ScrollListener listener : this.listeners) {
            listener.onPlayerChanged(error);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (player != this.mediaPlayer) {
            return;
        }
        this.ready = true;
        notifyState(3);
        if (this.playWhenReady) {
            player.start();
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        if (player != this.mediaPlayer) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            for (ScrollListener listener : this.listeners) {
                listener.onAnimationEnd();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            notifyState(2);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            notifyState(3);
        }
        return false;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        fail(player, what, extra, null);
        // Handled: MediaPlayer does not also report a completion.
        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // A looping clip (repeat mode 1) never completes; the end of any other is state 4.
        if (player == this.mediaPlayer) {
            notifyState(4);
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if (player != this.mediaPlayer) {
            return;
        }
        for (ScrollListener listener : this.listeners) {
            listener.onScrollUpdate(new ProgressEvent(width, height, 1.0f));
        }
    }
}
