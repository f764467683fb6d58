package unnamed;

/**
 * Run on the loader's thread once a period's loader is released: the period's sample queues are
 * released too.
 */
public final class PeriodReleaseTask implements Runnable {
    public final Player player;

    public PeriodReleaseTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        for (PlaybackSession session : player.sessions) {
            session.release();
        }
    }
}
