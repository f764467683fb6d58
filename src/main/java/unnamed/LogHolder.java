package unnamed;

import java.util.logging.Logger;

/**
 * The logger of the okio socket helpers.
 */
public final class LogHolder {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
