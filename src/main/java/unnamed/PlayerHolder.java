package unnamed;

import android.content.Context;

public final class PlayerHolder {

    public boolean released;
    public PlayerListener listener;
    public PlayerCallback callback;
    public final Context appContext;
    public final Options options;
    public final EmptyValues defaultSettings;
    public HandlerFactory defaultState;

    public PlayerHolder(Context context, Options options) {
        // Keeps the application context rather than the given one, so the holder does not keep an
        // Activity alive.
        this.appContext = context.getApplicationContext();
        this.options = options;
        ConfigValue defaultValue = Defaults.DEFAULT_VALUE;
        this.defaultSettings = EmptyValues.EMPTY;
        this.defaultState = HandlerFactory.INSTANCE;
    }
}
