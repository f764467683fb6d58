/*
 * Runs one of several small UI updates chosen by the kind byte. Each kind casts target to the type
 * it expects and uses flag as its only argument. Kind 0 toggles a player's mute state, and kind 1
 * sets a TextView to one of two strings. Any other kind shows a long toast on the input adapter's
 * context.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevio.tvhome.R;

public final class DeferredUiAction implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public DeferredUiAction(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (byte) 0:
                HomeHost homeHost = (HomeHost) this.target;
                boolean z = this.flag;
                ScreenState screenState = homeHost.screenState;
                PlayerCore mediaPlayer2 = screenState.player;
                // The flag is written, and listeners get event 23, only when the value differs, so
                // repeating the same value fires nothing.
                if (mediaPlayer2.muted == ((boolean) z)) {
                    return;
                }
                mediaPlayer2.muted = (boolean) z;
                mediaPlayer2.listeners.enqueueAndFlush(23, new FlagChangedEvent(z));
                return;
            case (byte) 1:
                final TextView textView = (TextView) this.target;
                boolean z2 = this.flag;
                Context appContext;
                // Kind 1 and the default kind look strings up through AppContext.instance and call
                // throwIllegalState when it has not been set.
                if (z2) {
                    appContext = AppContext.instance;
                    if (appContext != null) {
                        textView.setText(HttpUtils.getResourceString(appContext, R.string.i18n_settingsactivity_148));
                        return;
                    }
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return;
                }
                appContext = AppContext.instance;
                if (appContext != null) {
                    textView.setText(HttpUtils.getResourceString(appContext, R.string.i18n_settingsactivity_149));
                    return;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
            default:
                SonyTvInputAdapter sonyTvInputAdapter = (SonyTvInputAdapter) this.target;
                boolean z3 = this.flag;
                final Context context = sonyTvInputAdapter.context;
                final int i = z3 ? R.string.sony_input_choose_system : R.string.sony_input_unavailable;
                Context appContext2 = AppContext.instance;
                if (appContext2 != null) {
                    // The toast is shown on the adapter's context, but its text comes from the
                    // application context's resources. Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, appContext2.getResources().getString(i), 1).show();
                    return;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return;
        }
    }
}
