/*
 * Forwards player callbacks to one VideoWallpaper, acting only while the wallpaper's activeToken
 * is still the VideoPlayer captured at construction, so callbacks from a replaced player are
 * dropped. The size callback is the one exception: it always updates the aspect ratio. Playback
 * states arm or cancel the buffering timeout, or advance the playlist. The end callback reveals
 * the texture, and errors go to handlePlaybackError.
 */
package unnamed;

import android.os.Handler;

public final class AutoScrollListener implements ScrollListener {
    public final VideoWallpaper carousel;
    public final VideoPlayer token;

    public AutoScrollListener(VideoWallpaper surfaceTextureProbe, VideoPlayer carouselToken) {
        this.carousel = surfaceTextureProbe;
        this.token = carouselToken;
    }

    @Override // unnamed.ScrollListener
    public final void onScrollUpdate(ProgressEvent scrollEvent) {
        scrollEvent.getClass();
        int height = scrollEvent.height;
        VideoWallpaper surfaceTextureProbe = this.carousel;
        if (height > 0) {
            // Skipped when height is 0 to avoid dividing by zero. The previous ratio is then kept
            // but still reapplied below.
            surfaceTextureProbe.aspectRatio = (scrollEvent.width * scrollEvent.pixelRatio) / height;
        }
        surfaceTextureProbe.applyAspectRatio();
    }

    @Override // unnamed.ScrollListener
    public final void onAnimationEnd() {
        VideoWallpaper surfaceTextureProbe = this.carousel;
        if (surfaceTextureProbe.activeToken != this.token) {
            return;
        }
        // Cancels the buffering timeout and makes the texture fully opaque. It then runs the
        // first-frame runnable now, after removing any pending copy from both the handler and the
        // view, so it does not run a second time later.
        Handler handler = surfaceTextureProbe.handler;
        ActionRunnable actionRunnable = surfaceTextureProbe.bufferingTimeout;
        handler.removeCallbacks(actionRunnable);
        surfaceTextureProbe.textureView.setAlpha(1.0f);
        handler.removeCallbacks(surfaceTextureProbe.firstFrameRunnable);
        surfaceTextureProbe.textureView.removeCallbacks(surfaceTextureProbe.firstFrameRunnable);
        surfaceTextureProbe.firstFrameRunnable.run();
    }

    @Override // unnamed.ScrollListener
    public final void onStateChanged(int playbackState) {
        VideoWallpaper surfaceTextureProbe = this.carousel;
        ActionRunnable actionRunnable = surfaceTextureProbe.bufferingTimeout;
        Handler handler = surfaceTextureProbe.handler;
        if (surfaceTextureProbe.activeToken != this.token) {
            return;
        }
        // State 2 re-arms a 20-second buffering timeout: remove-then-post keeps at most one
        // pending. State 3 only cancels it.
        if (playbackState == 2) {
            handler.removeCallbacks(actionRunnable);
            handler.postDelayed(actionRunnable, 20000L);
        }
        if (playbackState == 3) {
            handler.removeCallbacks(actionRunnable);
        }
        // State 4 resets both counters and moves to the next playlist entry, wrapping after the
        // last one. For example, with 3 entries, index 2 becomes (2+1)%3 = 0.
        if (playbackState == 4) {
            surfaceTextureProbe.retryCount = 0;
            surfaceTextureProbe.currentIndex = (surfaceTextureProbe.currentIndex + 1) % surfaceTextureProbe.playlist.size();
            surfaceTextureProbe.errorCount = 0;
            surfaceTextureProbe.playCurrent();
        }
    }

    @Override // unnamed.ScrollListener
    public final void onPlayerChanged(FailureException error) {
        error.getClass();
        VideoWallpaper surfaceTextureProbe = this.carousel;
        if (surfaceTextureProbe.activeToken != this.token) {
            return;
        }
        surfaceTextureProbe.handlePlaybackError();
    }
}
