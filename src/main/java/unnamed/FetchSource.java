/*
 * Pairs a name with a DeferredAction2 and compares by value, so two sources are equal when both
 * their names and their fetch actions are equal.
 */
package unnamed;

public final class FetchSource {

    public final String name;
    public final DeferredAction2 fetch;

    public FetchSource(String name, DeferredAction2 fetch) {
        this.name = name;
        this.fetch = fetch;
    }

    @Override
    public final String toString() {
        return "Source(name=" + this.name + ", fetch=" + this.fetch + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is name.hashCode() * 31 + fetch.hashCode(), which matches equals; a null name
        // or fetch throws here and in equals.
        int nameHash = this.name.hashCode() * 31;

        return this.fetch.hashCode() + nameHash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FetchSource) {
                FetchSource other = (FetchSource) o;
                return this.name.equals(other.name) && this.fetch.equals(other.fetch);
            }

            return false;
        } else {
            return true;
        }
    }
}
