/*
 * Immutable holder that ties a TextView to a boolean flag and a ColorStateList, with equality and
 * hashing over all three fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.TextView;

public final class InkBinding {
    public final TextView view;
    public final boolean secondary;
    public final ColorStateList original;

    public InkBinding(TextView view, boolean secondary, ColorStateList original) {
        this.view = view;
        this.secondary = secondary;
        this.original = original;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // The same instance returns true at once. Otherwise true needs an InkBinding whose view,
        // flag and list all match, and anything else, including null, returns false.
        check: {
            if (this != o) {
                if (o instanceof InkBinding) {
                    InkBinding other = (InkBinding) o;
                    if (this.view.equals(other.view) && this.secondary == other.secondary && this.original.equals(other.original)) {
                        result = true;
                        break check;
                    }
                }

                result = false;
                return result;
            }

            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, matching the fields equals compares.
        // view and original must be non-null here and in equals.
        return (this.view.hashCode() * 31 + Boolean.hashCode(this.secondary)) * 31 + this.original.hashCode();
    }

    @Override
    public String toString() {
        return "InkBinding(view=" + this.view + ", secondary=" + this.secondary + ", original=" + this.original + ")";
    }
}
