/*
 * Changes the speed, pitch and sample rate of 16-bit PCM audio through a SonicStream, working as
 * an AudioProcessor. configure records the formats and marks a pending rebuild, and flush applies
 * them. It builds a new stream when a rebuild is pending or clears the existing stream's state
 * otherwise, so flush must run after configure and before queueInput. queueInput feeds whole
 * frames to the stream and getOutput drains processed frames into a reusable direct buffer.
 * queueEndOfStream pads and trims the last output, and reset returns every field to its default.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class TempoPitchProcessor implements AudioProcessor {
	public AudioFormat2 appliedInputFormat;
	public AudioFormat2 appliedOutputFormat;
	public long inputBytes;
	public AudioFormat2 inputFormat;
	/**
	 * Direct native-order buffer reused across getOutput calls and grown when too small;
	 * outputShorts is its short view.
	 */
	public ByteBuffer inputBuffer = AudioProcessor.EMPTY_BUFFER;
	public ShortBuffer outputShorts = AudioProcessor.EMPTY_BUFFER.asShortBuffer();
	public long outputBytes;
	public AudioFormat2 outputFormat;
	public SonicStream sonicStream;
	/**
	 * Speed and pitch of 1.0, and an output rate of -1 (keep the input rate), leave the processor
	 * inactive unless the formats differ.
	 */
	public float speed = 1.0f;
	public float pitch = 1.0f;
	public int outputSampleRate = -1;
	public boolean pendingReconfigure;
	public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;
	public boolean endOfStream;

	/**
	 * Processed frames become bytes as frames × channels × 2; for example 512 stereo frames need
	 * 2048 bytes. Unread frames are shifted to the front of the stream's buffer, and each result
	 * is returned once, with later calls returning an empty buffer until new output arrives.
	 */
	@Override
	public ByteBuffer getOutput() {
		if (sonicStream != null) {
			int outputBytesSize = sonicStream.outputFrameCount * sonicStream.channelCount * 2;
			if (outputBytesSize > 0) {
				if (inputBuffer.capacity() < outputBytesSize) {
					inputBuffer = ByteBuffer.allocateDirect(outputBytesSize).order(ByteOrder.nativeOrder());
					outputShorts = inputBuffer.asShortBuffer();
				} else {
					inputBuffer.clear();
					outputShorts.clear();
				}
				ShortBuffer shortBuffer = outputShorts;
				int remaining = Math.min(shortBuffer.remaining() / sonicStream.channelCount, sonicStream.outputFrameCount);
				shortBuffer.put(sonicStream.outputBuffer, 0, sonicStream.channelCount * remaining);
				sonicStream.outputFrameCount -= remaining;
				short[] shortArray = sonicStream.outputBuffer;
				System.arraycopy(shortArray, remaining * sonicStream.channelCount, shortArray, 0, sonicStream.outputFrameCount * sonicStream.channelCount);
				outputBytes += outputBytesSize;
				inputBuffer.limit(outputBytesSize);
				outputBuffer = inputBuffer;
			}
		}
		ByteBuffer result = outputBuffer;
		outputBuffer = AudioProcessor.EMPTY_BUFFER;
		return result;
	}

	/**
	 * Only encoding value 2 is accepted, matching the 2-byte samples used everywhere else;
	 * anything else throws ErrorCause.
	 */
	@Override
	public AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws ErrorCause {
		if (inputAudioFormat.encoding != 2) {
			throw new ErrorCause(inputAudioFormat);
		}
		int sampleRate = outputSampleRate == -1 ? inputAudioFormat.sampleRate : outputSampleRate;
		inputFormat = inputAudioFormat;
		outputFormat = new AudioFormat2(sampleRate, inputAudioFormat.channelCount, 2);
		pendingReconfigure = true;
		return outputFormat;
	}

	// Pads the pending input with silence so it is processed, then trims the output to the expected length.
	@Override
	public void queueEndOfStream() {
		// Example: with speed 2, pitch 1, rate 1, 1000 pending input frames and nothing else
		// queued, the expected extra output is 1000 / 2 + 0.5, so 500 frames. The padding is twice
		// maxRequiredFrameCount silent frames, and output past that count is cut off.
		SonicStream sonicStream = this.sonicStream;
		if (sonicStream != null) {
			int inputFrames = sonicStream.inputFrameCount;
			float streamSpeed = sonicStream.speed;
			float streamPitch = sonicStream.pitch;
			double rate = sonicStream.rate * streamPitch;
			int copyFrames = sonicStream.remainingInputToCopyFrameCount;
			int expectedOutputFrames = sonicStream.outputFrameCount + (int) (((double) (inputFrames - copyFrames) / (streamSpeed / streamPitch) + copyFrames + sonicStream.accumulatedSpeedAdjustmentError + sonicStream.pitchFrameCount) / rate + 0.5);
			sonicStream.accumulatedSpeedAdjustmentError = 0.0;
			short[] pendingInput = sonicStream.inputBuffer;
			int paddingFrames = sonicStream.maxRequiredFrameCount * 2;
			sonicStream.inputBuffer = sonicStream.ensureSpaceForAdditionalFrames(pendingInput, inputFrames, paddingFrames + inputFrames);
			for (int i = 0; i < paddingFrames * sonicStream.channelCount; i++) {
				sonicStream.inputBuffer[sonicStream.channelCount * inputFrames + i] = 0;
			}
			sonicStream.inputFrameCount = paddingFrames + sonicStream.inputFrameCount;
			sonicStream.processStreamInput();
			if (sonicStream.outputFrameCount > expectedOutputFrames) {
				sonicStream.outputFrameCount = expectedOutputFrames;
			}
			sonicStream.inputFrameCount = 0;
			sonicStream.remainingInputToCopyFrameCount = 0;
			sonicStream.pitchFrameCount = 0;
		}
		endOfStream = true;
	}

	/**
	 * Ended only after queueEndOfStream and once every processed frame has been drained.
	 */
	@Override
	public boolean isEnded() {
		return endOfStream && (sonicStream == null || sonicStream.outputFrameCount * sonicStream.channelCount * 2 == 0);
	}

	/**
	 * An output sample rate of -1 means nothing is configured, so the processor reports inactive.
	 */
	@Override
	public boolean isActive() {
		return outputFormat.sampleRate != -1 && (Math.abs(speed - 1.0f) >= 1.0E-4f || Math.abs(pitch - 1.0f) >= 1.0E-4f || outputFormat.sampleRate != inputFormat.sampleRate);
	}

	/**
	 * asShortBuffer does not move the source position, so the last step marks the whole input as
	 * consumed. Empty buffers are ignored, and the stream must already exist.
	 */
	@Override
	public void queueInput(ByteBuffer inputBuffer) {
		if (!inputBuffer.hasRemaining()) {
			return;
		}
		SonicStream sonicStream = this.sonicStream;
		sonicStream.getClass();
		ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
		int inputSize = inputBuffer.remaining();
		inputBytes += (long) inputSize;
		int samplesRead = shortBuffer.remaining();
		int channelCount = sonicStream.channelCount;
		int frameCount = samplesRead / channelCount;
		sonicStream.inputBuffer = sonicStream.ensureSpaceForAdditionalFrames(sonicStream.inputBuffer, sonicStream.inputFrameCount, frameCount);
		shortBuffer.get(sonicStream.inputBuffer, sonicStream.inputFrameCount * channelCount, (frameCount * channelCount * 2) / 2);
		sonicStream.inputFrameCount += frameCount;
		sonicStream.processStreamInput();
		inputBuffer.position(inputBuffer.position() + inputSize);
	}

	/**
	 * An inactive processor keeps its previous stream. In every case the pending output, the byte
	 * counters and the end-of-stream flag are cleared.
	 */
	@Override
	public void flush() {
		if (isActive()) {
			appliedInputFormat = inputFormat;
			appliedOutputFormat = outputFormat;
			if (pendingReconfigure) {
				sonicStream = new SonicStream(appliedInputFormat.sampleRate, appliedInputFormat.channelCount, speed, pitch, appliedOutputFormat.sampleRate);
			} else if (sonicStream != null) {
				sonicStream.inputFrameCount = 0;
				sonicStream.outputFrameCount = 0;
				sonicStream.pitchFrameCount = 0;
				sonicStream.oldRatePosition = 0;
				sonicStream.newRatePosition = 0;
				sonicStream.remainingInputToCopyFrameCount = 0;
				sonicStream.prevPeriod = 0;
				sonicStream.prevMinDiff = 0;
				sonicStream.minDiff = 0;
				sonicStream.maxDiff = 0;
				sonicStream.accumulatedSpeedAdjustmentError = 0.0d;
			}
		}
		outputBuffer = AudioProcessor.EMPTY_BUFFER;
		inputBytes = 0L;
		outputBytes = 0L;
		endOfStream = false;
	}

	/**
	 * Drops the stream and buffers, and restores speed, pitch, formats and output rate to their
	 * defaults.
	 */
	@Override
	public void reset() {
		speed = 1.0f;
		pitch = 1.0f;
		inputFormat = AudioFormat2.NOT_SET;
		outputFormat = AudioFormat2.NOT_SET;
		appliedInputFormat = AudioFormat2.NOT_SET;
		appliedOutputFormat = AudioFormat2.NOT_SET;
		inputBuffer = AudioProcessor.EMPTY_BUFFER;
		outputShorts = inputBuffer.asShortBuffer();
		outputBuffer = AudioProcessor.EMPTY_BUFFER;
		outputSampleRate = -1;
		pendingReconfigure = false;
		sonicStream = null;
		inputBytes = 0L;
		outputBytes = 0L;
		endOfStream = false;
	}
}
