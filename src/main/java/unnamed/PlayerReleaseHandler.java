/*
 * Serves two unrelated callbacks. invoke reports a timed-out player release to a ScrollListener as
 * a RendererException, and call returns the full text matched by a RegexMatch's matcher.
 */
package unnamed;

public final class PlayerReleaseHandler implements Function1, ResultCallback {
    @Override // unnamed.ResultCallback
    public void invoke(Object obj) {
        ScrollListener listener = (ScrollListener) obj;
        UnhandledStateException exception = new UnhandledStateException("Player release timed out.");
        listener.post(new RendererException(2, exception, 1003));
    }

    @Override // unnamed.Function1
    public Object call(Object obj) {
        String group = ((RegexMatch) obj).matcher.group();
        group.getClass();
        return group;
    }
}
