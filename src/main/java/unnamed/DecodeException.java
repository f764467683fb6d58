package unnamed;

public final class DecodeException extends ParserException {
  public DecodeException(String message) {
    // A message-only decode error is non-recoverable and carries error code 1.
    super(message, /* cause= */ null, /* isRecoverable= */ false, /* errorCode= */ 1);
  }

  /** A decode error with the failure that caused it; non-recoverable, error code 1. */
  public DecodeException(String message, Throwable cause) {
    super(message, cause, false, 1);
  }

  public DecodeException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause, false, 1);
  }

  public DecodeException(
      String message, Throwable cause, boolean isRecoverable, int errorCode) {
    super(message, cause, isRecoverable, errorCode);
  }
}
