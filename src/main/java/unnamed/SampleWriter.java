/*
 * Tracks a track's sample, chunk and in-chunk positions and writes each sample's encryption data
 * to a TrackOutput. The constructor sends the track format and calls reset. started decides
 * whether flags and encryption come from trackSpec alone or from sampleTable. writeSample reads
 * sampleTable.encryptionData sequentially, so it goes once per sample, in order, with advance
 * after each.
 */
package unnamed;

public final class SampleWriter {
    public int chunkIndex;
    public int chunkSampleIndex;

    public final TrackOutput output;
    /**
     * Serves as the current sample index into trackSpec.flags, sampleTable.syncFlags and
     * subsampleEncryption; advance always increments it.
     */
    public int sampleFlags;
    public int firstOutputSample;
    public SampleFormat sampleFormat;
    public final ParsableByteArray sampleData = new ParsableByteArray();
    public final SampleTable sampleTable = new SampleTable();
    public boolean started;
    public final ParsableByteArray headerBuffer = new ParsableByteArray(1);
    public final ParsableByteArray encryptionBuffer = new ParsableByteArray();
    public TrackSpec trackSpec;

    public SampleWriter(TrackOutput trackOutput, TrackSpec spec, SampleFormat sampleFormat) {
        this.output = trackOutput;
        this.trackSpec = spec;
        this.sampleFormat = sampleFormat;
        this.trackSpec = spec;
        this.sampleFormat = sampleFormat;
        trackOutput.format(spec.trackData.format);
        reset();
    }

    public final int getSampleFlags() {
        // Reads as !started ? trackSpec.flags[i] : (syncFlags[i] ? 1 : 0), so once started only
        // the sync bit is carried.
        int flags = !this.started ? this.trackSpec.flags[this.sampleFlags] : this.sampleTable.syncFlags[this.sampleFlags] ? 1 : 0;
        // Encrypted samples get bit 30 added, e.g. flags 1 become 1073741825.
        return sampleEncryptionBox() != null ? flags | 1073741824 : flags;
    }

    public final TrackEncryptionBox sampleEncryptionBox() {
        boolean usingEncryption = this.started;
        if (!usingEncryption) {
            return null;
        }
        int descriptionIndex = this.sampleTable.sampleFormat.index;
        // A cachedEntry, cleared by reset, overrides the entry chosen by the sample format's
        // index.
        TrackEncryptionBox encryptionBox = this.sampleTable.cachedEntry != null ? this.sampleTable.cachedEntry : this.trackSpec.trackData.sampleEntries[descriptionIndex];
        if (encryptionBox == null || !encryptionBox.encrypted) {
            return null;
        }
        return encryptionBox;
    }

    public final boolean advance() {
        this.sampleFlags++;
        if (!this.started) {
            return false;
        }
        this.chunkSampleIndex++;
        // Example: with chunkSampleCounts[0] at 3, the third advance moves to chunk 1 at index 0
        // and returns false.
        if (this.chunkSampleIndex == this.sampleTable.chunkSampleCounts[this.chunkIndex]) {
            this.chunkIndex++;
            this.chunkSampleIndex = 0;
            return false;
        }
        return true;
    }

    // Writes the signal byte, the vector and, when needed, the subsample data; returns the bytes written.
    public final int writeSample(int sampleSize, int clearHeaderSize) {
        TrackEncryptionBox encryptionBox = sampleEncryptionBox();
        if (encryptionBox == null) {
            return 0;
        }
        int vectorSize = encryptionBox.vectorSize;
        SampleTable sampleTable = this.sampleTable;
        ParsableByteArray vectorData;
        // A non-zero size means per-sample vectors are read in turn from encryptionData; zero
        // means the default vector is copied into encryptionBuffer and its length becomes the
        // size.
        if (vectorSize != 0) {
            vectorData = sampleTable.encryptionData;
        } else {
            byte[] defaultVector = encryptionBox.defaultVector;
            int length = defaultVector.length;
            vectorData = this.encryptionBuffer;
            vectorData.setData(length, defaultVector);
            vectorSize = defaultVector.length;
        }
        int sampleIndex = this.sampleFlags;
        boolean hasSubsamples = sampleTable.hasSubsampleEncryption && sampleTable.subsampleEncryption[sampleIndex];
        // Subsample data is written when the table has it for this sample or when a clear header
        // must be described.
        boolean writeSubsamples = hasSubsamples || clearHeaderSize != 0;
        ParsableByteArray headerBuffer = this.headerBuffer;
        // The high bit marks that subsample data follows.
        headerBuffer.data[0] = (byte) ((writeSubsamples ? 128 : 0) | vectorSize);
        headerBuffer.setPosition(0);
        TrackOutput output = this.output;
        output.writeSampleData(headerBuffer, 1, 1);
        output.writeSampleData(vectorData, vectorSize, 1);
        if (!writeSubsamples) {
            return vectorSize + 1;
        }
        ParsableByteArray sampleData = this.sampleData;
        if (!hasSubsamples) {
            // Builds one subsample entry: count 1, clear bytes with high byte 0 and
            // clearHeaderSize's low byte, then sampleSize as four big-endian encrypted bytes.
            sampleData.resize(8);
            byte[] data = sampleData.data;
            data[0] = 0;
            data[1] = 1;
            data[2] = 0;
            data[3] = (byte) (clearHeaderSize & 0xff);
            data[4] = (byte) (sampleSize >> 24 & 0xff);
            data[5] = (byte) (sampleSize >> 16 & 0xff);
            data[6] = (byte) (sampleSize >> 8 & 0xff);
            data[7] = (byte) (sampleSize & 0xff);
            output.writeSampleData(sampleData, 8, 1);
            // Adds the signal byte and the 8 entry bytes, e.g. a 16-byte vector returns 25.
            vectorSize += 9;
            return vectorSize;
        }
        ParsableByteArray subsampleData = sampleTable.encryptionData;
        int subsampleCount = subsampleData.readUnsignedShort();
        // The count is peeked and the position moved back so the copy includes it; 2 subsamples
        // take 2 + 2*6 = 14 bytes.
        subsampleData.skipBytes(-2);
        int subsampleDataLength = subsampleCount * 6 + 2;
        if (clearHeaderSize != 0) {
            sampleData.resize(subsampleDataLength);
            byte[] data = sampleData.data;
            subsampleData.readBytes(data, 0, subsampleDataLength);
            // Adds clearHeaderSize to the first subsample's big-endian clear count in the copy,
            // leaving the table's bytes untouched, e.g. 10 + 5 gives 15.
            int clearDataSize = ((data[2] & 0xff) << 8 | data[3] & 0xff) + clearHeaderSize;
            data[2] = (byte) (clearDataSize >> 8 & 0xff);
            data[3] = (byte) (clearDataSize & 0xff);
        } else {
            sampleData = subsampleData;
        }
        output.writeSampleData(sampleData, subsampleDataLength, 1);
        // Example: vector 8 and 2 subsamples return 8 + 1 + 14 = 23.
        return vectorSize + 1 + subsampleDataLength;
    }

    /**
     * Clears the table's per-run state and every position counter; with started false,
     * getSampleFlags uses trackSpec.flags and no sample counts as encrypted until started is set
     * again.
     */
    public final void reset() {
        SampleTable sampleTable = this.sampleTable;
        sampleTable.sampleCount = 0;
        sampleTable.decodeTime = 0L;
        sampleTable.hasDecodeTime = false;
        sampleTable.hasSubsampleEncryption = false;
        sampleTable.needsEncryptionFill = false;
        sampleTable.cachedEntry = null;
        this.sampleFlags = 0;
        this.chunkIndex = 0;
        this.chunkSampleIndex = 0;
        this.firstOutputSample = 0;
        this.started = false;
    }
}
