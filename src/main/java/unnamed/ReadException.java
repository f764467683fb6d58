/*
 * Checked exception for a failed read that carries the Format in effect at the time, built from
 * either an ErrorCause or a message.
 */
package unnamed;

public final class ReadException extends Exception {
	public final Format details;

	public ReadException(ErrorCause errorCause, Format format) {
		super(errorCause);
		details = format;
	}

	public ReadException(String str, Format format) {
		super(str);
		details = format;
	}
}
