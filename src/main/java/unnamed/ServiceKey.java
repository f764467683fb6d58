/*
 * Identifies a service by wake reason and name; equality and hashing use both, and toString shows
 * only the name. isEssential holds for OVERLAY, MEDIA and WAKE.
 */
package unnamed;

public final class ServiceKey {
    public final WakeReason type;
    public final String name;

    public ServiceKey(final WakeReason type, final String name) {
        this.type = type;
        this.name = name;
    }

    public final boolean isEssential() {
        return this.type == WakeReason.OVERLAY || this.type == WakeReason.MEDIA || this.type == WakeReason.WAKE;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ServiceKey && this.type == ((ServiceKey) o).type && this.name.equals(((ServiceKey) o).name));
    }

    @Override
    public final int hashCode() {
        // Hash is the name hash plus 31 times the type hash, consistent with equals on both
        // fields.
        return this.name.hashCode() + this.type.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
