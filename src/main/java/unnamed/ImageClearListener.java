/*
 * When the animation this listener is attached to ends, it makes the `ImageView` fully transparent
 * and removes its drawable, so a later fade-in starts from an empty, invisible view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class ImageClearListener extends AnimatorListenerAdapter {
    public final ImageView imageView;

    public ImageClearListener(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        this.imageView.setAlpha(0.0f);
        this.imageView.setImageDrawable(null);
    }
}
