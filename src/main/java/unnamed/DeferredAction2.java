/*
 * Single-method callback whose invoke runs deferred work and returns a result.
 */
package unnamed;

public interface DeferredAction2 {
    Object invoke();
}
