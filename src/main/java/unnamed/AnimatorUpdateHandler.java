/*
 * Relays ValueAnimator frames to the target chosen by type. Types 0 and 1 both treat the target as
 * a ControlCenter and refresh its blurs only while it is in dark mode. Any other type treats it as
 * a ChannelItemView, copies the animated Float into its progress and recolours it.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Animation update listener that either refreshes a ControlCenter's blurs or pushes the animated
 * fill value into a ChannelItemView.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

  public final byte type;
  public final Object target;

  public AnimatorUpdateHandler(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    byte type = this.type;
    Object target = this.target;
    // The target is cast according to type, so a target of the wrong class for its type fails with
    // a ClassCastException on the first frame.
    switch (type) {
      case 0:
        ControlCenter controlCenter = (ControlCenter) target;
        if (controlCenter.darkMode) {
          controlCenter.invalidateBlurs();
        }
        return;

      case 1:
        ControlCenter controlCenter2 = (ControlCenter) target;
        if (controlCenter2.darkMode) {
          controlCenter2.invalidateBlurs();
        }
        return;

      default:
        ChannelItemView itemView = (ChannelItemView) target;
        Object animatedValue = animator.getAnimatedValue();
        // The animator must be built with ofFloat, because the value is cast to Float.
        itemView.progress = (Float) animatedValue;
        itemView.applyColors();
        return;
    }
  }
}
