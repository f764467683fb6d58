package unnamed;

import java.io.IOException;

/**
 * An extractor for a format that is not available in this build: it recognises no input, and
 * reading reports the end of input at once.
 */
public final class NullExtractor implements Extractor {
    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        output.finish();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
