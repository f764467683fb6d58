package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * The failed outcome of a call that may throw: code stores either the value or a Failure holding
 * the exception, and tests the outcome with instanceof.
 */
public class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Gives the exception of a failed outcome, and null for any other result.
     */
    public static final Throwable getThrowable(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
        return this.exception == null ? 0 : this.exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ")";
    }
}
