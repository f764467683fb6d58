/*
 * Parcelable record of a capture frame rate and a temporal layer count. It provides value
 * equality, a hash, a readable string, and parcel round-tripping. writeToParcel writes the float
 * and then the int, and the Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FrameRateInfo implements ParcelableData {
	public static final Parcelable.Creator<FrameRateInfo> CREATOR = new CreatorFactory((byte) 26);
	public final float captureFrameRate;
	public final int temporalLayerCount;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact class, not just an instanceof match.
		if (obj != null && FrameRateInfo.class == obj.getClass()) {
			FrameRateInfo frameRateInfo = (FrameRateInfo) obj;
			// Float fields are compared with ==, so a NaN rate never equals itself, and 0.0 equals
			// -0.0.
			if (!(captureFrameRate == frameRateInfo.captureFrameRate && temporalLayerCount == frameRateInfo.temporalLayerCount)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Starts from 17 × 31 = 527. A rate whose Float hash is 0 (0.0f) with 2 layers gives 527 ×
		// 31 + 2 = 16339.
		return ((Float.valueOf(captureFrameRate).hashCode() + 527) * 31) + temporalLayerCount;
	}

	@Override
	public final String toString() {
		float f = captureFrameRate;
		int i = temporalLayerCount;
		// 70 is only the initial capacity; the builder grows if the text is longer.
		StringBuilder stringBuilder = new StringBuilder(70);
		stringBuilder.append("smta: captureFrameRate=");
		stringBuilder.append(f);
		stringBuilder.append(", svcTemporalLayerCount=");
		stringBuilder.append(i);
		return stringBuilder.toString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// Write order must mirror the reads in the Parcel constructor.
		parcel.writeFloat(captureFrameRate);
		parcel.writeInt(temporalLayerCount);
	}

	public FrameRateInfo(float f, int i) {
		captureFrameRate = f;
		temporalLayerCount = i;
	}

	public FrameRateInfo(Parcel parcel) {
		captureFrameRate = parcel.readFloat();
		temporalLayerCount = parcel.readInt();
	}
}
