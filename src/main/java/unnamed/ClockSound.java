package unnamed;

/**
 * The clock face's sounds. Each is synthesized once into a small wav file (EffectPlayer.rawData):
 * a decaying tone, with noise for the mechanical ones and a buzzing saw wave for the neon ones.
 */
public enum ClockSound {
    FLAP("flap", 45, 180f, 0.85f, false),
    TICK_DIGITAL("tick_digital", 14, 2000f, 0.05f, false),
    TICK_NEON("tick_neon", 22, 1200f, 0.15f, true),
    TICK_SOFT("tick_soft", 18, 900f, 0.2f, false),
    NEON_STRIKE("neon_strike", 380, 100f, 0.3f, true),
    NEON_FLICK("neon_flick", 120, 100f, 0.2f, true);

    public final String key;
    public final int durationMs;
    public final float frequency;
    public final float noise;
    public final boolean buzz;

    ClockSound(String key, int durationMs, float frequency, float noise, boolean buzz) {
        this.key = key;
        this.durationMs = durationMs;
        this.frequency = frequency;
        this.noise = noise;
        this.buzz = buzz;
    }
}
