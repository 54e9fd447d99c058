/*
 * Groups consecutive TrueHD chunks into one committed sample of up to 16 chunks. detectFormat
 * reads 10 header bytes once and turns batching on when they match the sync pattern; queueSample
 * then adds up sizes, keeping the first chunk's time and flags, and flushes at 16.
 * flushPendingSamples commits whatever is pending, so a partial batch waits until it is called.
 */
package unnamed;

public final class TrueHdSampleBatcher {
   public final byte[] headerBuffer = new byte[10];
   public boolean formatDetected;
   public int nextSampleOffset;
   public int pendingCount;
   public int pendingFlags;
   public int pendingSize;
   public long pendingTimeUs;
   public final void detectFormat(PeekableInput input) {
      if (!this.formatDetected) {
         int trueHdFlag = 0;
         byte[] header = this.headerBuffer;
         // resetPeekPosition is called right after the 10 header bytes are read.
         input.writeBytes(0, 10, header);
         input.resetPeekPosition();
         int rate;
         // Looks for the sync word of a TrueHD / MLP major sync frame.
         if (header[4] == -8 && header[5] == 114 && header[6] == 111 && (header[7] & 254) == 186) {
            if ((header[7] & 255) == 187) {
               trueHdFlag = 1;
            }

            // The three bits taken from byte 9 or byte 8 shift 40, so a value of 2 gives 160; with
            // a matching sync the rate is at least 40 and never zero.
            rate = 40 << (header[trueHdFlag != 0 ? 9 : 8] >> 4 & 7);
         } else {
            rate = 0;
         }

         if (rate != 0) {
            this.formatDetected = true;
         }
      }

   }

   public final void flushPendingSamples(SampleOutput output, SampleMetadata metadata) {
      if (this.pendingCount > 0) {
         output.commit(this.pendingTimeUs, this.pendingFlags, this.pendingSize, this.nextSampleOffset, metadata);
         this.pendingCount = 0;
      }

   }

   public final void queueSample(SampleOutput output, long timeUs, int flags, int size, int offset, SampleMetadata metadata) {
      boolean contiguous;
      // Requires nextSampleOffset to be at most size + offset; otherwise ensure fails with the
      // contiguity message.
      if (this.nextSampleOffset <= size + offset) {
         contiguous = true;
      } else {
         contiguous = false;
      }

      ArgumentErrors.ensure(contiguous, "TrueHD chunk samples must be contiguous in the sample queue.");
      if (this.formatDetected) {
         int previousCount = this.pendingCount++;
         // pendingCount++ yields the old count, so a value of 0 marks the first chunk of a batch,
         // which sets time and flags and clears the size.
         if (previousCount == 0) {
            this.pendingTimeUs = timeUs;
            this.pendingFlags = flags;
            this.pendingSize = 0;
         }

         this.pendingSize += size;
         // Keeps the latest chunk's offset, which commit later receives.
         this.nextSampleOffset = offset;
         if (this.pendingCount >= 16) {
            this.flushPendingSamples(output, metadata);
         }
      }

   }
}
