package unnamed;

/**
 * Hears about the data transfers of a data source. A source hands it on to the sources it reads
 * through.
 */
public interface TransferListener {
}
