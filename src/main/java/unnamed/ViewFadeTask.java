/*
 * Runs one step of the boot intro reveal on its owner, chosen by step. Step 0 stores the image
 * result and starts the zoom reveal or fade-out only if the owner is already revealing. Steps 1 to
 * 3 form a chain: step 1 fades in an overlay over 600 ms, its end action runs step 2, and step 2
 * waits 700 ms on the owner's handler before step 3 starts the zoom reveal.
 */
package unnamed;

import android.widget.FrameLayout;

public final class ViewFadeTask implements Runnable {
    public final byte step;
    public final BootIntroController owner;
    public final ImageResult payload;

    public ViewFadeTask(BootIntroController owner, ImageResult payload, byte step) {
        this.step = step;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                this.owner.revealTarget = this.payload;
                this.owner.captureStarted = false;
                this.owner.zoomRequested = true;
                // When the owner is not revealing, the result and flags are only stored.
                if (!this.owner.revealing) {
                    return;
                }
                // A null payload leaves nothing to zoom into, so the intro fades out instead.
                if (this.payload != null) {
                    this.owner.startZoomReveal(this.payload);
                } else {
                    this.owner.fadeOut();
                }
                return;
            case 1:
                // Once the owner has finished, no overlay is created, so the chain stops here.
                if (this.owner.finished) {
                    return;
                }

                RevealOverlay view = new RevealOverlay(this.owner, this.payload);
                this.owner.revealOverlay = view;
                this.owner.overlay.addView(view, new FrameLayout.LayoutParams(-1, -1));
                view.setAlpha(0.0F);
                view.animate().alpha(1.0F).setDuration(600L).withEndAction(new ViewFadeTask(this.owner, this.payload, (byte) 2)).start();
                return;
            case 2:
                this.owner.handler.postDelayed(new ViewFadeTask(this.owner, this.payload, (byte) 3), 700L);
                return;
            default:
                this.owner.startZoomReveal(this.payload);
        }
    }
}
