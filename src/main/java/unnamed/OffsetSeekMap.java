/*
 * Wraps a seek map so that e(timeUs) asks the original map and adds offsetSource.offset to the b
 * field of both returned points, leaving a unchanged. The offset is read on every call, so changes
 * to it apply to later queries.
 */
package unnamed;

public final class OffsetSeekMap extends DelegatingMap {
    public final TimeOffset offsetSource;
    public final ro4 delegate;

    public OffsetSeekMap(TimeOffset timeOffset, ro4 unseekableSeekMap, ro4 originalSeekMap) {
        super(unseekableSeekMap);
        this.offsetSource = timeOffset;
        this.delegate = originalSeekMap;
    }

    @Override
    public final qo4 e(long timeUs) {
        qo4 points = this.delegate.e(timeUs);
        to4 firstPoint = points.a;
        to4 shiftedFirst = new to4(firstPoint.a, firstPoint.b + this.offsetSource.offset);
        to4 secondPoint = points.b;
        return new qo4(shiftedFirst, new to4(secondPoint.a, secondPoint.b + this.offsetSource.offset));
    }
}
