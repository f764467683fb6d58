package unnamed;

import com.fenvevio.tvhome.R;

/**
 * Result of a background clean: the memory free afterwards, shown as a label.
 */
public final class ChannelInfo {
    public final long freeMb;

    public ChannelInfo(long freeMb) {
        this.freeMb = freeMb;
    }

    public final String getLabel() {
        return AppContext.getString(R.string.i18n_settingsactivity_096, this.freeMb);
    }
}
