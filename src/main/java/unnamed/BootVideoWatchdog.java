/*
 * A Runnable that runs one boot-intro controller step, chosen by the action byte given at
 * construction, so one class backs several posted callbacks. Action 0 clears capture state and may
 * fade out; 1 and 2 reveal; 3 starts the intro; 4 is a stall watchdog that either re-posts the
 * controller's stallWatchdog or finishes; 5 and 6 run readiness checks with different reasons; 7
 * retargets the video player once when no frame has appeared. Any other value finishes the intro.
 * All state read and changed lives on the owning controller.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.TextureView;

import java.io.File;

public final class BootVideoWatchdog implements Runnable {
    /**
     * Selects the branch in run(); values outside 0 to 7 make run() finish the intro.
     */
    public final byte action;

    public final BootIntroController owner;

    public BootVideoWatchdog(BootIntroController owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch ((byte) this.action) {
            // Clears the pending reveal target and capture flag and requests zoom; the fade-out
            // runs only if a reveal is in progress.
            case 0:
                this.owner.revealTarget = null;
                this.owner.captureStarted = false;
                this.owner.zoomRequested = true;
                if (this.owner.revealing) {
                    this.owner.fadeOut();
                    return;
                }
                return;
            case 1:
            case 2:
                this.owner.reveal();
                return;
            case 3:
                if (!this.owner.finished) {
                    this.owner.startIntro();
                    return;
                }
                return;
            case 4:
                // The watchdog extends only while the intro is unfinished, waiting on readiness,
                // not started, the display is not ON, and under 45 s have passed since the last
                // progress; otherwise it forces finish. For example, 50 s without progress
                // finishes even with the display off.
                if (!this.owner.finished && this.owner.readinessWait && !this.owner.started
                        && owner.getDisplayState() != Display.STATE_ON
                        && SystemClock.elapsedRealtime() - owner.lastProgressTime < 45000L) {
                    int displayState = owner.getDisplayState();
                    String stateName;
                    // Maps Display.STATE_* values to names for the log; any other value becomes
                    // "STATE_" plus the number via HttpUtils.appendInt.
                    switch (displayState) {
                        case 0:
                            stateName = "UNKNOWN";
                            break;
                        case 1:
                            stateName = "OFF";
                            break;
                        case 2:
                            stateName = "ON";
                            break;
                        case 3:
                            stateName = "DOZE";
                            break;
                        case 4:
                            stateName = "DOZE_SUSPEND";
                            break;
                        case 5:
                            stateName = "VR";
                            break;
                        case 6:
                            stateName = "ON_SUSPEND";
                            break;
                        default:
                            stateName = HttpUtils.appendInt(displayState, "STATE_");
                            break;
                    }
                    HttpUtils.logInfo("watchdog extended display=".concat(stateName), " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
                    // Checks again in 5 s, so the 45 s limit is tested in 5 s steps.
                    owner.handler.postDelayed(owner.stallWatchdog, 5000L);
                } else {
                    owner.finish();
                }
                return;
            case 5:
                owner.checkReadiness("settle");
                return;
            case 6:
                owner.checkReadiness("give-up");
                return;
            case 7:
                // Acts only below SDK 31, with a live player and an intro file.
                if (!owner.finished && owner.mediaPlayer != null && Build.VERSION.SDK_INT < 31) {
                    File file = owner.introFile;
                    if (file != null) {
                        SurfaceTexture texture = null;
                        TextureView textureView = owner.textureView;
                        if (textureView != null) {
                            texture = textureView.getSurfaceTexture();
                        }
                        if (texture != null) {
                            // Retarget the player to the surface once when no frame has appeared.
                            int retargets = owner.retargetCount;
                            // retargetCount caps retargeting at one; a later missing-frame run, or
                            // one without a surface texture, only logs.
                            if (retargets < 1) {
                                owner.retargetCount = retargets + 1;
                                Log.i("TigrisBoot", "video frame missing; retarget t=" + SystemClock.elapsedRealtime());
                                owner.onSurfaceAvailable(file, texture);
                                return;
                            }
                        }
                        Log.i("TigrisBoot", "video frame missing t=" + SystemClock.elapsedRealtime());
                    }
                }
                return;
            default:
                owner.finish();
                return;
        }
    }
}
