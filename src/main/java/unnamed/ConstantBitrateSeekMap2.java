/*
 * Estimates a byte position for a seek time by interpolating linearly across an OggSeeker's data
 * range, and reports a time computed from totalGranules at segmentCount units per second. Both
 * points of the returned pair are the same single estimate.
 */
package unnamed;

import java.math.BigInteger;

public final class ConstantBitrateSeekMap2 implements SeekableStream {
    public final OggSeeker source;

    public ConstantBitrateSeekMap2(OggSeeker source) {
        this.source = source;
    }

    @Override // unnamed.SeekableStream
    public final boolean isReady() {
        return true;
    }

    @Override // unnamed.SeekableStream
    public final SeekPoints seekTo(long timeUs) {
        OggSeeker oggSeeker = this.source;
        long approxBytesPerFrame = (oggSeeker.reader.segmentCount * timeUs) / 1000000;
        long dataStart = oggSeeker.dataStart;
        // Time is scaled to units, then into the data span with BigInteger so the product cannot
        // overflow a long, then moved back 30000 bytes. Example: segmentCount 48000 and timeUs
        // 1000000 give 48000 units. With span 0..1000000 and totalGranules 480000 that maps to
        // 100000, then 70000 after the back-off.
        long approxBytesPerFrame2 = dataStart + ((BigInteger.valueOf(approxBytesPerFrame).multiply(BigInteger.valueOf(oggSeeker.dataEnd - dataStart)).divide(BigInteger.valueOf(oggSeeker.totalGranules)).longValue() - 30000) * 1);
        long dataEndPosition = oggSeeker.dataEnd;
        // Keeps the result in [dataStart, dataEnd-1], so early times whose back-off goes negative
        // land on dataStart.
        long clampedPosition = BinarySearch.clamp(approxBytesPerFrame2, oggSeeker.dataStart, dataEndPosition - 1);
        SeekPoint seekPoint = new SeekPoint(timeUs, clampedPosition);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override // unnamed.SeekableStream
    public final long getPosition() {
        OggSeeker oggSeeker = this.source;
        // Example: 480000 granules at a segmentCount of 48000 gives 10000000 µs, which is 10 s.
        return (oggSeeker.totalGranules * 1000000) / oggSeeker.reader.segmentCount;
    }
}
