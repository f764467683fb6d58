/*
 * Converts a buffer of audio samples in one of several input layouts into 16-bit little-endian
 * samples. getOutputFormat decides which input encodings are accepted: it keeps the sample rate
 * and channel count and sets encoding 2. convert first sizes the output from the input byte count,
 * then reads the samples by absolute index, writes two bytes per sample, marks the input consumed
 * and flips the output for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmConverter extends AudioBufferConverter {
   @Override
   public final void convert(ByteBuffer inputBuffer) {
      int position = inputBuffer.position();
      int limit = inputBuffer.limit();
      int size = limit - position;
      int encoding;
      ByteBuffer output;
      // Output is 16-bit PCM, so its size depends on the input sample width.
      switch(format.encoding) {
         // One byte per input sample becomes two, so 100 input bytes need 200 output bytes.
         case 3:
            size *= 2;
            break;
         case 4:
            size /= 2;
            break;
         case 21:
            // Three bytes per sample become two. The division runs first, so 300 bytes give 200,
            // and a partial trailing sample of 301 bytes still gives 200.
            size = size / 3 * 2;
            break;
         case 22:
            size /= 2;
            break;
         // Two bytes in and two bytes out, so the size is unchanged; the loop below only swaps the
         // byte order.
         case 268435456:
            break;
         case 1342177280:
            size = size / 3 * 2;
            break;
         case 1610612736:
            size /= 2;
            break;
         default:
            TaggedFunctions.throwIllegalState("Unexpected encoding " + format.encoding);
            return;
      }

      output = this.allocateOutput(size);
      encoding = format.encoding;
      if (encoding != 3) {
         if (encoding != 4) {
            if (encoding == 21) {
               // From each 3-byte sample, bytes 1 and 2 are kept in order and byte 0 is dropped.
               while(position < limit) {
                  output.put(inputBuffer.get(position + 1));
                  output.put(inputBuffer.get(position + 2));
                  position += 3;
               }
            } else if (encoding != 22) {
               if (encoding != 268435456) {
                  if (encoding != 1342177280) {
                     if (encoding != 1610612736) {
                        TaggedFunctions.throwIllegalState("Unexpected encoding " + format.encoding);
                        return;
                     }

                     // From each 4-byte sample, byte 1 then byte 0 is written, which reverses
                     // their order and drops bytes 2 and 3.
                     while(position < limit) {
                        output.put((byte)(inputBuffer.get(position + 1) & 255));
                        output.put((byte)(inputBuffer.get(position + 0) & 255));
                        position += 4;
                     }
                  } else {
                     // From each 3-byte sample, byte 1 then byte 0 is written and byte 2 is
                     // dropped.
                     while(position < limit) {
                        output.put((byte)(inputBuffer.get(position + 1) & 255));
                        output.put((byte)(inputBuffer.get(position + 0) & 255));
                        position += 3;
                     }
                  }
               } else {
                  // Each 2-byte sample has its two bytes swapped.
                  while(position < limit) {
                     output.put((byte)(inputBuffer.get(position + 1) & 255));
                     output.put((byte)(inputBuffer.get(position + 0) & 255));
                     position += 2;
                  }
               }
            } else {
               // From each 4-byte sample, bytes 2 and 3 are kept in order and bytes 0 and 1 are
               // dropped.
               while(position < limit) {
                  output.put((byte)(inputBuffer.get(position + 2) & 255));
                  output.put((byte)(inputBuffer.get(position + 3) & 255));
                  position += 4;
               }
            }
         } else {
            while(position < limit) {
               // Floats are clamped to [-1, 1] and then scaled, so 0.5 becomes 16383 and 2.0
               // becomes 32767. The low byte is written first.
               short sample = (short)(int)(MathUtils.coerceIn(inputBuffer.getFloat(position), -1.0F, 1.0F) * 32767.0F);
               output.put((byte)(sample & 255));
               output.put((byte)(sample >> 8 & 255));
               position += 4;
            }
         }
      } else {
         while(position < limit) {
            output.put((byte)0);
            // Each unsigned byte becomes the high byte after subtracting 128, with a zero low
            // byte. For example, 200 gives 72, so the sample value is 72 × 256.
            output.put((byte)((inputBuffer.get(position) & 255) - 128));
            ++position;
         }
      }

      ((Buffer) inputBuffer).position(inputBuffer.limit());
      ((Buffer) output).flip();
   }

   @Override
   public final AudioFormat2 getOutputFormat(AudioFormat2 inputFormat) throws ErrorCause {
      // Only the listed encodings are accepted, and any other throws. Encoding 2 already matches
      // the output layout and maps to NOT_SET instead of a new format.
      int encoding = inputFormat.encoding;
      if (encoding != 3
         && encoding != 2
         && encoding != 268435456
         && encoding != 21
         && encoding != 1342177280
         && encoding != 22
         && encoding != 1610612736
         && encoding != 4) {
         throw new ErrorCause(inputFormat);
      } else {
         AudioFormat2 outputFormat;
         if (encoding != 2) {
            outputFormat = new AudioFormat2(inputFormat.sampleRate, inputFormat.channelCount, 2);
         } else {
            outputFormat = AudioFormat2.NOT_SET;
         }

         return outputFormat;
      }
   }
}
