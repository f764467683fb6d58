/*
 * Builds an AudioSource from the current sampleRate (8000 unless changed) and the one
 * ParsableByteArray that every created source receives.
 */
package unnamed;

public final class AudioSourceProvider implements SourceFactory {
  public final ParsableByteArray buffer;
  public short sampleRate;

  public AudioSourceProvider() {
    this.buffer = new ParsableByteArray();
    this.sampleRate = (short) 8000;
  }

  @Override
  public final AudioSource create() {
    return new AudioSource(
        this.sampleRate, this.buffer);
  }
}
