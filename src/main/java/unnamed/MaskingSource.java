package unnamed;

/**
 * A media source whose timeline is shown through content, a placeholder until the wrapped
 * source's real timeline arrives.
 */
public abstract class MaskingSource extends MediaSourceBase {
    public MaskedContent content;
}
