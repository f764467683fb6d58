package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A failed file operation: the message names the file, the other file when there is one, and the
 * reason ("a -> b: reason").
 */
public class FileTask extends IOException {
    public FileTask(File file, File other, String reason) {
        super(file + (other != null ? " -> " + other : "") + (reason != null ? ": " + reason : ""));
    }
}
