/*
 * Shared state for reading Ogg packets: subclasses implement readPacket, while this class holds
 * the output targets, seek map and per-stream counters that reset clears.
 */
package unnamed;

public abstract class OggStreamReader {
    public final OggPacketReader pageHeader = new OggPacketReader();
    public ReadOutput scratch = new ReadOutput();
    public ExtractorOutput extractorOutput;
    public TrackOutput trackOutput;
    public boolean firstPacket;
    public Parser seekMap;
    public boolean seekable;
    public long duration;
    public long lastGranule;
    public long payloadStart;
    public long timestamp;
    public int segmentCount;
    public byte state;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Applies only when the first byte is -1, and returns -1 otherwise. The subframe code comes
     * from the top four bits of byte 2. Codes 6 and 7 first skip four bytes and one coded number
     * before the block size is read. The position is then reset to 0 so the packet can be read
     * again from its start.
     */
    public long readGranule(ParsableByteArray packet) {
        byte[] data = packet.data;

        boolean isAudio = data[0] == -1;

        if (isAudio) {
            int subframe = (data[2] & 0xff) >> 4;

            if (subframe == 6 || subframe == 7) {
                packet.skipBytes(4);
                packet.readUtf8EncodedLong();
            }

            int blockSize = StringUtils.readFrameBlockSize(subframe, packet);
            packet.setPosition(0);

            return blockSize;
        }

        return -1L;
    }

    public abstract boolean readPacket(ParsableByteArray packet, long granule, ReadOutput output) throws ParserException;

    /**
     * true discards the scratch output and payload start and sets state 0, while false only sets
     * state 1. Both clear lastGranule to -1 and timestamp to 0.
     */
    public void reset(boolean hasActivePackets) {
        if (hasActivePackets) {
            this.scratch = new ReadOutput();
            this.payloadStart = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }

        this.lastGranule = -1L;
        this.timestamp = 0L;
    }
}
