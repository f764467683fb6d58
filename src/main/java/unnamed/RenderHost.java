/*
 * Host that returns a configured copy for Params, builds a MediaSourceBase per MediaItem, and has
 * empty default hooks.
 */
package unnamed;

import kotlin.Unit;

public interface RenderHost {

    RenderHost withParams(Params params);

    MediaSourceBase createRenderer(MediaItem mediaItem);

    default void onStart() { }

    default void onEvent(Unit event) { }
}
