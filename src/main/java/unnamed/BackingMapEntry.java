/*
 * Presents one slot of a BackingMap as a Map.Entry by reading keysArray and valuesArray at a fixed
 * index. The map's modCount is captured when the entry is built. Every key or value access
 * compares it again, so a change to modCount after the entry was made causes a
 * ConcurrentModificationException. Equality and hashing follow the Map.Entry contract, so this
 * entry compares with entries from other maps.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackingMapEntry implements Map.Entry, MutableItems {
  public final BackingMap map;
  public final int index;
  public final int expectedModCount;

  public BackingMapEntry(BackingMap map, int index) {
    this.map = map;
    this.index = index;
    // Snapshot read by checkForComodification; it never changes, so the entry cannot recover once
    // the map's count moves.
    this.expectedModCount = map.modCount;
  }

  public final void checkForComodification() {
    if (this.map.modCount != this.expectedModCount) {
      throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) o;
      Object entryKey = entry.getKey();
      Object entryValue = entry.getValue();
      if (StringUtils.areEqual(entryKey, getKey()) && StringUtils.areEqual(entryValue, getValue())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final Object getKey() {
    checkForComodification();
    return this.map.keysArray[this.index];
  }

  @Override
  public final Object getValue() {
    checkForComodification();

    Object[] objArr = this.map.valuesArray;
    // Throws NullPointerException if the map has not allocated a values array yet.
    objArr.getClass();
    return objArr[this.index];
  }

  @Override
  public final int hashCode() {
    Object key = getKey();
    // Key hash XOR value hash, with null counting as 0, as Map.Entry requires.
    int iHashCode = key != null ? key.hashCode() : 0;
    Object value = getValue();
    return iHashCode ^ (value != null ? value.hashCode() : 0);
  }

  @Override
  public final Object setValue(Object newValue) {
    checkForComodification();
    BackingMap backingMap = this.map;
    backingMap.checkMutable();

    Object[] objArr = backingMap.valuesArray;
    // The values array is allocated lazily and sized to keysArray, so every key index has a value
    // slot.
    if (objArr == null) {
      int length = backingMap.keysArray.length;
      if (length < 0) {
        TaggedFunctions.throwIllegalArgument("capacity must be non-negative.");
        return null;
      }
      objArr = new Object[length];

      backingMap.valuesArray = objArr;
    }
    Object obj = objArr[this.index];
    objArr[this.index] = newValue;

    return obj;
  }

  public final String toString() {
    return getKey() + "=" + getValue();
  }
}
