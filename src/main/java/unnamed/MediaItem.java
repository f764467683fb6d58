package unnamed;

import java.util.Objects;

/**
 * One item to play: its id, clipping, where to load it from (contentSpec, null when not known),
 * live settings (manifest), metadata and request details.
 */
public final class MediaItem {
    /** Window index meaning "the default one". */
    public static final int DEFAULT_INDEX = -1;

    public final String mediaId;
    public final ManifestProvider clipping;
    public final ContentSpec contentSpec;
    public final Manifest manifest;
    public final Bundler metadata;
    public final UnsetValue requestMetadata;

    public MediaItem(String mediaId, ManifestProvider clipping, ContentSpec contentSpec, Manifest manifest, Bundler metadata, UnsetValue requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.contentSpec = contentSpec;
        this.manifest = manifest;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) obj;
        return Objects.equals(mediaId, other.mediaId) && Objects.equals(clipping, other.clipping) && Objects.equals(contentSpec, other.contentSpec)
                && Objects.equals(manifest, other.manifest);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, clipping, contentSpec, manifest);
    }
}
