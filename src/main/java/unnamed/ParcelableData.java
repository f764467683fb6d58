package unnamed;

import android.os.Parcelable;

/**
 * A parcelable metadata entry of a media stream (an ID3 frame, a location, slow-motion data).
 */
public interface ParcelableData extends Parcelable {
}
