/*
 * Wraps an optional SessionIdHolder with a tag and a private lock object. The static initializer
 * builds one instance by the constructor matching BinarySearch.version: below 31 the no-argument
 * form, which has no holder and checks that condition, otherwise the default holder. Since each
 * instance makes its own lock, equals holds only for the same instance.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class SessionId {
  static {
    if (BinarySearch.version < 31) {
      new SessionId();
    } else {
      new SessionId(SessionIdHolder.DEFAULT);
    }
  }

  public final String tag;


  public final Object lock;

  public final SessionIdHolder sessionId;

  public SessionId() {
    AppContext.checkState(BinarySearch.version < 31);
    tag = "";
    sessionId = null;
    lock = new Object();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionId)) {
      return false;
    }
    SessionId that = (SessionId) o;
    return Objects.equals(tag, that.tag) && sessionId == that.sessionId && Objects.equals(lock, that.lock);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tag, sessionId, lock);
  }

  public SessionId(SessionIdHolder sessionId) {
    this.sessionId = sessionId;
    tag = "";
    lock = new Object();
  }

  /**
   * Wraps the platform LogSessionId in a new holder.
   */
  public SessionId(LogSessionId id) {
    this(new SessionIdHolder(id));
  }
}
