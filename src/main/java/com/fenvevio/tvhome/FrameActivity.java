package com.fenvevio.tvhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.AerialView;
import unnamed.ArtworkLoader;
import unnamed.TvHomePrefs;

/**
 * The photo frame, opened by the home screen's idle timer, the control-center tile and the
 * Settings preview. It shows the content of saver_mode (photos, clock or aerial), keeps the screen
 * on and closes on any key.
 */
public final class FrameActivity extends Activity {
    public ArtworkLoader artwork;
    public AerialView aerial;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (new TvHomePrefs(this).getSaverMode().equals("aerial")) {
            aerial = new AerialView(this);
            setContentView(aerial, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            aerial.play();
        } else {
            artwork = new ArtworkLoader(this);
            setContentView(artwork);
            artwork.start();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        if (artwork != null) {
            artwork.stop();
        }
        if (aerial != null) {
            aerial.stopPlayback();
        }
        super.onDestroy();
    }
}
