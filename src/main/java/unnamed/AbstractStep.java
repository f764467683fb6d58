/*
 * Abstract base for steps; declares no members of its own beyond implementing Disposable.
 */
package unnamed;

public abstract class AbstractStep implements Disposable {
}
