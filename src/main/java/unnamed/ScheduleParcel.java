/*
 * Parcelable holding an unmodifiable list of schedule events; writeToParcel writes them field by
 * field and the Parcel constructor reads them back in the same order. CREATOR comes from
 * CreatorFactory with kind 29.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScheduleParcel extends ParcelCommand {
    public static final Parcelable.Creator<ScheduleParcel> CREATOR = new CreatorFactory((byte) 29);
    public final List events;

    public ScheduleParcel(ArrayList arrayList) {
        // Collections.unmodifiableList wraps the given list without copying it, so later changes
        // to arrayList by the caller show through.
        this.events = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        List list = this.events;
        int size = list.size();
        // Per-event layout: id, three flag bytes, the component count followed by (index,
        // timestamp) pairs, splice time, auto-return byte, break duration, program id, avail
        // number and avails expected.
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            ScheduleEvent event = (ScheduleEvent) list.get(i2);
            parcel.writeLong(event.id);
            // Booleans are written as byte 1 for true and 0 for false.
            parcel.writeByte((byte) (event.cancelIndicator ? 1 : 0));
            parcel.writeByte((byte) (event.outOfNetwork ? 1 : 0));
            parcel.writeByte((byte) (event.programSplice ? 1 : 0));
            List list2 = event.components;
            int size2 = list2.size();
            parcel.writeInt(size2);
            for (int i3 = 0; i3 < size2; i3++) {
                IndexedTimestamp indexedTimestamp = (IndexedTimestamp) list2.get(i3);
                parcel.writeInt(indexedTimestamp.index);
                parcel.writeLong(indexedTimestamp.timestamp);
            }
            parcel.writeLong(event.spliceTime);
            parcel.writeByte((byte) (event.autoReturn ? 1 : 0));
            parcel.writeLong(event.breakDuration);
            parcel.writeInt(event.programId);
            parcel.writeInt(event.availNum);
            parcel.writeInt(event.availsExpected);
        }
    }

    public ScheduleParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        // Each ScheduleEvent(parcel) call has to consume exactly one event's fields in the written
        // order, or every following event is read from the wrong position.
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i < readInt; i++) {
            arrayList.add(new ScheduleEvent(parcel));
        }
        this.events = Collections.unmodifiableList(arrayList);
    }
}
