/*
 * Callback that casts its result to a ScrollListener and calls apply with the mode and the two
 * StateValue objects fixed at construction.
 */
package unnamed;

public final class StateApplyAction implements ResultCallback {
    public final int mode;
    public final StateValue first;
    public final StateValue second;

    public StateApplyAction(int mode, StateValue first, StateValue second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object result) {
        StateValue second = this.second;
        ((ScrollListener) result).apply(this.mode, this.first, second);
    }
}
