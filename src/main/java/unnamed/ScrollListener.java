package unnamed;

import java.util.List;

/**
 * Hears a player's events: video size, first rendered frame, playback state (2 buffering, 3 ready,
 * 4 ended) and errors; the engine's listener set also reports position changes, cue lists, other
 * errors and a plain update. Each event defaults to doing nothing.
 */
public interface ScrollListener {
    default void onScrollUpdate(ProgressEvent size) {
    }

    default void onAnimationEnd() {
    }

    default void onStateChanged(int playbackState) {
    }

    default void onPlayerChanged(FailureException error) {
    }

    default void apply(int reason, StateValue oldPosition, StateValue newPosition) {
    }

    default void setItems(List cues) {
    }

    default void post(RendererException error) {
    }

    default void onScroll() {
    }
}
