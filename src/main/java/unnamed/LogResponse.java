/*
 * Parses a JSON log response object, keeping only nextRequestWaitMillis as a long, and gives that
 * value equality, hashing and text.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
   public final long nextRequestWaitMillis;
   public LogResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   /**
    * Returns as soon as the first nextRequestWaitMillis field is read, skipping any fields before
    * it; the finally closes the JsonReader, and with it the BufferedReader, on every path.
    */
   public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
      JsonReader reader = new JsonReader(bufferedReader);

      try {
         reader.beginObject();

         while(reader.hasNext()) {
            if (!reader.nextName().equals("nextRequestWaitMillis")) {
               reader.skipValue();
            } else {
               LogResponse response;
               // Accepts the wait as a JSON string or number, so "1500" and 1500 both give 1500; a
               // non-numeric string throws NumberFormatException.
               if (reader.peek() == JsonToken.STRING) {
                  response = new LogResponse(Long.parseLong(reader.nextString()));
               } else {
                  response = new LogResponse(reader.nextLong());
               }

               return response;
            }
         }

         // Reached when the object ends without the field, for example for {}.
         throw new IOException("Response is missing nextRequestWaitMillis field.");
      } finally {
         reader.close();
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof LogResponse) {
            LogResponse otherResponse = (LogResponse)other;
            if (this.nextRequestWaitMillis == otherResponse.nextRequestWaitMillis) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      long wait = this.nextRequestWaitMillis;
      // Folds the long's high 32 bits into the low ones, then XORs the result with 1000003.
      return (int)(wait ^ wait >>> 32) ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
      return IdBuilder.joinWithSuffix(builder, this.nextRequestWaitMillis, "}");
   }
}
