package unnamed;

/**
 * The track groups a period exposes.
 */
public final class TrackGroups {
    public final TrackGroup[] groups;

    public TrackGroups(TrackGroup... groups) {
        this.groups = groups;
    }
}
