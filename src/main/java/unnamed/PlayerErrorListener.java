/*
 * On a media player error, logs the what and extra codes with the elapsed-realtime time, then
 * posts a BootVideoWatchdog with code 1 to the controller's handler. Returning true tells
 * MediaPlayer that the error was handled, so no completion callback follows.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.SystemClock;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final BootIntroController owner;

    public PlayerErrorListener(BootIntroController bootIntroController) {
        this.owner = bootIntroController;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        HttpUtils.logInfo(HttpUtils.concatFourParts("player error what=", what, " extra=", extra), " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        BootIntroController bootIntroController = this.owner;
        bootIntroController.handler.post(new BootVideoWatchdog(bootIntroController, (byte) 1));
        return true;
    }
}
