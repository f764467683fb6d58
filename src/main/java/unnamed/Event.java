package unnamed;

import java.io.IOException;

/**
 * Hears the load events of a media source's periods.
 */
public interface Event {
    /** A load failed; wasCanceled tells whether it was canceled because of the error. */
    void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadRequest, LoadSource loadSource, IOException error, boolean wasCanceled);
}
