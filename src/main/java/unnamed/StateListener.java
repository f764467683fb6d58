package unnamed;

/**
 * Told the new network state of a ConnectivityMonitor.
 */
public interface StateListener {
    void onState(int state);
}
