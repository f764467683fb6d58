package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Ends a wallpaper crossfade (kind 3): once the transition has run, the backdrop view gets the
 * new wallpaper's plain drawable, unless a newer wallpaper has replaced the transition meanwhile.
 */
public final class PlayerTask implements Runnable {
    public final HomeActivity activity;
    public final TransitionDrawable transition;
    public final BitmapDrawable drawable;
    public final byte kind;

    public PlayerTask(HomeActivity activity, TransitionDrawable transition, BitmapDrawable drawable, byte kind) {
        this.activity = activity;
        this.transition = transition;
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImageView bg = this.activity.bg;
        if (bg != null && bg.getDrawable() == this.transition) {
            bg.setImageDrawable(this.drawable);
        }
    }
}
