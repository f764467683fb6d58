package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the finished wallpaper files of a cache folder: regular "*.jpg" files (a download still
 * being written ends in ".part").
 */
public final class ImageFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".jpg");
    }
}
