package unnamed;

import java.io.IOException;

/**
 * Thrown when media data cannot be parsed: contentIsMalformed tells bad data from a feature the
 * parser does not support; dataType is the kind of data being parsed (1 = container).
 */
public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException createForMalformed(Throwable cause, String message) {
        return new ParserException(message, cause, true, 1);
    }

    public static ParserException createForUnsupportedContainerFeature(String message) {
        return new ParserException(message, null, false, 1);
    }
}
