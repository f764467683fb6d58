/*
 * Callback contract notified when playback state changes and when a playback error occurs.
 */
package unnamed;

public interface SessionListener {
  void onPlaybackStateChanged(Playback state);

  void onPlaybackError(MediaPeriod error);

}
