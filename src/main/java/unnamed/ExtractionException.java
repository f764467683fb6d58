/*
 * DataSourceException subtype; both constructors forward cause, optional message and type
 * unchanged.
 */
package unnamed;

public final class ExtractionException extends DataSourceException {

    public ExtractionException(Exception ex, int type) {
        super(ex, type);
    }

    public ExtractionException(String message, Exception ex, int type) {
        super(message, ex, type);
    }
}
