package unnamed;

import java.util.ArrayList;

/**
 * The listeners a view registered to hear when it leaves its pooling container; kept in the
 * view's pooling_container_listener_holder_tag.
 */
public final class ListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
