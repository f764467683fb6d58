/*
 * Contract whose implementers receive an ExtractorOutput through setOutput; getPendingMessages
 * defaults to an empty immutable list.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface fi {
    default List getPendingMessages() {
        List timeUnits = ImmutableList.of();
        return ImmutableList.of();
    }

    void a();

    boolean b(ExtractorInput input);

    void d(long position, long timeUs);

    int f(ExtractorInput input, PositionHolder streamHolder) throws IOException;

    void setOutput(ExtractorOutput output);
}
