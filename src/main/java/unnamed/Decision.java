/*
 * Immutable pair of a readiness phase and a delay in milliseconds, with value equality over both
 * fields.
 */
package unnamed;

public final class Decision {
    public final ReadinessPhase action;
    public final long delayMs;

    public Decision(ReadinessPhase action, long delayMs) {
        this.action = action;
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Decision)) {
            return false;
        }
        Decision decision = (Decision) obj;
        // Actions are compared by reference rather than with equals.
        return this.action == decision.action && this.delayMs == decision.delayMs;
    }

    @Override
    public final int hashCode() {
        // The action's hash is multiplied by 31 and added to the delay's hash; a null action
        // throws here.
        return Long.hashCode(this.delayMs) + (this.action.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Decision(action=" + this.action + ", delayMs=" + this.delayMs + ')';
    }
}
