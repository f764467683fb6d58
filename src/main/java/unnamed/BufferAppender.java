/*
 * Batches several input buffers into this one so they can be handed on as a single unit. Each
 * accepted append copies the sample's bytes onto the end of data and bumps sampleCount. The first
 * sample sets the batch time and flag, and every sample overwrites timestampUs. Once append
 * returns false, the caller has to pass the batch on and call resetBuffers before adding more. The
 * reset zeroes the count, so isStarted turns false and the next append counts as the first sample
 * again.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferAppender extends DecoderInputBuffer {
	/**
	 * Cap on samples per batch. As a byte it is at most 127, and it is only checked once a sample
	 * is already held.
	 */
	public byte maxSamples;
	public int sampleCount;
	/**
	 * Time of the most recently appended sample. The inherited timeUs keeps the first sample's
	 * time.
	 */
	public long timestampUs;

	@Override
	public final void resetBuffers() {
		super.resetBuffers();
		// Clearing the count is what lets the next append set the batch time and flag afresh.
		sampleCount = 0;
	}

	public BufferAppender(int i) {
		super(i);
	}

	public final boolean append(DecoderInputBuffer decoderInputBuffer) {
		// Inputs carrying any of these three flags go to AppContext.checkArgument with false,
		// before any state is touched.
		AppContext.checkArgument(!decoderInputBuffer.hasFlag(1073741824));
		AppContext.checkArgument(!decoderInputBuffer.hasFlag(268435456));
		AppContext.checkArgument(!decoderInputBuffer.hasFlag(4));
		// The limits only apply to a batch that has begun, so the first sample is accepted
		// whatever its size or the value of maxSamples, even 0.
		if (isStarted()) {
			if (sampleCount >= maxSamples) {
				return false;
			}
			// An input with null data skips the size test but still counts as a sample.
			if (decoderInputBuffer.data != null) {
				ByteBuffer current = data;
				// Refuse samples that would grow the batch past its size limit
				if (!(current == null || current.position() + decoderInputBuffer.data.remaining() <= 3072000)) {
					return false;
				}
			}
		}
		// Post-increment, so this test sees the count before this sample. Only the first sample
		// sets timeUs and copies flag 1; flags of later samples are ignored.
		if (sampleCount++ == 0) {
			timeUs = decoderInputBuffer.timeUs;
			if (decoderInputBuffer.hasFlag(1)) {
				flags = 1;
			}
		}
		ByteBuffer input = decoderInputBuffer.data;
		if (input != null) {
			// Grows data to fit before copying. ByteBuffer.put(ByteBuffer) moves the input's
			// position to its limit.
			ensureSpaceForWrite(input.remaining());
			data.put(input);
		}
		timestampUs = decoderInputBuffer.timeUs;
		return true;
	}

	public final boolean isStarted() {
		return sampleCount > 0;
	}
}
