/*
 * Parses Ogg packets in arrival order. The first packet after a full reset builds setupHeader and
 * fills readOutput.result. A later packet whose first byte has 3 in its low seven bits reads a
 * GranuleTable, rebuilds the setup with it and creates a new GranuleReader. A packet that starts
 * with byte -1 publishes that reader as the seek map, and it is the only kind of packet for which
 * readPacket returns false.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class VorbisReader extends OggStreamReader {
    public VorbisSetup setupHeader;
    public GranuleReader granuleReader;

    @Override // unnamed.OggStreamReader
    public final boolean readPacket(ParsableByteArray packet, long position, ReadOutput readOutput) {
        byte[] bArr = packet.data;
        VorbisSetup vorbisSetup = this.setupHeader;
        if (vorbisSetup == null) {
            this.setupHeader = new VorbisSetup(17, bArr);
            // The first nine bytes are skipped; Arrays.copyOfRange copies the remainder up to
            // packet.limit into a new array.
            readOutput.result = this.setupHeader.parse(Arrays.copyOfRange(bArr, 9, packet.limit), null);
            return true;
        }
        byte b = bArr[0];
        if ((b & 0x7f) == 3) {
            GranuleTable readHeader = GranuleTable.read(packet);
            // Every earlier setup field is kept; only the table slot is replaced.
            VorbisSetup updatedSetup = new VorbisSetup(vorbisSetup.packetType, vorbisSetup.channels, vorbisSetup.sampleRate, vorbisSetup.blockSize0, vorbisSetup.blockSize1, vorbisSetup.modes, vorbisSetup.mappings, vorbisSetup.codebooks, readHeader, vorbisSetup.flags);
            this.setupHeader = updatedSetup;
            GranuleReader reader = new GranuleReader();
            reader.setup = updatedSetup;
            reader.header = readHeader;
            // Both positions start at -1 until a later packet supplies one.
            reader.buffer = -1L;
            reader.seekPosition = -1L;
            this.granuleReader = reader;
            return true;
        }
        if (b == -1) {
            GranuleReader granuleReader = this.granuleReader;
            if (granuleReader != null) {
                // The packet's position is stored before the reader is published as the seek map;
                // without an earlier table packet, no seek map is set.
                granuleReader.buffer = position;
                readOutput.seekMap = granuleReader;
            }
            // readOutput.result must already have been filled by the first packet.
            Objects.requireNonNull(readOutput.result);
            return false;
        }
        return true;
    }

    @Override // unnamed.OggStreamReader
    public final void reset(boolean z) {
        super.reset(z);
        // Only a full reset drops the parsed setup, so the next packet is parsed as the first one
        // again.
        if (z) {
            this.setupHeader = null;
            this.granuleReader = null;
        }
    }
}
