package unnamed;

import java.io.Serializable;

/**
 * Hands one AssetCopier result (code and data) to its callback, on the copier's executor.
 */
public final class ReportTask implements Runnable {
    public final AssetCopier copier;
    public final int code;
    public final Serializable data;

    public ReportTask(AssetCopier copier, int code, Serializable data) {
        this.copier = copier;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        this.copier.errorHandler.update(this.code, this.data);
    }
}
