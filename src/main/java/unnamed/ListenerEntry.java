package unnamed;

/**
 * One registered listener with the event flags raised for it since it was last told. notified
 * says an event reached it and the end-of-events call is still due. Two entries are equal when
 * they hold the same listener.
 */
public final class ListenerEntry {
    public final Object listener;
    public boolean released;
    public boolean notified;
    public VolumeFactory flags = new VolumeFactory();

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerEntry && this.listener.equals(((ListenerEntry) other).listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }
}
