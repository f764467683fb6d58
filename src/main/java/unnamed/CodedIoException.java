/*
 * Checked exception that carries a numeric error code with its message; wrapping an IOException
 * always assigns code 29.
 */
package unnamed;

import java.io.IOException;

public final class CodedIoException extends Exception {

  public final int errorCode;

  public CodedIoException(String message, IOException cause) {
    super(message, cause);
    this.errorCode = 29;
  }

  public CodedIoException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }
}
