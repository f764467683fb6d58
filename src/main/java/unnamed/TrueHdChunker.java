/*
 * Groups consecutive samples into chunks once peekHeader has recognised a sync header. queueSample
 * adds each sample's size to the current chunk, records the start values on the chunk's first
 * sample, and flushes at 16 samples. flushChunk emits one metadata call per chunk and resets the
 * count. Before a header is found, queueSample adds nothing.
 */
package unnamed;

public final class TrueHdChunker {

    public int pendingSampleCount;
    public long chunkStartTime;
    public int chunkStartOffset;
    public int chunkSize;
    public int lastSampleEnd;
    public final byte[] headerBuffer = new byte[10];
    public boolean headerFound;

    public final void flushChunk(TrackOutput output, BlobKey cryptoData) {
        if(pendingSampleCount <= 0) return;
        output.sampleMetadata(chunkStartTime,chunkStartOffset,chunkSize,lastSampleEnd,cryptoData);
        pendingSampleCount = 0;
    }

    /**
     * Peeks ten bytes and resets the peek, so the read position is unchanged. Once a header
     * matches, headerFound stays true and later calls return immediately.
     */
    public final void peekHeader(ExtractorInput input) {
        if (headerFound) return;

        // 1. 预读头部缓冲区
        byte[] backupBuffer = headerBuffer;
        input.peekFully(backupBuffer,0,10);
        input.resetPeekPosition();

        // 2. 检查是否为 Dolby TrueHD 标识：偏移 4-6 为标识符，偏移 7&0xFE 为 0xBA
        int majorSyncInfoSize = (backupBuffer[4] == -8
                && backupBuffer[5] == 114
                && backupBuffer[6] == 111
                && (backupBuffer[7] & 0xFE) == 0xBA)
                ? 40 << ((backupBuffer[(backupBuffer[7] & 0xFF) == 0xBB ? 9 : 8] >> 4) & 0x07)
                : 0;

        if (majorSyncInfoSize != 0) {
            headerFound = true;
        }
    }

    public final void queueSample(
            TrackOutput output,
            long presentationTimeUs,
            int flags,
            int size,
            int offset,
            BlobKey cryptoData) {
        AppContext.checkState(
                "TrueHD chunk samples must be contiguous in the sample queue.", lastSampleEnd <= offset + size);
        if (headerFound) {
            if (pendingSampleCount++ == 0) {
                chunkStartTime = presentationTimeUs;
                chunkStartOffset = flags;
                chunkSize = 0;
            }
            chunkSize += size;
            lastSampleEnd = offset;
            // The sixteenth queued sample triggers the flush. A chunk with fewer samples is
            // emitted only by a direct flushChunk call.
            if (pendingSampleCount >= 16) {
                flushChunk(output,cryptoData);
            }
        }
    }
}
