/*
 * Bundles the package target of one update card with its status text, progress bar, action label,
 * state text and retry label. All six fields are final, so a card's views are fixed once the
 * bundle is built.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one update card that refreshItems redraws.
 */
public final class ItemViews {
    public final PackageTarget target;
    public final TextView status;
    public final ProgressBar progress;
    public final GlassInkTextView action;
    public final TextView stateText;
    public final GlassInkTextView retry;

    public ItemViews(PackageTarget target, TextView status, ProgressBar progress, GlassInkTextView action,
                     TextView stateText, GlassInkTextView retry) {
        this.target = target;
        this.status = status;
        this.progress = progress;
        this.action = action;
        this.stateText = stateText;
        this.retry = retry;
    }
}
