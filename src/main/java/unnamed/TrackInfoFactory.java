package unnamed;

import java.util.List;

/**
 * Builds the candidate tracks of one track group for a renderer, one per format of the group.
 */
public interface TrackInfoFactory {
    List create(int rendererIndex, TrackGroup group, int[] formatSupport);
}
