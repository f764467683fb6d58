/*
 * Resets a view when a change animation ends, then tells the item animator that one side of the
 * change is finished. A kind of 0 handles change.oldItem, and any other kind handles
 * change.newItem. The start callback only null-checks the item animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final TileItemAnimator itemAnimator;
    public final ChangeRecord change;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public AnimationEndListener(TileItemAnimator itemAnimator, ChangeRecord change, ViewPropertyAnimator viewAnimator, View view, byte kind) {
        super();
        this.kind = kind;
        this.itemAnimator = itemAnimator;
        this.change = change;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        byte kind = this.kind;
        ChangeRecord change = this.change;
        TileItemAnimator itemAnimator = this.itemAnimator;
        View view = this.view;
        ViewPropertyAnimator viewAnimator = this.viewAnimator;
        switch(kind) {
            case 0: {
                // Clearing the listener first means later animations run on this view's property
                // animator do not call back into this finished change.
                viewAnimator.setListener(null);
                // Alpha and both translations go back to their rest values, so the view does not
                // keep the faded or shifted state the animation left on it.
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                // The item is removed from changeAnimations before finishIfDone is called, so that
                // call sees the set without this item.
                itemAnimator.dispatchFinished(change.oldItem);
                itemAnimator.changeAnimations.remove(change.oldItem);
                itemAnimator.finishIfDone();
                return;
            }
            default: {
                viewAnimator.setListener(null);
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                itemAnimator.dispatchFinished(change.newItem);
                itemAnimator.changeAnimations.remove(change.newItem);
                itemAnimator.finishIfDone();
                return;
            }
        }
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animation) {
        switch(this.kind) {
            case 0: {
                // getClass() serves only as a null check: it throws NullPointerException when
                // itemAnimator is null.
                this.itemAnimator.getClass();
                return;
            }
            default: {
                this.itemAnimator.getClass();
            }
        }
    }
}
