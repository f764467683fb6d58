/*
 * Animation step callback. It takes a Float progress and interpolates the view's scale from
 * startScale to endScale on both axes. When z is given, it also interpolates translation Z from
 * startZ to z. It then runs the optional onStep action and returns DeviceGuard.UNIT.
 */
package unnamed;

import android.view.View;

public final class ViewScaleUpdate implements Callback {
    public final View view;
    public final DeferredAction2 onStep;
    public final float startZ;
    public final float startScale;
    public final float endScale;
    public final Float z;

    public ViewScaleUpdate(View view, float startScale, float endScale, Float z, float startZ, DeferredAction2 onStep) {
        this.view = view;
        this.startScale = startScale;
        this.endScale = endScale;
        this.z = z;
        this.startZ = startZ;
        this.onStep = onStep;
    }

    @Override
    public final Object invoke(Object x) {
        // The argument must be a Float, or the cast throws ClassCastException.
        float progress = (Float) x;
        float scale = HomeHelpers.lerp(this.startScale, this.endScale, progress);
        View view = this.view;
        view.setScaleX(scale);
        // Y copies X, so both axes always end up with the same scale.
        view.setScaleY(view.getScaleX());
        // A null z leaves translation Z untouched, and a null onStep is simply skipped.
        if (z != null) {
            view.setTranslationZ(HomeHelpers.lerp(this.startZ, z, progress));
        }
        if (onStep != null) {
            onStep.invoke();
        }
        return DeviceGuard.UNIT;
    }
}
