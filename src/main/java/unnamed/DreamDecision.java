/*
 * Immutable value pairing a show flag with a non-null reason string, used for equality, hashing
 * and display.
 */
package unnamed;

public final class DreamDecision {
    public final boolean show;
    public final String reason;

    public DreamDecision(String reason, boolean show) {
        this.show = show;
        this.reason = reason;
    }

    /**
     * Equal only when both the show flag and the reason string match. The reason is dereferenced,
     * so it must not be null.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            result = false;
            if (obj instanceof DreamDecision) {
                DreamDecision dreamDecision = (DreamDecision) obj;
                if (!(this.show != dreamDecision.show)) {
                    if (!(!this.reason.equals(dreamDecision.reason))) {
                        result = true;
                    }
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination of the flag hash and the reason hash.
        int boolHash = Boolean.hashCode(this.show);
        return (boolHash * 31) + this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "DreamDecision(show=" + this.show + ", reason=" + this.reason + ")";
    }
}
