package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

/**
 * Plays the clock face's tick and neon sounds through a SoundPool. The sounds are written as wav
 * files and loaded on a background thread (TaskDispatcher2 kind 3); a sound not loaded yet is
 * skipped. released is read and written under this object's lock.
 */
public final class EffectPlayer {
    public static final int SAMPLE_RATE = 22050;

    public final SoundPool soundPool;
    public final Map soundIds = new EnumMap(ClockSound.class);
    public boolean released;

    public EffectPlayer(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        this.soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        File dir = new File(context.getCacheDir(), "clock-sounds");
        dir.mkdirs();
        new Thread(new TaskDispatcher2(this, dir, (byte) 3)).start();
    }

    public final void play(ClockSound sound, float volume) {
        synchronized (this) {
            if (released) {
                return;
            }
            Integer id = (Integer) soundIds.get(sound);
            if (id != null) {
                soundPool.play(id, volume, volume, 1, 0, 1f);
            }
        }
    }

    /**
     * 16-bit mono samples of the sound: a tone (sine, or a saw wave for the neon buzz) mixed with
     * noise, with a 2 ms attack and an exponential decay to about 1% at the end.
     */
    public static short[] rawData(ClockSound sound) {
        int count = SAMPLE_RATE * sound.durationMs / 1000;
        short[] pcm = new short[count];
        // Seeded by the sound, so the same file content is written every time.
        Random random = new Random(sound.key.hashCode());
        int attack = SAMPLE_RATE / 500;
        for (int i = 0; i < count; i++) {
            double t = (double) i / SAMPLE_RATE;
            double phase = t * sound.frequency;
            double tone = sound.buzz ? 2.0 * (phase - Math.floor(phase + 0.5)) : Math.sin(2.0 * Math.PI * phase);
            double value = tone * (1.0 - sound.noise) + (random.nextDouble() * 2.0 - 1.0) * sound.noise;
            double envelope = Math.min(1.0, (double) i / attack) * Math.exp(-4.6 * i / count);
            pcm[i] = (short) (value * envelope * 0.6 * Short.MAX_VALUE);
        }
        return pcm;
    }

    /** A RIFF/WAVE file (PCM, 16 bit, mono, SAMPLE_RATE) holding the samples. */
    public static byte[] toWav(short[] pcm) {
        int dataSize = pcm.length * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataSize, 4);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, SAMPLE_RATE, 4);
        writeInt(out, SAMPLE_RATE * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, dataSize, 4);
        for (short sample : pcm) {
            writeInt(out, sample, 2);
        }
        return out.toByteArray();
    }

    // Little-endian, as RIFF stores numbers.
    public static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 255);
        }
    }

    public static void writeAscii(ByteArrayOutputStream out, String text) {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }
}
