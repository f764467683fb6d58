package unnamed;

import android.view.View;

/**
 * Click listener that runs a deferred action. The kind only tells the callers apart (2 dialog
 * buttons, 3 update screen buttons).
 */
public final class ClickListener implements View.OnClickListener {
    public final byte kind;
    public final DeferredAction2 action;

    public ClickListener(DeferredAction2 action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
