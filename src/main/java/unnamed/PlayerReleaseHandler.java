package unnamed;

/**
 * Each invoke reports a new "Player release timed out." error to the listener.
 */
public final class PlayerReleaseHandler implements Callback, ResultCallback {
    @Override // unnamed.Callback
    public void invoke(Object obj) {
        ScrollListener listener = (ScrollListener) obj;
        UnhandledStateException exception = new UnhandledStateException("Player release timed out.");
        listener.post(new ErrorEvent(2, exception, 1003));
    }

    @Override // unnamed.ResultCallback
    public Object compute(Object obj) {
        // Returns the whole matched text, not a capture group.
        String group = ((MatchResult) obj).matcher.group();
        group.getClass();
        return group;
    }
}
