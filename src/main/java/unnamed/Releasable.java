package unnamed;

/**
 * A running load that can be canceled; released tells whether to release it once stopped.
 */
public interface Releasable {
    void cancel(boolean released);
}
