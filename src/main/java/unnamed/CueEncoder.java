package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes cues and how long they show as the bytes of one subtitle sample: a parcelled Bundle
 * holding the cue bundles under "c" and the duration under "d".
 */
public final class CueEncoder {
    private CueEncoder() {
    }

    public static byte[] encode(List cues, long durationUs) {
        TaggedFunctions cueToBundle = new TaggedFunctions((byte) 16);
        ArrayList<Bundle> bundledCues = new ArrayList<>(cues.size());
        for (Object cue : cues) {
            bundledCues.add((Bundle) cueToBundle.apply(cue));
        }
        Bundle allCues = new Bundle();
        allCues.putParcelableArrayList("c", bundledCues);
        allCues.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(allCues);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
