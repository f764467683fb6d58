package unnamed;

import java.io.InterruptedIOException;

public class InterruptGuard {
  public static final Monitor2 monitor = new Monitor2();

  public long position;

  /** Raises {@link InterruptedIOException} when the thread is interrupted. */
  public void checkInterrupted() throws InterruptedIOException {
    // isInterrupted() leaves the flag set, so the interrupt stays visible to later checks.
    if (Thread.currentThread().isInterrupted()) {
      throw new InterruptedIOException("interrupted");
    }
  }
}
