package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Each frame of the zoom reveal: the content settles from 1.12x to its normal size while the
 * overlay zooms into the mark and fades (with its own interpolator).
 */
public final class ZoomRevealListener implements Callback {
    public final RevealOverlay overlay;
    public final ImageResult target;
    public final TimeInterpolator interpolator;
    public final BootIntroController owner;

    public ZoomRevealListener(RevealOverlay overlay, ImageResult target, TimeInterpolator interpolator, BootIntroController owner) {
        this.overlay = overlay;
        this.target = target;
        this.interpolator = interpolator;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        float fraction = ((Float) value).floatValue();
        View content = this.owner.contentView;
        float scale = 1.12f - 0.12f * fraction;
        content.setScaleX(scale);
        content.setScaleY(scale);
        this.overlay.progress = this.interpolator.getInterpolation(fraction);
        this.overlay.invalidate();
        return DeviceGuard.unitInstance;
    }
}
