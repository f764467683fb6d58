package unnamed;

/**
 * A named value, printed as "name: value".
 */
public final class LogEntry {
    public final String name;
    public final Object value;

    public LogEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
