/*
 * Runs the photo-frame content as a system dream, choosing the aerial video or the artwork view
 * from saver_mode when the window attaches. Only one of the two fields is set for the life of the
 * service. Playback starts only when dreaming starts and stops when dreaming stops, so nothing
 * runs while the dream is not shown.
 */
package com.fenvevio.tvhome;

import android.service.dreams.DreamService;
import android.view.Gravity;
import android.widget.FrameLayout;

import unnamed.AerialView;
import unnamed.ArtworkLoader;
import unnamed.TvHomePrefs;

/**
 * The system screensaver that Settings writes into screensaver_components; it shows the same
 * content as the photo frame (saver_mode photos, clock or aerial).
 */
public final class PhotoDream extends DreamService {
    public ArtworkLoader artwork;
    public AerialView aerial;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFullscreen(true);
        // A non-interactive dream ends on any input instead of passing it to the view, so a key
        // press dismisses it.
        setInteractive(false);
        if (new TvHomePrefs(this).getSaverMode().equals("aerial")) {
            aerial = new AerialView(this);
            setContentView(aerial, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        } else {
            artwork = new ArtworkLoader(this);
            setContentView(artwork);
        }
    }

    @Override
    public final void onDreamingStarted() {
        super.onDreamingStarted();
        if (artwork != null) {
            artwork.start();
        }
        if (aerial != null) {
            aerial.play();
        }
    }

    @Override
    public final void onDreamingStopped() {
        if (artwork != null) {
            artwork.stop();
        }
        if (aerial != null) {
            aerial.stopPlayback();
        }
        super.onDreamingStopped();
    }
}
