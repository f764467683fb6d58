/*
 * Parses a tagged binary value format from a ParsableByteArray into Java objects. Each value is a
 * type byte followed by its payload, and readValue recurses through readMap and readString for
 * nested containers. Types it does not recognise come back as null and are left out of the map or
 * list that holds them.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ValueReader extends MediaSourceHolder {
    public long timestamp;
    public long[] times;
    public long[] positions;

    public static HashMap<String, Serializable> readMap(ParsableByteArray parsableByteArray) {
        Serializable readValue;
        int readInt = parsableByteArray.readInt();
        // The declared count is clamped only to size the map; the loop still runs count times.
        HashMap<String, Serializable> hashMap = new HashMap<>(initialCapacity(readInt, parsableByteArray));
        for (int i = 0; i < readInt; i++) {
            String readString = readString(parsableByteArray);
            int readUnsignedByte = parsableByteArray.readUnsignedByte();
            readValue = readValue(readUnsignedByte, parsableByteArray);
            if (readValue != null) {
                hashMap.put(readString, readValue);
            }
        }
        return hashMap;
    }

    public ValueReader(TrackOutput trackOutput) {
        super(trackOutput);
    }

    /**
     * Type 0 is a double stored as raw long bits and 1 a boolean that is true only for byte 1.
     * Type 2 is a string, 3 an object, 8 a counted map, 10 a counted list and 11 a date.
     */
    public static Serializable readValue(int i, ParsableByteArray parsableByteArray) {
        int i2 = 0;
        if (i != 0) {
            if (i == 1) {
                return Boolean.valueOf(parsableByteArray.readUnsignedByte() == 1);
            } else if (i == 2) {
                return readString(parsableByteArray);
            } else {
                if (i != 3) {
                    if (i == 8) {
                        return readMap(parsableByteArray);
                    }
                    if (i != 10) {
                        if (i != 11) {
                            return null;
                        }
                        // The double is truncated to whole milliseconds, so 1500.7 becomes 1500,
                        // and two trailing bytes are skipped.
                        Date date = new Date((long) Double.longBitsToDouble(parsableByteArray.readLong()));
                        parsableByteArray.skipBytes(2);
                        return date;
                    }
                    int readInt = parsableByteArray.readInt();
                    ArrayList arrayList = new ArrayList(initialCapacity(readInt, parsableByteArray));
                    while (i2 < readInt) {
                        Serializable readValue = readValue(parsableByteArray.readUnsignedByte(), parsableByteArray);
                        if (readValue != null) {
                            arrayList.add(readValue);
                        }
                        i2++;
                    }
                    return arrayList;
                }
                // Entries run until a type byte of 9 marks the end of the object.
                HashMap hashMap = new HashMap();
                while (true) {
                    // The key is read before the type byte, so the end marker is a key followed by
                    // type 9. A repeated key replaces the earlier value.
                    String readString = readString(parsableByteArray);
                    int readUnsignedByte = parsableByteArray.readUnsignedByte();
                    if (readUnsignedByte == 9) {
                        return hashMap;
                    }
                    Serializable readValue2 = readValue(readUnsignedByte, parsableByteArray);
                    if (readValue2 != null) {
                        hashMap.put(readString, readValue2);
                    }
                }
            }
        } else {
            return Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong()));
        }
    }

    private static int initialCapacity(int count, ParsableByteArray parsableByteArray) {
        // Bounds a declared count by the bytes left. A count of 1,000,000 with 20 bytes remaining
        // sizes the collection for 20, and a negative count gives 0.
        int remaining = parsableByteArray.data.length - parsableByteArray.position;
        return Math.max(0, Math.min(count, remaining));
    }

    public static String readString(ParsableByteArray parsableByteArray) {
        int readUnsignedShort = parsableByteArray.readUnsignedShort();
        // The length is an unsigned short, from 0 to 65535. The start offset is taken before
        // skipping so the bytes can be decoded afterwards with the platform default charset.
        int i = parsableByteArray.position;
        parsableByteArray.skipBytes(readUnsignedShort);
        return new String(parsableByteArray.data, i, readUnsignedShort);
    }
}
