/*
 * Routes D-pad key presses on a header button of the home screen. Down moves focus into the tile
 * grid at the activity's remembered selection, and right and left move focus between the CC button
 * and the avatar. A handled key returns true, so the framework's own focus search is skipped.
 * Other keys, and key-up events, return false and get default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.fenvevio.tvhome.HomeActivity;

public final class HomeKeyListener implements View.OnKeyListener {
    public final HomeActivity activity;
    public final HeaderButton focusedView;

    public HomeKeyListener(HomeActivity activity, HeaderButton focusedView) {
        this.activity = activity;
        this.focusedView = focusedView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int ccButtonId = HomeActivity.STABLE;
        // Action 0 is KeyEvent.ACTION_DOWN, so only presses are handled and key-up events fall
        // through to return false.
        if (event.getAction() == 0) {
            HomeActivity homeActivity = this.activity;
            // Keycode 20 is DPAD_DOWN: focus leaves the header for the tile at selectedIndex,
            // whichever button this listener is on.
            if (keyCode == 20) {
                homeActivity.focusTile(homeActivity.selectedIndex);
                return true;
            }
            // Keycode 22 is DPAD_RIGHT. It is consumed only from the CC button while the avatar is
            // VISIBLE (0); otherwise it returns false so the default focus search runs.
            if (keyCode == 22) {
                HeaderButton ccButton = homeActivity.ccButton;
                if (ccButton == null) {
                    Checks.throwUninitialized("ccButton");
                    throw null;
                }
                boolean directRight = Checks.areEqual(this.focusedView, ccButton);
                if (directRight) {
                    View view = this.activity.avatar;
                    if (view == null) {
                        Checks.throwUninitialized("avatar");
                        throw null;
                    } else if (view.getVisibility() == 0) {
                        View view2 = this.activity.avatar;
                        if (view2 == null) {
                            Checks.throwUninitialized("avatar");
                            throw null;
                        }
                        view2.requestFocus();
                        return true;
                    }
                }
            }
            // Keycode 21 is DPAD_LEFT, which moves focus from the avatar back to the CC button.
            if (keyCode == 21) {
                HeaderButton avatar = this.activity.avatar;
                if (avatar == null) {
                    Checks.throwUninitialized("avatar");
                    throw null;
                }
                if (Checks.areEqual(this.focusedView, avatar)) {
                    HeaderButton ccButton = this.activity.ccButton;
                    if (ccButton == null) {
                        Checks.throwUninitialized("ccButton");
                        throw null;
                    }
                    ccButton.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }
}
