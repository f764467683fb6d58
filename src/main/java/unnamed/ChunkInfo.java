/*
 * Plain mutable record of a chunk's id, type and byte size.
 */
package unnamed;

public final class ChunkInfo {

    public int id;

    public int type;

    public long size;

    public ChunkInfo(){}

}
