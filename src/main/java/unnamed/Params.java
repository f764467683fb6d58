package unnamed;

/**
 * Settings a media source factory applies to every source it creates.
 */
public interface Params {
}
