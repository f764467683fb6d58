package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of audio processors that convert each input buffer into one output buffer: configure
 * stores the input format in format, convert fills the buffer allocateOutput hands it, and
 * getOutput hands that buffer out once.
 */
public abstract class AudioBufferConverter {
    public AudioFormat2 format = AudioFormat2.NOT_SET;
    private ByteBuffer buffer = AudioProcessor.EMPTY_BUFFER;
    private ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;

    public abstract AudioFormat2 getOutputFormat(AudioFormat2 inputFormat) throws ErrorCause;

    public abstract void convert(ByteBuffer inputBuffer);

    public final AudioFormat2 configure(AudioFormat2 inputFormat) throws ErrorCause {
        AudioFormat2 outputFormat = getOutputFormat(inputFormat);
        this.format = inputFormat;
        return outputFormat;
    }

    /** Returns a cleared native-order buffer of at least size bytes, reusing the last one. */
    public final ByteBuffer allocateOutput(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public final ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return output;
    }
}
