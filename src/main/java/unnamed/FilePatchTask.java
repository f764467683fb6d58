/*
 * A FileTask taking a remote file, a local file and a patch path.
 */
package unnamed;

import java.io.File;

public final class FilePatchTask extends FileTask {
    public FilePatchTask(File remoteFile, File localFile, String patchPath) {
        super(remoteFile, localFile, patchPath);
    }
}
