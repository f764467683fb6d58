package unnamed;

import java.io.EOFException;

public final class OggPacketReader {
   public boolean packetContinues;
   public int currentIndex;
   public final ny payload;
   public int segmentOffset;
   public final cy header;

   public OggPacketReader() {
      this.header = new cy();
      // 65025 is 255 segments times 255 bytes, the largest page payload.
      this.payload = new ny(0, new byte[65025]);
      // -1 means the next page header must be read before any segment.
      this.currentIndex = -1;
   }

   // Sums lacing values from startIndex until a segment shorter than 255 ends the packet.
   public final int readLacingValue(int startIndex) {
      int sum = 0;
      // segmentOffset ends as the count of segments consumed. For example, lacing values 255, 255,
      // 10 give 520 and an offset of 3.
      this.segmentOffset = 0;

      int segment;
      do {
         // At the page's segment count the sum stops, so a packet that runs past the page returns
         // a partial length.
         if (startIndex + this.segmentOffset >= this.header.c) {
            break;
         }

         int[] lacing = this.header.f;
         int index = startIndex + this.segmentOffset;
         this.segmentOffset++;
         segment = lacing[index];
         sum += segment;
      } while (segment == 255);

      return sum;
   }

   public final boolean readPacket(gi input) throws oy {
      AppContext.checkArgument(input != null);
      // The last call delivered a whole packet, so the payload is cleared before a new one is
      // gathered.
      if (this.packetContinues) {
         this.packetContinues = false;
         this.payload.C(0);
      }

      while (!this.packetContinues) {
         if (this.currentIndex < 0) {
            if (!this.header.b(input, -1L) || !this.header.a(input, true)) {
               return false;
            }

            int pendingBytes = this.header.d;
            int segmentCount;
            // A continuation flag with an empty payload means this page starts inside a packet
            // never begun here. Those segments are skipped together with the header.
            if ((this.header.a & 1) == 1 && this.payload.c == 0) {
               pendingBytes += this.readLacingValue(0);
               segmentCount = this.segmentOffset;
            } else {
               segmentCount = 0;
            }

            try {
               // Keeps the catch legal; the input may throw EOFException without declaring it.
               if (false) {
                  throw (EOFException) null;
               }
               input.i(pendingBytes);
            } catch (EOFException e) {
               return false;
            }

            this.currentIndex = segmentCount;
         }

         int packetSize = this.readLacingValue(this.currentIndex);
         int segmentIndex = this.currentIndex + this.segmentOffset;
         // A zero-length packet appends nothing and does not end the loop.
         if (packetSize > 0) {
            this.payload.b(this.payload.c + packetSize);

            try {
               if (false) {
                  throw (EOFException) null;
               }
               input.readFully(this.payload.a, this.payload.c, packetSize);
            } catch (EOFException e) {
               return false;
            }

            this.payload.E(this.payload.c + packetSize);
            // This becomes true when the last segment is shorter than 255, which completes the
            // packet and ends the loop.
            this.packetContinues = this.header.f[segmentIndex - 1] != 255;
         }

         // All segments of the page are used up, so the next pass reads a new page.
         if (segmentIndex == this.header.c) {
            segmentIndex = -1;
         }

         this.currentIndex = segmentIndex;
      }

      return true;
   }
}
