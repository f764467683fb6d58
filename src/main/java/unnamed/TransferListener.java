package unnamed;

/**
 * Hears about data transfers of a data source: start, bytes moved, end.
 */
public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec dataSpec);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, int bytes);

    void onTransferEnd(DataSource source, DataSpec dataSpec);
}
