package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Makes the temp files that hold the uploaded parts of a request, in java.io.tmpdir (the app's
 * cache dir on a device). The request deletes them once its answer is sent.
 */
public final class TempFileManagerFactory {
    public final byte kind;

    public TempFileManagerFactory(byte kind) {
        this.kind = kind;
    }

    public File createTempFile() throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        return File.createTempFile("NanoHTTPD-", "", dir);
    }
}
