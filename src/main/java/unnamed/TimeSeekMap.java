/*
 * Seek map that turns a time into a byte position by passing the indexer's mapping of that time, a
 * zero lower bound, the data start and end and the last two fields to
 * SeekInterpolation.interpolate. It always reports itself seekable and returns the stored duration
 * as given.
 */
package unnamed;

public final class TimeSeekMap implements SeekMap {
    public final long dataEnd;
    public final long dataStart;
    public final long durationUs;
    public final long floorBitrate;
    public final LongMapper indexer;
    public final long ceilBitrate;

    public TimeSeekMap(LongMapper indexer, long durationUs, long dataStart, long dataEnd, long floorBitrate, long ceilBitrate) {
        this.indexer = indexer;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.floorBitrate = floorBitrate;
        this.ceilBitrate = ceilBitrate;
    }

    @Override // unnamed.SeekMap
    public final long getDurationUs() {
        return durationUs;
    }

    @Override // unnamed.SeekMap
    public final SeekPoints getSeekPoints(long j) {
        long interpolate = SeekInterpolation.interpolate(this.indexer.mapLong(j), 0L, this.dataStart, this.dataEnd, this.floorBitrate, this.ceilBitrate);
        SeekPoint seekPoint = new SeekPoint(j, interpolate);
        // The same point is returned as both candidates, so a seek offers one position only, with
        // no earlier or later neighbour to choose from.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override // unnamed.SeekMap
    public final boolean isSeekable() {
        return true;
    }
}
