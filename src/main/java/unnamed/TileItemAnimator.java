package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * The grid's item animator: a rebound tile fades in over changeDuration when change animations
 * are on.
 */
public final class TileItemAnimator extends GridItemAnimator {
    public boolean supportsChangeAnimations = true;
    // Holders whose change animation is running.
    public final ArrayList changeAnimations = new ArrayList();

    public final void animateChange(ViewHolder holder) {
        if (!this.supportsChangeAnimations || this.changeDuration <= 0L) {
            return;
        }
        View view = holder.itemView;
        ViewPropertyAnimator animator = view.animate();
        animator.cancel();
        this.changeAnimations.add(holder);
        view.setHasTransientState(true);
        view.setAlpha(0.0f);
        animator.alpha(1.0f).setDuration(this.changeDuration)
                .setListener(new AnimationEndListener(this, new ChangeRecord(holder, holder), animator, view, (byte) 1)).start();
    }

    public final void dispatchFinished(ViewHolder holder) {
        holder.itemView.setHasTransientState(false);
    }

    /** Redraws the list once the last change has ended, so decorations drawn over it follow. */
    public final void finishIfDone() {
        if (this.changeAnimations.isEmpty() && this.list != null) {
            this.list.invalidate();
        }
    }
}
