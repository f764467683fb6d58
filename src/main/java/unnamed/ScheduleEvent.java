/*
 * Rebuilds one splice schedule event from a Parcel. The fields are read in a fixed sequence: id,
 * three flag bytes, a counted list of component pairs, the splice time, the auto-return flag, the
 * break duration, and the program and avail numbers. Reading any field out of step shifts every
 * later one.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One event of a splice schedule command, read from a parcel in the order
 * ScheduleParcel.writeToParcel writes it; components are IndexedTimestamp pairs.
 */
public final class ScheduleEvent {
    public final long id;
    public final boolean cancelIndicator;
    public final boolean outOfNetwork;
    public final boolean programSplice;
    public final List components;
    public final long spliceTime;
    public final boolean autoReturn;
    public final long breakDuration;
    public final int programId;
    public final int availNum;
    public final int availsExpected;

    public ScheduleEvent(Parcel parcel) {
        this.id = parcel.readLong();
        // Only a byte of exactly 1 counts as true, so any other byte reads as false.
        this.cancelIndicator = parcel.readByte() == 1;
        this.outOfNetwork = parcel.readByte() == 1;
        this.programSplice = parcel.readByte() == 1;
        // The count sets both the loop length and the list's initial capacity.
        int count = parcel.readInt();
        ArrayList list = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            list.add(new IndexedTimestamp(parcel.readInt(), parcel.readLong()));
        }
        // The list is wrapped so it cannot be changed through the event.
        this.components = Collections.unmodifiableList(list);
        this.spliceTime = parcel.readLong();
        this.autoReturn = parcel.readByte() == 1;
        this.breakDuration = parcel.readLong();
        this.programId = parcel.readInt();
        this.availNum = parcel.readInt();
        this.availsExpected = parcel.readInt();
    }
}
