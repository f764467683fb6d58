package unnamed;

import java.io.Serializable;

public abstract class Failure implements Serializable {
    /**
     * Gives the exception of an ErrorResult, and null for any other result.
     */
    public static final Throwable getThrowable(Object result) {
        if (result instanceof ErrorResult) {
            return ((ErrorResult) result).exception;
        }
        return null;
    }
}
