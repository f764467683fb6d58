package unnamed;

import android.os.Trace;

/** Utility wrapper around {@link Trace}. */
public abstract class TraceSections {

  /** Returns whether app tracing is enabled. */
  public static boolean isTracingEnabled() {
    // Trace.isEnabled and the other Trace calls here exist only from API level 29.
    return Trace.isEnabled();
  }

  /** Starts an asynchronous trace with the given {@code sectionName} and {@code cookie}. */
  public static void beginAsyncSection(String sectionName, int cookie) {
    // Close the section with endAsyncSection using the same name and cookie. Overlapping sections
    // with one name need distinct cookies.
    Trace.beginAsyncSection(sectionName, cookie);
  }

  /** Finishes an asynchronous trace with the given {@code sectionName} and {@code cookie}. */
  public static void endAsyncSection(String sectionName, int cookie) {
    Trace.endAsyncSection(sectionName, cookie);
  }

  /** Sets a tracing counter with the given {@code counterName} and {@code counterValue}. */
  public static void setTraceCounter(String counterName, long counterValue) {
    Trace.setCounter(counterName, counterValue);
  }
}
