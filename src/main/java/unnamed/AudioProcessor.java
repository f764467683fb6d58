package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A step that transforms PCM audio: configure it with the input format, flush to apply that,
 * then queue input and drain output until ended.
 */
public interface AudioProcessor {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Records the input format and returns the output format, taking effect at the next flush. */
    AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws ErrorCause;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    /** Returns the output produced so far; each buffer is handed out once. */
    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();
}
