/*
 * Runs one ControlCenter task chosen by kind. Cases 0, 2, 4 and 5 first read data such as system
 * control state, media session details, session or cleanup results. They then pass the result to
 * rootLayout.post inside StateUpdate, ToggleRunnable or TaskDispatcher2, so the view changes run
 * from the view's message queue rather than here. Cases 1 and 3 and the default act on
 * ControlCenter directly.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import java.util.List;

public final class MediaSessionRunnable implements Runnable {
    public final byte kind;
    public final ControlCenter player;

    public MediaSessionRunnable(ControlCenter controlCenter, byte b) {
        this.kind = b;
        this.player = controlCenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Snapshots brightness and volume info, inputs, playing URI and a formatted
                // summary. NowPlayingInfo is built only when an active MediaController is found;
                // otherwise null is posted in its place.
                ControlCenter controlCenter = this.player;
                InputEventHub eventBus = controlCenter.wallpaperLoader;
                FocusRequest currentRequest = eventBus.controls.getBrightnessInfo();
                FocusRequest pendingRequest = eventBus.controls.getVolumeInfo();
                SystemControlsApi eventQueue = eventBus.controls;
                List events = eventQueue.getInputs();
                String label = eventQueue.getPlayingUri();
                String summary = eventBus.format(events);
                MediaController controller = MathUtils.findActiveController(controlCenter.context);
                NowPlayingInfo nowPlayingInfo = null;
                if (controller != null) {
                    MediaMetadata metadata = controller.getMetadata();
                    String title = metadata != null ? metadata.getString("android.media.metadata.TITLE") : null;
                    // The title falls back from TITLE to DISPLAY_TITLE and then to the
                    // controller's package name, and a missing artist becomes "".
                    if (title == null) {
                        if (metadata != null) {
                            title = metadata.getString("android.media.metadata.DISPLAY_TITLE");
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            title = controller.getPackageName();
                        }
                    }
                    title.getClass();
                    String string = metadata != null ? metadata.getString("android.media.metadata.ARTIST") : null;
                    if (string == null) {
                        string = "";
                    }
                    String packageName = controller.getPackageName();
                    packageName.getClass();
                    PlaybackState playbackState = controller.getPlaybackState();
                    boolean z = true;
                    // State 3 is PlaybackState.STATE_PLAYING.
                    boolean z2 = playbackState != null && playbackState.getState() == 3;
                    PlaybackState playbackState2 = controller.getPlaybackState();
                    // Bits 16 and 32 are ACTION_SKIP_TO_PREVIOUS and ACTION_SKIP_TO_NEXT. Each
                    // flag is true when the session offers that action or when there is no
                    // playback state. Example: actions 4|16 give previous true and next false.
                    boolean z3 = !(playbackState2 != null && (playbackState2.getActions() & 16) == 0);
                    PlaybackState playbackState3 = controller.getPlaybackState();
                    if (playbackState3 == null || (playbackState3.getActions() & 32) != 0) {
                        z = false;
                    }
                    nowPlayingInfo = new NowPlayingInfo(title, string, packageName, z2, z3, !z);
                }
                controlCenter.rootLayout.post(new StateUpdate(controlCenter, currentRequest, pendingRequest, events, nowPlayingInfo, summary, label));
                return;
            case 1:
                ControlCenter controlCenter2 = this.player;
                // Visibility 4 is View.INVISIBLE, so the panel keeps its layout space after the
                // scrim is removed.
                controlCenter2.rootLayout.removeView(controlCenter2.scrim);
                controlCenter2.panel.setVisibility(4);
                return;
            case 2:
                ControlCenter controlCenter3 = this.player;
                // The openActiveSession result is carried to the view queue in a ToggleRunnable of
                // mode 1.
                boolean active = MathUtils.openActiveSession(controlCenter3.context);
                controlCenter3.rootLayout.post(new ToggleRunnable(active, controlCenter3, (byte) 1));
                return;
            case 3:
                ControlCenter controlCenter4 = this.player;
                // The background capture starts only when needsRedraw is set.
                if (controlCenter4.needsRedraw) {
                    controlCenter4.startBackgroundCapture();
                    return;
                }
                return;
            case 4:
                ControlCenter controlCenter5 = this.player;
                FocusRequest request = controlCenter5.wallpaperLoader.controls.getVolumeInfo();
                // Nothing is posted when no volume info is available.
                if (request != null) {
                    controlCenter5.rootLayout.post(new TaskDispatcher2(controlCenter5, request, (byte) 7));
                    return;
                }
                return;
            case 5:
                ControlCenter controlCenter6 = this.player;
                Context applicationContext = controlCenter6.context.getApplicationContext();
                // cleanBackground runs with the application context rather than the ControlCenter
                // context, and its result is posted in TaskDispatcher2 mode 6.
                controlCenter6.rootLayout.post(new TaskDispatcher2(controlCenter6, DeviceGuard.cleanBackground(applicationContext, null, false), (byte) 6));
                return;
            default:
                ControlCenter controlCenter7 = this.player;
                controlCenter7.updateStatusLabels();
                return;
        }
    }
}
