/*
 * Media clock that advances positionUs by elapsed real time while started, scaled for playback
 * speed. setPosition rebases the start time. setPlaybackParameters first freezes the position
 * reached under the old speed, so time already elapsed is not rescaled. Time comes from
 * SystemClock.elapsedRealtime; the clock field is only null-checked.
 */
package unnamed;

import android.os.SystemClock;

public final class StandaloneClock implements MediaClock {
	public final HandlerFactory clock;
	public long positionUs;
	public PlaybackParameters parameters;
	public long startRealtime;
	public boolean started;

	public final void setPosition(long j) {
		positionUs = j;
		if (started) {
			clock.getClass();
			// Restarts the elapsed count so time before the new position is not added again.
			startRealtime = SystemClock.elapsedRealtime();
		}
	}

	@Override
	public final PlaybackParameters getPlaybackParameters() {
		return parameters;
	}

	@Override
	public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
		if (started) {
			// Folds elapsed time in at the old speed before switching.
			setPosition(getPositionUs());
		}
		parameters = playbackParameters;
	}

	@Override
	public final long getPositionUs() {
		long j = positionUs;
		if (!started) {
			return j;
		}
		clock.getClass();
		long elapsedRealtime = SystemClock.elapsedRealtime() - startRealtime;
		PlaybackParameters playbackParameters = parameters;
		// At normal speed the milliseconds go through msToUs. Otherwise they are multiplied by
		// usPerMs, so 500 ms at a usPerMs of 2000 adds 1,000,000 µs.
		if (playbackParameters.speed != 1.0f) {
			elapsedRealtime = elapsedRealtime * playbackParameters.usPerMs;
		} else {
			elapsedRealtime = BinarySearch.msToUs(elapsedRealtime);
		}
		return j + elapsedRealtime;
	}

	public final void start() {
		// A repeat call leaves the existing base time untouched.
		if (!started) {
			clock.getClass();
			startRealtime = SystemClock.elapsedRealtime();
			started = true;
		}
	}

	public StandaloneClock(HandlerFactory handlerFactory) {
		clock = handlerFactory;
		// Starts with default parameters, so getPositionUs always has a non-null value to read.
		parameters = PlaybackParameters.DEFAULT;
	}
}
