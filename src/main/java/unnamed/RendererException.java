package unnamed;

/**
 * A renderer failed: which renderer, the format it was handling and how well it supports that
 * format, with the playback error code.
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
}
