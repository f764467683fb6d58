/*
 * Immutable float latitude/longitude pair that can travel in a Parcel. The public constructor
 * rejects latitude outside [-90, 90] and longitude outside [-180, 180]. The Parcel constructor
 * reads both floats without that check, in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements ParcelableData {
  public static final Parcelable.Creator<LatLng> CREATOR = new CreatorFactory((byte)18);
  public final float latitude;
  public final float longitude;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj != null && LatLng.class == obj.getClass()) {
      LatLng latLng = (LatLng) obj;
      if (this.latitude == latLng.latitude && this.longitude == latLng.longitude) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the usual 17/31 scheme: 17*31 = 527, so the result is (527 + latitude hash) * 31 +
    // longitude hash.
    return Float.valueOf(this.longitude).hashCode() + ((Float.valueOf(this.latitude).hashCode() + 527) * 31);
  }

  @Override
  public final String toString() {
    return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeFloat(this.latitude);
    parcel.writeFloat(this.longitude);
  }

  public LatLng(float latitude, float longitude) {
    AppContext.checkArgument("Invalid latitude or longitude", latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f);
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public LatLng(Parcel parcel) {
    // Must read in the same order writeToParcel writes: latitude first, then longitude.
    this.latitude = parcel.readFloat();
    this.longitude = parcel.readFloat();
  }
}
