package unnamed;

/**
 * Back on the UI thread after a media command. Kind 0 (previous, play/pause, next): when the
 * session took it, the now-playing info is read again shortly. Kind 1 (open the playing app): the
 * panel closes once the app opened, else the now-playing info is read again.
 */
public final class ToggleRunnable implements Runnable {
    public final boolean done;
    public final ControlCenter center;
    public final byte kind;

    public ToggleRunnable(boolean done, ControlCenter center, byte kind) {
        this.done = done;
        this.center = center;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1 && done) {
            center.hide();
        } else if (kind == 1 || done) {
            center.mediaWatcher.watch();
        }
    }
}
