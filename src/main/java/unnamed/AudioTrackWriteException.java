/*
 * Checked exception for a failed AudioTrack write; it carries the numeric error code, which also
 * appears in the message, a Format and a retryable flag.
 */
package unnamed;

public final class AudioTrackWriteException extends Exception {

    public final boolean retryable;

    public final int errorCode;

    public final Format details;

    public AudioTrackWriteException(int errorCode, Format details, boolean retryable) {
        super("AudioTrack write failed: " + errorCode);
        this.retryable = retryable;
        this.errorCode = errorCode;
        this.details = details;
    }
}
