/*
 * Reassembles length-prefixed sections from packet payloads and passes each complete one to
 * payloadReader. At a unit start, consume reads the pointer field. It then gathers a 3-byte header
 * to learn the section length and buffers the body until that many bytes have arrived, so one
 * section may span several calls via bytesRead. When the syntax bit is set, a failed CRC drops the
 * section. needsResync is set by init, seek, a leading byte of 255 or a CRC failure, and makes
 * consume discard input until the next unit start.
 */
package unnamed;

public final class SectionReader implements PayloadReader {
	public final ParsableByteArray buffer;
	public boolean needsResync;
	public final PayloadConsumer payloadReader;
	public int sectionLength;
	public boolean sectionSyntax;
	public int bytesRead;

	@Override
	public final void seek() {
		needsResync = true;
	}

	@Override
	public final void consume(int flags, ParsableByteArray data) {
		// Bit 0 of flags marks the start of a payload unit.
		boolean payloadUnitStart = ((flags & 1) != 0 ? 1 : 0) != 0;
		int payloadStart = -1;
		if (payloadUnitStart) {
			// The pointer field is read first; the payload starts that many bytes after it
			int pointer = data.readUnsignedByte();
			// Left at -1 when there is no unit start, but it is only used after that case returns
			// at the resync check.
			payloadStart = data.position + pointer;
		}
		if (needsResync) {
			if (!payloadUnitStart) {
				return;
			}
			needsResync = false;
			data.setPosition(payloadStart);
			bytesRead = 0;
		}
		while (data.bytesLeft() > 0) {
			int read = bytesRead;
			ParsableByteArray parsableByteArray;
			int min;
			if (read < 3) {
				if (read == 0) {
					flags = data.readUnsignedByte();
					// Peeks at the first header byte and then steps back, so the byte is still
					// copied into the header below.
					data.setPosition(data.position - 1);
					if (flags == 255) {
						needsResync = true;
						return;
					}
				}
				// The header may arrive split across calls, so only the bytes still missing from
				// the first 3 are copied.
				min = Math.min(data.bytesLeft(), 3 - bytesRead);
				data.readBytes(buffer.data, bytesRead, min);
				flags = bytesRead + min;
				bytesRead = flags;
				if (flags == 3) {
					buffer.setPosition(0);
					buffer.setLimit(3);
					buffer.skipBytes(1);
					min = buffer.readUnsignedByte();
					flags = buffer.readUnsignedByte();
					// The top bit of the second byte is the syntax flag. Its low 4 bits sit above
					// the third byte to form a 12-bit length. Bytes 0xB0 0x0D give syntax on,
					// length 13, and sectionLength 16 including the 3 header bytes.
					sectionSyntax = (min & 128) != 0;
					flags |= (min & 15) << 8;
					sectionLength = flags + 3;
					parsableByteArray = buffer;
					min = flags + 3;
					if (parsableByteArray.data.length < min) {
						// Grows by doubling but never past 4098, which is the largest 12-bit
						// length (4095) plus the 3 header bytes.
						parsableByteArray.ensureCapacity(Math.min(4098, Math.max(min, parsableByteArray.data.length * 2)));
					}
				}
			} else {
				min = Math.min(data.bytesLeft(), sectionLength - bytesRead);
				data.readBytes(buffer.data, bytesRead, min);
				read = bytesRead + min;
				bytesRead = read;
				int length = sectionLength;
				if (read == length) {
					if (sectionSyntax) {
						// A non-zero CRC over the whole section marks it as corrupt
						if (BinarySearch.crc32(0, length, -1, buffer.data) != 0) {
							needsResync = true;
							return;
						}
						// Hides the trailing 4 CRC bytes from the consumer.
						buffer.setLimit(sectionLength - 4);
					} else {
						buffer.setLimit(length);
					}
					buffer.setPosition(0);
					payloadReader.consume(buffer);
					// Resetting here lets the while loop start the next section in the same
					// packet.
					bytesRead = 0;
				}
			}
		}
	}

	@Override
	public final void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, IdGenerator idGenerator) {
		payloadReader.init(timestampAdjuster, extractorOutput, idGenerator);
		// A fresh reader must wait for a unit start before it trusts any byte.
		needsResync = true;
	}

	public SectionReader(PayloadConsumer payloadConsumer) {
		payloadReader = payloadConsumer;
		// Starts at 32 bytes and is grown once a header reveals a longer section.
		buffer = new ParsableByteArray(32);
	}
}
