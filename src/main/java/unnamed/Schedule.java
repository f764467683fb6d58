/*
 * Value holder whose equality covers all three fields: delayMs may be null, source is compared by
 * identity, and logLine must be non-null for equals and hashCode to work.
 */
package unnamed;

import java.util.Objects;

/** A schedule: a delay in milliseconds, its source and a log line. */
public final class Schedule {
    public final Long delayMs;
    public final ScheduleSource source;
    public final String logLine;

    public Schedule(Long delayMs, ScheduleSource source, String logLine) {
        this.delayMs = delayMs;
        this.source = source;
        this.logLine = logLine;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Schedule) {
                Schedule other = (Schedule) o;
                if (Objects.equals(delayMs, other.delayMs) && source == other.source && logLine.equals(other.logLine)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long delayMs = this.delayMs;
        // The hash is (h(delayMs)·31 + h(source))·31 + h(logLine), with a null delay counting as
        // 0, so equal schedules hash alike.
        int result = (delayMs == null ? 0 : delayMs.hashCode()) * 31;
        result = (source.hashCode() + result) * 31;
        return logLine.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Schedule(delayMs=" + delayMs + ", source=" + source + ", logLine=" + logLine + ")";
    }
}
