package unnamed;

import java.io.IOException;
import java.util.List;

public interface fi {
    /**
     * By default there are no pending messages; reading DEFAULT_UNITS does not affect the result.
     */
    default List getPendingMessages() {
        TimeUnits timeUnits = ExtractorFactory.DEFAULT_UNITS;
        return EmptyValues.EMPTY;
    }

    void a();

    boolean b(gi input);

    void d(long position, long timeUs);

    int f(gi input, StreamHolder streamHolder) throws IOException;

    void setOutput(hi output);
}
