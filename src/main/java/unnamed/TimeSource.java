/*
 * A seek index that also reports a timestamp, a count and a position for a given value.
 */
package unnamed;

public interface TimeSource extends SeekIndex {
   long getTimestamp();

   long getPosition(long value);

   int getCount();
}
