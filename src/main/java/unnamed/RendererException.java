package unnamed;

/**
 * A playback error with its type (1 = a renderer failed, 2 = unexpected) and error code; for a
 * renderer, which one, the format it was handling and how well it supports that format.
 */
public final class RendererException extends Exception {
    public final int type;
    public final int errorCode;
    public final String rendererName;
    public final int rendererIndex;
    public final Format rendererFormat;
    public final int rendererFormatSupport;
    public final boolean isRecoverable;

    public RendererException(int type, Exception cause, int errorCode, String rendererName, int rendererIndex, Format rendererFormat, int rendererFormatSupport, boolean isRecoverable) {
        super(rendererName + " error, index=" + rendererIndex + ", format=" + rendererFormat + ", format_supported=" + rendererFormatSupport, cause);
        this.type = type;
        this.errorCode = errorCode;
        this.rendererName = rendererName;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        this.isRecoverable = isRecoverable;
    }

    /** An error outside any renderer (type 2 = unexpected). */
    public RendererException(int type, Exception cause, int errorCode) {
        super("Unexpected runtime error", cause);
        this.type = type;
        this.errorCode = errorCode;
        this.rendererName = null;
        this.rendererIndex = -1;
        this.rendererFormat = null;
        this.rendererFormatSupport = 4;
        this.isRecoverable = false;
    }
}
