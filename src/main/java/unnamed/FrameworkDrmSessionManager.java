/*
 * Crypto type is 1 when a format carries DRM init data, else 0. Acquiring a session returns null
 * for clear content and, for protected content, an error with code 6001.
 */
package unnamed;

import android.os.Looper;

public final class FrameworkDrmSessionManager implements DrmSessionManager {
  @Override
  public void setPlayer(Looper playbackLooper, SessionId playerId) {
    // Do nothing.
  }

  @Override
  public int getCryptoType(Format format) {
    return format.drmInitData != null ? 1 : 0;
  }

  @Override
  public DrmSessionError acquireSession(DrmInitContext context, Format format) {
    if (format.drmInitData == null) {
      // Content is not DRM protected.
      return null;
    }

    return new DrmSessionError(new DrmSessionException(new UnsupportedDrmException(), 6001));
  }
}
