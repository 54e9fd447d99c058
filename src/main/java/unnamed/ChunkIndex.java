/*
 * A seek table over a run of chunks, held as parallel arrays of size, byte offset, start time and
 * duration, where entry i describes chunk i. The constructor takes the chunk count from sizes and
 * works out the total duration. getSeekPoints maps a target time to one chunk start point, or to
 * two neighbouring ones.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex
  implements SeekMap {

  public final int length;
  public final int[] sizes;

  public final long durationUs;

  public final long[] durationsUs;
  public final long[] offsets;
  public final long[] timesUs;

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {

    long[] times = timesUs;

    int index =
      pt5.d(times, timeUs, true);

    long pointTimeUs = times[index];
    SeekPoint seekpoint =
      new SeekPoint(pointTimeUs, offsets[index]);

    // Two points are returned only when the found chunk starts before the target and a later chunk
    // exists. For example, times {0, 2000000, 4000000}, target 3000000 and index 1 give (2000000,
    // offsets[1]) and (4000000, offsets[2]). An exact hit, or the last chunk, gives the same point
    // twice.
    if (pointTimeUs < timeUs) {

      int lastIndex = length - 1;

      if (index != lastIndex) {
        return new SeekPoints(seekpoint,
            new SeekPoint(times[index + 1],
                offsets[index + 1]));
      }
    }

    return new SeekPoints(seekpoint,
        seekpoint);
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  @Override
  public final String toString() {

    long[] durations = durationsUs;
    long[] times = timesUs;
    long[] offsetValues = offsets;
    String sizesText =
      Arrays.toString(sizes);

    return
      (new StringBuilder
          ("ChunkIndex(length=")
          .append(length)
      .append(", sizes=").append(sizesText).append(", offsets=").append(Arrays.toString(offsetValues))
      .append(", timeUs=").append(Arrays.toString(times)).append(", durationsUs=").append
      (Arrays.toString(durations))).append(")")
      .toString();
  }

  public ChunkIndex(int[] sizes, long[] offsets,
      long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    // timesUs, durationsUs and offsets must each hold at least sizes.length entries. The arrays
    // are kept as passed, so later writes by the caller show through here.
    int count = sizes.length;
    length = count;

    if (count > 0) {

      int last = count - 1;

      // Total duration is the end of the last chunk: times {0, 2000} with durations {2000, 3000}
      // give 5000. An empty index gets 0.
      durationUs = timesUs[last] + durationsUs[last];
      return;
    }
    else {

      durationUs = 0L;
      return;
    }
  }
}
