package unnamed;

/**
 * Thrown when an audio processor cannot take the input format it is configured with.
 */
public final class ErrorCause extends Exception {
    public final AudioFormat2 inputAudioFormat;

    public ErrorCause(AudioFormat2 inputAudioFormat) {
        super("Unhandled input format: " + inputAudioFormat);
        this.inputAudioFormat = inputAudioFormat;
    }
}
