package unnamed;

import android.view.Choreographer;

/**
 * The first frame drawn while the display is on and the window focused: marks the frame as seen
 * and checks readiness again for the same reason.
 */
public final class ReadinessFrameCallback implements Choreographer.FrameCallback {
    public final BootIntroController owner;
    public final String reason;

    public ReadinessFrameCallback(BootIntroController owner, String reason) {
        this.owner = owner;
        this.reason = reason;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        BootIntroController owner = this.owner;
        owner.callbackScheduled = false;
        if (owner.finished || owner.started) {
            return;
        }
        owner.frameSeen = true;
        owner.checkReadiness(this.reason);
    }
}
