package unnamed;

import java.io.IOException;

/**
 * Extracts a JPEG file, which may be a motion photo. The still image is output as the file's one
 * image sample; the project has no MP4 extractor, so a motion photo's embedded video is not read.
 */
public final class JpegMotionPhotoExtractor implements Extractor {
    private final SingleSampleExtractor image = new SingleSampleExtractor(0xFFD8, 2, "image/jpeg");

    @Override
    public boolean sniff(ExtractorInput input) {
        return image.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        image.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return image.read(input, positionHolder);
    }

    @Override
    public void seek(long position, long timeUs) {
        image.seek(position, timeUs);
    }

    @Override
    public void release() {
        image.release();
    }
}
