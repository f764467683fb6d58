/*
 * Holds a sky bitmap, a list of letters and a cloud width, and gives them value semantics:
 * equality, hash and text all cover the same three fields.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class Assets {

    public final Bitmap sky;
    public final ArrayList letters;
    public final float cloudWidth;


    public Assets(Bitmap sky, ArrayList letters, float cloudWidth) {
        this.sky = sky;
        this.letters = letters;
        this.cloudWidth = cloudWidth;
    }

    @Override
    final public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Assets) {
                Assets that = (Assets) other;
                // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
                if (this.sky.equals(that.sky) && this.letters.equals(that.letters) && Float.compare(this.cloudWidth, that.cloudWidth) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    final public int hashCode() {
        // Computes (sky.hashCode()*31 + letters.hashCode())*31 + the width's hash, over the same
        // fields equals compares.
        return Float.hashCode(this.cloudWidth) + ((this.letters.hashCode() + (this.sky.hashCode() * 31)) * 31);
    }

    @Override
    final public String toString() {
        return "Assets(sky=" + this.sky + ", letters=" + this.letters + ", length=" + this.cloudWidth + ')';
    }
}
