/*
 * Picks an inner extractor when constructed and forwards sniff, init, seek and read to it. The
 * byte constructor selects a single-sample extractor with a two-byte value and an image MIME type:
 * PNG for 1, BMP otherwise. The int constructor sets type 2 and uses a JPEG single-sample
 * extractor when flag bit 1 is set, or a JpegMotionPhotoExtractor otherwise.
 */
package unnamed;

import java.io.IOException;

/**
 * Extractor for still images that delegates to a signature-based single sample extractor or,
 * for JPEG without the flag set, to a motion photo extractor.
 */
public final class ImageExtractor implements Extractor {

  public final byte type;
  public final Extractor delegate;

  /**
   * type 1 gives PNG; 0 and any other byte give BMP.
   */
  public ImageExtractor(byte type) {
    this.type = type;
    switch (type) {
      case 1:
        delegate = new SingleSampleExtractor(0x8950, 2, "image/png");
        break;
      default:
        delegate = new SingleSampleExtractor(0x424D, 2, "image/bmp");
    }
  }

  private void reset() {
  }

  private void release2() {
  }

  @Override
  public final void release() {
    // release reaches the delegate only for types other than 0 and 1.
    switch (type) {
      case 0:
        break;
      case 1:
        break;
      default:
        delegate.release();
        break;
    }
  }

  @Override
  public final boolean sniff(ExtractorInput input) {
    byte type = this.type;
    Extractor delegate = this.delegate;
    // Each branch forwards unchanged to the delegate; the cast for types 0 and 1 matches what the
    // byte constructor stored.
    switch (type) {
      case 0:
        return ((SingleSampleExtractor) delegate).sniff(input);
      case 1:
        return ((SingleSampleExtractor) delegate).sniff(input);
      default:
        return delegate.sniff(input);
    }
  }

  @Override
  public final void seek(long position, long timeUs) {
    byte type = this.type;
    Extractor delegate = this.delegate;
    switch (type) {
      case 0:
        ((SingleSampleExtractor) delegate).seek(position, timeUs);
        return;
      case 1:
        ((SingleSampleExtractor) delegate).seek(position, timeUs);
        return;
      default:
        delegate.seek(position, timeUs);
        return;
    }
  }

  @Override
  public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
    byte type = this.type;
    Extractor delegate = this.delegate;
    switch (type) {
      case 0:
        return ((SingleSampleExtractor) delegate).read(input, positionHolder);
      case 1:
        return ((SingleSampleExtractor) delegate).read(input, positionHolder);
      default:
        return delegate.read(input, positionHolder);
    }
  }

  @Override
  public final void init(ExtractorOutput output) {
    byte type = this.type;
    Extractor delegate = this.delegate;
    switch (type) {
      case 0:
        ((SingleSampleExtractor) delegate).init(output);
        return;
      case 1:
        ((SingleSampleExtractor) delegate).init(output);
        return;
      default:
        delegate.init(output);
        return;
    }
  }

  public ImageExtractor(int extractorFlags) {
    type = 2;
    // Example: flags 3 has bit 1 set and gives the JPEG single-sample path; flags 2 gives the
    // motion photo extractor.
    if ((extractorFlags & 1) != 0) {
      delegate = new SingleSampleExtractor(0xFFD8, 2, "image/jpeg");
    } else {
      delegate = new JpegMotionPhotoExtractor();
    }
  }
}
