/*
 * Holds one shared EmptyDrmSession as the interface constant DEFAULT.
 */
package unnamed;

public interface DefaultConfig {

    DrmSession DEFAULT = new EmptyDrmSession();
}
