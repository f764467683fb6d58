/*
 * Snapshots the five live offset and speed fields of a TimelineBuilder into an immutable value
 * that compares field by field. MediaItem includes it in its own equals and hashCode, so two items
 * built with the same live settings compare equal.
 */
package unnamed;

/**
 * The live playback settings of a media item (target and allowed offsets from the live edge,
 * speed range), from a TimelineBuilder.
 */
public final class Manifest {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public Manifest(TimelineBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
        this.minOffsetMs = builder.minOffsetMs;
        this.maxOffsetMs = builder.maxOffsetMs;
        this.minPlaybackSpeed = builder.minPlaybackSpeed;
        this.maxPlaybackSpeed = builder.maxPlaybackSpeed;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Manifest)) {
            return false;
        }
        Manifest other = (Manifest) obj;
        // Offsets and speeds are compared exactly, with no tolerance for the float speeds.
        return targetOffsetMs == other.targetOffsetMs && minOffsetMs == other.minOffsetMs && maxOffsetMs == other.maxOffsetMs
                && minPlaybackSpeed == other.minPlaybackSpeed && maxPlaybackSpeed == other.maxPlaybackSpeed;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal manifests give equal hashes.
        return java.util.Objects.hash(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
    }
}
