package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The welcome screen's wordmark animation: draws the loaded scene (assets, null until DeferredTask2
 * has loaded it) written up to progress (0 to 1, set by WelcomeView each frame).
 */
public final class WelcomeGraphic extends View {
    public final WordmarkRenderer renderer = new WordmarkRenderer();
    public Assets assets;
    public float progress;

    public WelcomeGraphic(HomeActivity context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Assets assets = this.assets;
        if (assets != null) {
            renderer.draw(canvas, assets, this.progress, getWidth(), getHeight());
        }
    }
}
