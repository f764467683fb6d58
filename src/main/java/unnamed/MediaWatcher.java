package unnamed;

/**
 * Reads the now-playing info again a moment after a media command, once the playing app has
 * updated its session.
 */
public final class MediaWatcher implements Runnable {
    public final ControlCenter center;

    public MediaWatcher(ControlCenter center) {
        this.center = center;
    }

    public final void watch() {
        center.rootLayout.removeCallbacks(this);
        center.rootLayout.postDelayed(this, 600L);
    }

    public final void stop() {
        center.rootLayout.removeCallbacks(this);
    }

    @Override
    public final void run() {
        ControlCenter center = this.center;
        if (center.visible && !center.destroyed) {
            center.infoExecutor.execute(new MediaSessionRunnable(center, (byte) 0));
        }
    }
}
