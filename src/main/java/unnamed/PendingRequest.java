package unnamed;

/**
 * A request waiting for its result; the ResultHandler that answers it names it.
 */
public abstract class PendingRequest {
}
