/*
 * Maps a seek request in granule positions to byte offsets in an Ogg stream, run as a state
 * machine through repeated readSeekPosition calls. Each call returns either a byte offset, where
 * the caller repositions the input and calls again, or a negative value. States 0 and 1 measure
 * totalGranules by reading pages near dataEnd. startSeek enters state 2, which narrows [lowOffset,
 * highOffset] by interpolating granule positions, and state 3 then walks page by page to the
 * target. pageReader holds the fields of the page read at each step.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggSeeker implements Parser {

    public long firstPageStart;
    public final long dataStart;
    public final long dataEnd;
    public final OggPageHeader pageReader;
    public final OggStreamReader reader;

    public byte state;
    public long totalGranules;
    public long lowOffset;
    public long highOffset;
    public long lowGranule;
    public long highGranule;
    public long targetGranule;

    public OggSeeker(OggStreamReader reader, long dataStart, long dataEnd, long firstPageStart, long totalGranules, boolean hasPayloadSize){
        AppContext.checkArgument(dataStart >= 0 && dataEnd > dataStart);
        this.reader = reader;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        // Unless firstPageStart equals the data length or hasPayloadSize is set, the total granule
        // count is unknown and must first be measured by state 0.
        if ((firstPageStart != dataEnd - dataStart) && !hasPayloadSize) {
            this.state = 0; // seek to the end first
        } else {
            this.totalGranules = totalGranules;
            this.state = 4; // idle
        }
        this.pageReader = new OggPageHeader();
    }

    // Parser implementation.

    @Override
    public SeekableStream getSeekPoints() {
        // No seek map is offered while the total is zero, for example before measurement finishes.
        return totalGranules != 0 ? new ConstantBitrateSeekMap2(this) : null;
    }

    @Override
    public long readSeekPosition(ExtractorInput input) throws IOException {
        long nextSeekPosition;
        switch (state) {
            case 0: // seek to the end
                // Records where the first page begins, then jumps to a fixed distance before
                // dataEnd. If that spot is not past the first page, it falls through and scans
                // from the current position.
                firstPageStart = input.getPosition();
                state = 1;
                nextSeekPosition = dataEnd - 65307;
                if (nextSeekPosition > firstPageStart) {
                    return nextSeekPosition;
                }
                // Fall through.
            case 1: // read the last page
                // Clears fields left over from earlier pages so a stale type or granule is not
                // taken as the last page's values.
                pageReader.type = 0;
                pageReader.granulePosition = 0L;
                pageReader.pageSegmentCount = 0;
                pageReader.headerSize = 0;
                pageReader.bodySize = 0;
                if (!pageReader.skipToNextPage(input, -1L)) {
                    throw new EOFException();
                }
                pageReader.populate(input, false);
                input.skipFully(pageReader.headerSize + pageReader.bodySize); // Skip until the end of the page
                long lastGranule = pageReader.granulePosition;
                // Keeps the granule of each later page until a page with type bit 4 set, no
                // further page, dataEnd, or a failed populate. The last granule seen becomes the
                // stream total.
                while ((pageReader.type & 4) != 4
                        && pageReader.skipToNextPage(input, -1L) && input.getPosition() < dataEnd && pageReader.populate(input, true)) {
                    try {
                        input.skipFully(pageReader.headerSize + pageReader.bodySize);
                    } catch (EOFException e) {
                        break; // Reached the end of the stream.
                    }
                    lastGranule = pageReader.granulePosition;
                }
                totalGranules = lastGranule;
                state = 4;
                // Sends the caller back to the first page once measuring is done.
                return firstPageStart;
            case 2: // binary search for the target page
                // Equal bounds mean the search has narrowed fully, so it moves to linear skipping.
                if (lowOffset == highOffset) {
                    nextSeekPosition = -1;
                } else {
                    long currentOffset = input.getPosition();
                    // No page was found before highOffset, so it retries from lowOffset. Failing
                    // again at that same spot throws.
                    if (!pageReader.skipToNextPage(input, highOffset)) {
                        nextSeekPosition = lowOffset;
                        if (nextSeekPosition == currentOffset) {
                            // We failed to read a page even though we know there is one.
                            throw new IOException("No ogg page can be found.");
                        }
                    } else {
                        pageReader.populate(input, false);
                        input.resetPeekPosition();
                        long granuleDistance = targetGranule - pageReader.granulePosition;
                        int pageSize = pageReader.headerSize + pageReader.bodySize;
                        // A page within a fixed granule window before the target is close enough,
                        // so it switches to linear skipping.
                        if (granuleDistance >= 0 && granuleDistance < 72000) {
                            nextSeekPosition = -1;
                        } else {
                            // A target behind this page pulls the upper bound to where the read
                            // began; otherwise the lower bound moves past the end of this page.
                            if (granuleDistance < 0) {
                                highOffset = currentOffset;
                                highGranule = pageReader.granulePosition;
                            } else {
                                lowOffset = input.getPosition() + pageSize;
                                lowGranule = pageReader.granulePosition;
                            }
                            // Once the byte range is below a fixed span, it collapses to lowOffset
                            // and skips linearly instead of interpolating.
                            if (highOffset - lowOffset < 100000) {
                                highOffset = lowOffset;
                                nextSeekPosition = lowOffset;
                            } else {
                                // Backs up one page size, or two when the target is not ahead,
                                // then adds a share of the range proportional to the granule
                                // distance. Range 1,000,000 bytes, granule span 100,000 and
                                // distance 50,000 add 500,000.
                                long seekRequest = input.getPosition() - pageSize * (granuleDistance <= 0 ? 2L : 1L);
                                seekRequest += (highOffset - lowOffset) * granuleDistance / (highGranule - lowGranule);

                                // Constrain the seeking range by [lowOffset, highOffset - 1].
                                nextSeekPosition = BinarySearch.constrainValue(seekRequest, lowOffset, highOffset - 1);
                            }
                        }
                    }
                }
                if (nextSeekPosition != -1) {
                    return nextSeekPosition;
                }
                state = 3;
                // Fall through.
            case 3: // skip pages up to the target granule
                // Steps page by page from lowOffset, recording each skipped page's end and
                // granule.
                while (true) {
                    pageReader.skipToNextPage(input, -1L);
                    pageReader.populate(input, false);
                    if (pageReader.granulePosition > targetGranule) {
                        // We have landed on the page with targetGranule.
                        input.resetPeekPosition();
                        state = 4;
                        return -(lowGranule + 2);
                    }
                    input.skipFully(pageReader.headerSize + pageReader.bodySize);
                    lowOffset = input.getPosition();
                    lowGranule = pageReader.granulePosition;
                }
            case 4: // idle
                // Idle: -1 tells the caller no seek is pending.
                return -1;
            default:
                DispatchFunction.throwEmptyIllegalState();
                return 0L;
        }
    }

    /**
     * Clamps the target into [0, totalGranules - 1], so a total of 1000 with a target of 5000
     * gives 999. It then resets the search to the whole data range.
     */
    @Override
    public void startSeek(long targetGranule) {
        this.targetGranule = BinarySearch.constrainValue(targetGranule, 0, totalGranules - 1);
        state = 2;
        lowOffset = dataStart;
        highOffset = dataEnd;
        lowGranule = 0;
        highGranule = totalGranules;
    }
}
