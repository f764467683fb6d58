package unnamed;

/**
 * The timeline a masking source shows: the wrapped one.
 */
public final class MaskedContent {
    public final Timeline wrapped;

    public MaskedContent(Timeline wrapped) {
        this.wrapped = wrapped;
    }
}
