package unnamed;

import java.util.ArrayList;

/**
 * The subtitle lines of one channel's clip: its media id and KeyValue pairs of start second and
 * text, in time order.
 */
public final class ChannelGroup {
    public final String id;
    public final ArrayList lines;

    public ChannelGroup(String id, ArrayList lines) {
        this.id = id;
        this.lines = lines;
    }
}
