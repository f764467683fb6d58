package unnamed;

public final class BoxHeader {
   public BoxHeader(int type, long size) {
      this.type = type;
      this.size = size;
   }

   // Reads an 8-byte header: an int type followed by an unsigned size.
   public static BoxHeader read(ExtractorInput input, ParsableByteArray buffer) {
      // buffer.a must hold at least 8 bytes.
      input.peekFully(buffer.data, 0, 8);
      // The position is reset so the type and size are read from offset 0.
      buffer.setPosition(0);
      int type = buffer.readInt();
      long size = buffer.readVarLong();
      return new BoxHeader(type, size);
   }

   public final long size;
   public final int type;
}
