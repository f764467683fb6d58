package unnamed;

import android.hardware.display.DisplayManager;
import android.os.SystemClock;

/**
 * Display 0 state changes for the boot cover below API 31: while it waits, each change re-checks
 * readiness; once the video plays, it pauses while the display is not on and resumes after.
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final BootIntroController owner;

    public DisplayChangeListener(BootIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        BootIntroController owner = this.owner;
        if (displayId != 0 || owner.finished) {
            return;
        }
        int state = owner.getDisplayState();
        if (state != owner.displayState || displayId != owner.lastDisplayId) {
            owner.displayState = state;
            owner.lastDisplayId = displayId;
            // A display change counts as progress for the stall watchdog.
            owner.lastProgressTime = SystemClock.elapsedRealtime();
        }
        if (!owner.started) {
            owner.checkReadiness("display");
        } else {
            // 2 is Display.STATE_ON.
            owner.setPlaybackPaused(state != 2);
        }
    }
}
