/*
 * Holds four float image parameters as an immutable value with field-by-field equality, hashing
 * and a readable string. The constructor takes them in the order tintAlpha, saturation,
 * brightness, edgeStrength, which differs from the field order.
 */
package unnamed;

public final class Recipe {
    public final float edgeStrength;

    public final float brightness;

    public final float saturation;

    public final float tintAlpha;

    public Recipe(float tintAlpha, float saturation, float brightness, float edgeStrength) {
        this.tintAlpha = tintAlpha;
        this.saturation = saturation;
        this.brightness = brightness;
        this.edgeStrength = edgeStrength;
    }

    @Override 
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Recipe)) return false;
        Recipe that = (Recipe) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
        // Float.hashCode so equal recipes hash alike.
        if (Float.compare(this.tintAlpha, that.tintAlpha) != 0) return false;
        if (Float.compare(this.saturation, that.saturation) != 0) return false;
        if (Float.compare(this.brightness, that.brightness) != 0) return false;
        if (Float.compare(this.edgeStrength, that.edgeStrength) != 0) return false;
        return true;
    }

    @Override 
    public final int hashCode() {
        int acc = 0;
        acc = acc * 31 + Float.hashCode(this.tintAlpha);
        acc = acc * 31 + Float.hashCode(this.saturation);
        acc = acc * 31 + Float.hashCode(this.brightness);
        acc = acc * 31 + Float.hashCode(this.edgeStrength);
        return acc;
    }

    @Override 
    public final String toString() {
        return "Recipe(tintAlpha=" + this.tintAlpha + ", saturation=" + this.saturation + ", brightness=" + this.brightness + ", edgeStrength=" + this.edgeStrength + ")";
    }
}
