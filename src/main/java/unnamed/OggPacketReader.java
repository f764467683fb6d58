/*
 * Reassembles Ogg packets from pages. readPacket walks the current page's lacing table, appends
 * each packet's bytes to payload, and reads further pages while a packet spans them. currentIndex
 * is the next segment to read on the current page, or -1 when a new page header must be parsed.
 * readLacingValue leaves in segmentOffset the number of segments it consumed. packetContinues
 * becomes true once a packet ends, and the next call clears payload before gathering another
 * packet.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPacketReader {
   public boolean packetContinues;
   public int currentIndex;
   public final ParsableByteArray payload;
   public int segmentOffset;
   public final OggPageHeader header;

   public OggPacketReader() {
      this.header = new OggPageHeader();
      // 65025 is 255 segments of 255 bytes, the most that one page's lacing can describe.
      this.payload = new ParsableByteArray(0, new byte[65025]);
      this.currentIndex = -1;
   }

   // Sums lacing values from startIndex until a segment shorter than 255 ends the packet.
   public final int readLacingValue(int startIndex) {
      int sum = 0;
      this.segmentOffset = 0;

      int segment;
      do {
         // Also stops at the page's last segment, so a packet running onto the next page yields a
         // partial sum. For example, laces 255, 255, 10 give 520 with segmentOffset 3.
         if (startIndex + this.segmentOffset >= this.header.pageSegmentCount) {
            break;
         }

         int[] lacing = this.header.laces;
         int index = startIndex + this.segmentOffset;
         this.segmentOffset++;
         segment = lacing[index];
         sum += segment;
      } while (segment == 255);

      return sum;
   }

   public final boolean readPacket(ExtractorInput input) throws IOException {
      AppContext.checkArgument(input != null);
      // A packet completed by the previous call is discarded before the next one is read.
      if (this.packetContinues) {
         this.packetContinues = false;
         this.payload.resize(0);
      }

      while (!this.packetContinues) {
         if (this.currentIndex < 0) {
            // Finds and parses the next page header; either step failing at end of input returns
            // false.
            if (!this.header.skipToNextPage(input, -1L) || !this.header.populate(input, true)) {
               return false;
            }

            int pendingBytes = this.header.headerSize;
            int segmentCount;
            // If the page is flagged as continuing a packet (type bit 1) but nothing is buffered,
            // the carried-over segments belong to a packet never seen. They are skipped along with
            // the header.
            if ((this.header.type & 1) == 1 && this.payload.limit == 0) {
               pendingBytes += this.readLacingValue(0);
               segmentCount = this.segmentOffset;
            } else {
               segmentCount = 0;
            }

            try {
               input.skipFully(pendingBytes);
            } catch (EOFException e) {
               return false;
            }

            // Reading resumes after the skipped segments, or at segment 0.
            this.currentIndex = segmentCount;
         }

         int packetSize = this.readLacingValue(this.currentIndex);
         int segmentIndex = this.currentIndex + this.segmentOffset;
         if (packetSize > 0) {
            this.payload.ensureCapacity(this.payload.limit + packetSize);

            try {
               if (false) {
                  throw (EOFException) null;
               }
               input.readFully(this.payload.data, this.payload.limit, packetSize);
            } catch (EOFException e) {
               return false;
            }

            this.payload.setLimit(this.payload.limit + packetSize);
            // A final segment shorter than 255 ends the packet; a final 255 means the packet
            // continues on the next page.
            this.packetContinues = this.header.laces[segmentIndex - 1] != 255;
         }

         // After the page's last segment, -1 forces the next call round the loop to read a new
         // page header.
         if (segmentIndex == this.header.pageSegmentCount) {
            segmentIndex = -1;
         }

         this.currentIndex = segmentIndex;
      }

      return true;
   }
}
