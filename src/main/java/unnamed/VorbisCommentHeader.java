package unnamed;

/**
 * The comments of a Vorbis comment header, one "KEY=value" string each.
 */
public final class VorbisCommentHeader {
    public final String[] comments;

    public VorbisCommentHeader(String[] comments) {
        this.comments = comments;
    }
}
