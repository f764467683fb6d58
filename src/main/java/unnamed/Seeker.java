package unnamed;

import java.util.List;

/**
 * Makes the payload readers of a transport stream; closedCaptionFormats are the caption formats
 * its readers expect.
 */
public final class Seeker {
    public final List closedCaptionFormats;

    public Seeker(List closedCaptionFormats) {
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
