/*
 * Scans each chunk for MPEG-2 start codes and writes every byte to the track output as sample
 * data. Sample boundaries and times are reported through sampleMetadata. Until the format is
 * known, it collects the sequence header and its first extension into header. From those it builds
 * the Format and frame duration once. With a sink it also gathers user data units and hands them
 * on with the current time. Start-code matching state and partially collected bytes carry over
 * between calls. createTracks must run before consume or packetFinished, packetStarted supplies
 * the time of the next frame, and seek resets the scanning and timing state.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/* Mpeg2VideoReader.java - Reads MPEG-2 video elementary stream.
 * Parses sequence headers for format, group-of-pictures headers
 * for keyframe detection, and picture headers for frame boundaries.
 * Also handles user data. */
public final class Mpeg2VideoReader implements ElementaryStreamReader {

    /* Start code values. */
    private static final int TYPE_GOP = 0xB8;
    private static final int TYPE_PICTURE_START_CODE = 0x00;
    private static final int TYPE_SEQUENCE_HEADER_CODE = 0xB3;
    private static final int TYPE_EXTENSION_START_CODE = 0xB5;
    private static final int TYPE_USER_DATA = 0xB2;

    /* Frame rates indexed by the MPEG-2 frame rate code value minus 1. */
    public static final double[] frameRates = new double[] {
            24000.0 / 1001, 24.0, 25.0, 30000.0 / 1001, 30.0, 50.0, 60000.0 / 1001, 60.0, };

    /**
     * Bytes written to output since the last seek; frameStartOffset and sample sizes are positions
     * in this count.
     */
    public long totalBytes;
    public boolean frameStarted;
    /**
     * True when the latest picture or sequence start code was a picture start code. A sample is
     * emitted only when the previous boundary was a picture.
     */
    public boolean lastWasPicture;
    /**
     * -9223372036854775807L, Long.MIN_VALUE + 1, marks a time as unset here and throughout.
     */
    public long timeUs;
    public boolean formatParsed;
    public TrackOutput output;
    public String trackId;
    /**
     * Stays 0 when the frame rate code is out of range, so times then stop advancing between
     * packets.
     */
    public long frameDurationUs;

    public final ParsableByteArray userDataBuffer;
    public final UserDataSink sink;

    /**
     * Time passed in by packetStarted, waiting to be used by the next frame that starts.
     */
    public long pendingTimeUs;
    public long frameStartOffset;
    /**
     * Set by a GOP start code and cleared at each new frame start; it becomes flag 1 on the next
     * emitted sample.
     */
    public boolean hasGopStart;

    /* Used for finding start codes. */
    public final boolean[] startCodeState;
    public final ChunkBuffer header;
    public final UserDataReader userData;

    public Mpeg2VideoReader(UserDataSink sink) {
        this.sink = sink;
        startCodeState = new boolean[4];
        ChunkBuffer headerBuffer = new ChunkBuffer();
        headerBuffer.buffer = new byte[128];
        header = headerBuffer;
        // Without a sink both user data members stay null, and every user data step below is
        // skipped.
        if (sink != null) {
            userData = new UserDataReader(TYPE_USER_DATA);
            userDataBuffer = new ParsableByteArray();
        } else {
            userData = null;
            userDataBuffer = null;
        }
        pendingTimeUs = -9223372036854775807L;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void seek() {
        // formatParsed, frameDurationUs and lastWasPicture are left alone, so the format is not
        // rebuilt or sent again after a seek.
        StringUtils.clearFlags(startCodeState);
        header.collecting = false;
        header.size = 0;
        header.count = 0;
        if (userData != null) {
            userData.reset();
        }
        totalBytes = 0;
        frameStarted = false;
        pendingTimeUs = -9223372036854775807L;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void packetStarted(int unusedFlags, long time) {
        // The flags argument is ignored; the time applies only once a new frame starts.
        pendingTimeUs = time;
    }

    @Override
    public void consume(ParsableByteArray data) {
        AppContext.checkNotNull(output);

        int offset = data.position;
        int limit = data.limit;
        byte[] dataArray = data.data;

        /* Update the total number of bytes read. */
        totalBytes += data.bytesLeft();
        // The whole chunk goes out first; the loop below only decides where samples begin and end
        // within those bytes.
        output.writeSampleData(data, data.bytesLeft(), 0);

        /* Scan through the data to find the start code. */
        int startCodeOffset;
        // findStartCode returns limit when no start code remains. startCodeState lets a prefix
        // split across chunks be found, in which case the returned offset can lie before offset.
        while ((startCodeOffset = StringUtils.findStartCode(dataArray, offset, limit, startCodeState)) != limit) {
            int startCodeValue = data.data[startCodeOffset + 3] & 0xFF;
            int lengthToStartCode = startCodeOffset - offset;

            if (!formatParsed) {
                if (lengthToStartCode > 0) {
                    header.append(dataArray, offset, startCodeOffset);
                }
                // If two prefix bytes arrived at the end of the previous chunk, startCodeOffset is
                // offset - 2, lengthToStartCode is -2, and those 2 bytes already in header are
                // removed.
                int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                if (header.collecting) {
                    /* Drop the bytes of this start code that were already appended. */
                    header.size -= bytesAlreadyPassed;

                    // A count of 0 means no extension is held yet, so the current size records
                    // where the extension begins.
                    if (header.count == 0 && startCodeValue == TYPE_EXTENSION_START_CODE) {
                        /* Remember where the first extension starts and keep collecting. */
                        header.count = header.size;
                        header.append(ChunkBuffer.START_CODE, 0, 3);
                    } else {
                        /*
                         * The header is complete. Obtain the frame duration and decoding
                         * data (width, height and pixel aspect ratio) from it.
                         */
                        header.collecting = false;

                        final String trackIdLocal = trackId;
                        Objects.requireNonNull(trackIdLocal);

                        byte[] headerBytesCopy = Arrays.copyOf((byte[]) header.buffer, header.size);

                        // Offsets count from the first prefix byte of the sequence header. Bytes
                        // 0x2D 0x02 0x40 at positions 4 to 6 give width 0x2D0 = 720 and height
                        // 0x240 = 576.
                        int width = ((headerBytesCopy[4] & 0xFF) << 4) | ((headerBytesCopy[5] & 0xF0) >> 4);
                        int height = ((headerBytesCopy[5] & 0x0F) << 8) | (headerBytesCopy[6] & 0xFF);
                        float pixelWidthHeightRatio;

                        // The upper nibble of byte 7 is the aspect ratio code. Code 3 at 720x576
                        // gives 16 * 576 / (9 * 720) ≈ 1.422.
                        switch ((headerBytesCopy[7] & 0xF0) >> 4) {
                        case 0x02:
                            pixelWidthHeightRatio = (4 * height) / (float) (3 * width);
                            break;
                        case 0x03:
                            pixelWidthHeightRatio = (16 * height) / (float) (9 * width);
                            break;
                        case 0x04:
                            pixelWidthHeightRatio = (121 * height) / (float) (100 * width);
                            break;
                        case 0x01:
                        default:
                            pixelWidthHeightRatio = 1.0f;
                            break;
                        }

                        // The track id, the normalized video/mpeg2 type, width, height, pixel
                        // ratio and the header bytes are stored in the builder fields from which
                        // the Format is built.
                        RequestConfig formatBuilder = new RequestConfig();
                        formatBuilder.title = trackIdLocal;
                        formatBuilder.category = MimeTypes.normalize("video/mpeg2");
                        formatBuilder.spanStart = width;
                        formatBuilder.spanEnd = height;
                        formatBuilder.scale = pixelWidthHeightRatio;
                        formatBuilder.entries = Collections.singletonList(headerBytesCopy);
                        Format format = new Format(formatBuilder);

                        long frameDurationUs = 0;
                        // The lower nibble of byte 7 is a code from 1 to 8 indexing frameRates; 0
                        // and 9 to 15 leave the duration at 0.
                        int frameRateCodeIndex = (headerBytesCopy[7] & 0x0F) - 1;
                        if (frameRateCodeIndex >= 0 && frameRateCodeIndex < frameRates.length) {
                            double frameRate = frameRates[frameRateCodeIndex];
                            int extensionStart = header.count;
                            // Byte 9 of the extension holds the two rate-extension fields. For
                            // code 4 (≈29.97) with n = 1 and d = 0, the rate doubles to ≈59.94 and
                            // the duration is 16683 µs. With n equal to d the rate is unchanged,
                            // giving 33366 µs.
                            int frameRateExtensionN = (headerBytesCopy[extensionStart + 9] & 0x60) >> 5;
                            int frameRateExtensionD = headerBytesCopy[extensionStart + 9] & 0x1F;
                            if (frameRateExtensionN != frameRateExtensionD) {
                                frameRate *= (frameRateExtensionN + 1.0) / (frameRateExtensionD + 1);
                            }
                            frameDurationUs = (long) (1_000_000 / frameRate);
                        }

                        Pair<Format, Long> result = Pair.create(format, frameDurationUs);
                        output.format(result.first);
                        this.frameDurationUs = result.second;
                        formatParsed = true;
                    }
                } else {
                    // Only a sequence header starts collection. The three prefix bytes are
                    // appended, and the next append begins at the start code value byte, so the
                    // header buffer starts at the prefix.
                    if (startCodeValue == TYPE_SEQUENCE_HEADER_CODE) {
                        header.collecting = true;
                    }
                    header.append(ChunkBuffer.START_CODE, 0, 3);
                }
            }

            if (userData != null) {
                // The same negative-offset trimming is passed to userData.end so bytes of this
                // start code are not counted in the finished unit.
                int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                int usedFlags = bytesAlreadyPassed;
                if (lengthToStartCode > 0) {
                    userData.append(dataArray, offset, startCodeOffset);
                    usedFlags = 0;
                }
                // When a unit is complete, its length is reduced by StringUtils.usableLength and
                // the bytes go to the sink with the current timeUs.
                if (userData.end(usedFlags)) {
                    byte[] userDataBytes = userData.data;
                    int usedLength = StringUtils.usableLength(userData.length, userDataBytes);
                    int apiLevel = BinarySearch.apiLevel;
                    userDataBuffer.setData(usedLength, userData.data);
                    sink.consume(timeUs, userDataBuffer);
                }

                // A new unit is opened only for a user data start code, after the previous one was
                // ended above.
                if (startCodeValue == TYPE_USER_DATA && data.data[startCodeOffset + 2] == 0x01) {
                    userData.start(startCodeValue);
                }
            }

            // These are the bytes from this start code to the chunk end, and they belong to the
            // next sample. With limit 1000 and the start code at 940, 60 bytes are held back and
            // the previous sample's size is reduced by 60.
            int bytesAlreadyPassed = limit - startCodeOffset;
            if (startCodeValue == TYPE_PICTURE_START_CODE || startCodeValue == TYPE_SEQUENCE_HEADER_CODE) {
                /* If we have a previous sample, output it. */
                if (lastWasPicture && formatParsed && timeUs != -9223372036854775807L) {
                    int flags = hasGopStart ? 1 : 0;
                    int size = (int) (totalBytes - frameStartOffset) - bytesAlreadyPassed;
                    output.sampleMetadata(timeUs, flags, size, bytesAlreadyPassed, null);
                }

                /*
                 * Mark the current stream position as the start of the next sample
                 * and work out its time.
                 */
                if (!frameStarted || lastWasPicture) {
                    frameStartOffset = totalBytes - bytesAlreadyPassed;
                    boolean hasTimeToRead = pendingTimeUs != -9223372036854775807L;
                    boolean hasTimeToAdvance = timeUs != -9223372036854775807L;

                    /*
                     * Use the pending time if one was set, otherwise advance the
                     * current time by one frame duration.
                     */
                    if (hasTimeToRead) {
                        timeUs = pendingTimeUs;
                    } else if (hasTimeToAdvance) {
                        // With timeUs 1000000 and a 40000 µs duration, the next frame is at
                        // 1040000. If neither time is set, timeUs stays unset and no sample is
                        // emitted at the next boundary.
                        timeUs += frameDurationUs;
                    }

                    hasGopStart = false;
                    pendingTimeUs = -9223372036854775807L;
                    frameStarted = true;
                }

                lastWasPicture = startCodeValue == TYPE_PICTURE_START_CODE;
            } else if (startCodeValue == TYPE_GOP) {
                hasGopStart = true;
            }

            // Resumes after the three prefix bytes, so the value byte is the first byte of the
            // next append.
            offset = startCodeOffset + 3;
        }

        // Leftover bytes are kept in the header and user data buffers so a unit split across
        // chunks is finished on a later call.
        if (!formatParsed) {
            header.append(dataArray, offset, limit);
        }
        if (userData != null) {
            userData.append(dataArray, offset, limit);
        }
    }

    @Override
    public void packetFinished(boolean readAllOfStream) {
        AppContext.checkNotNull(output);
        if (readAllOfStream) {
            /* Output any remaining sample data. */
            int flags = hasGopStart ? 1 : 0;
            // The final sample takes every byte since the last frame start and has no trailing
            // bytes held back.
            int size = (int) (totalBytes - frameStartOffset);
            output.sampleMetadata(timeUs, flags, size, 0, null);
        }
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        // The id string read from idGenerator.id becomes the track id for the format. The output
        // is created from currentId with track type 2, and the sink is set up afterwards with the
        // same generator.
        idGenerator.generateNewId2();
        idGenerator.ensureIdGenerated();
        trackId = idGenerator.id;

        idGenerator.ensureIdGenerated();
        output = extractorOutput.createTrackOutput(idGenerator.currentId, 2);
        if (sink != null) {
            sink.init(extractorOutput, idGenerator);
        }
    }
}
