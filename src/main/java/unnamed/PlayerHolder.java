/*
 * Holds a player's application context and frame timing options, plus a listener, an output
 * callback and a released flag that the constructor leaves unset, with defaults of an empty
 * settings list and the shared HandlerFactory instance.
 */
package unnamed;

import android.content.Context;

public final class PlayerHolder {

    public boolean released;
    public PlayerListener listener;
    public VideoOutputController callback;
    public final Context appContext;
    public final FrameTimingController options;
    public final ImmutableList defaultSettings;
    public HandlerFactory defaultState;

    public PlayerHolder(Context context, FrameTimingController options) {
        this.appContext = context.getApplicationContext();
        this.options = options;
        ConfigValue defaultValue = Defaults.DEFAULT_VALUE;
        this.defaultSettings = ImmutableList.of();
        this.defaultState = HandlerFactory.INSTANCE;
    }
}
