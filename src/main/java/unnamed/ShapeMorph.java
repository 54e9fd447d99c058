/*
 * The morph constructor measures both shapes and matches their corner points by outline offset. It
 * then treats the matched offsets as a two-way mapping between start and end progress. It rotates
 * the end outline so it begins where start progress 0 maps, and walks both cubic lists together,
 * splitting them at shared progress values. Each start piece gets exactly one end partner. The
 * result is read through getCurves, isSingleClosedCurve and toShape, and the other constructors
 * take a ready list or start with an empty one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

/**
 * Pairs up the curves of a start and an end shape so that one can be morphed into the other.
 */
public final class ShapeMorph implements ShapeProvider {
    /**
     * After the morph constructor this holds one pair of curves per matched piece, in outline
     * order starting from start progress 0.
     */
    public final ArrayList curves;

    @Override
    public List getCurves() {
        return this.curves;
    }

    public ShapeMorph(ShapeInput start, ShapeInput end) {
        int energyCode = ShapeSegments.VERSION;
        // Each shape is measured within bounds of its own width and height. This yields
        // offset-carrying points and cubic pieces with start and end progress.
        ShapeSegments startShape = ActivityHelper2.createMeasuredPath(new ShapeBounds(start.width, start.height), start);
        ShapeSegments endShape = ActivityHelper2.createMeasuredPath(new ShapeBounds(end.width, end.height), end);
        List startPoints = startShape.points;
        List endPoints = endShape.points;

        // Keep only the corner points of each shape
        PointList startCornerBuilder = kotlin.collections.a.b();
        int startPointCount = startPoints.size();
        for (int i = 0; i < startPointCount; i++) {
            // Points whose corner field is not a Corner instance, including null, are dropped.
            if (((ShapePoint) startPoints.get(i)).corner instanceof Corner) {
                startCornerBuilder.add(startPoints.get(i));
            }
        }
        PointList startCorners = kotlin.collections.a.a(startCornerBuilder);
        PointList endCornerBuilder = kotlin.collections.a.b();
        int endPointCount = endPoints.size();
        for (int i = 0; i < endPointCount; i++) {
            if (((ShapePoint) endPoints.get(i)).corner instanceof Corner) {
                endCornerBuilder.add(endPoints.get(i));
            }
        }
        PointList endCorners = kotlin.collections.a.a(endCornerBuilder);

        Pair matched;
        // The shorter corner list is kept as it is, and the longer one is replaced by
        // PointMatcher.pad(shorter, longer). On a tie the start list is kept and the end list is
        // passed through pad.
        if (startCorners.size() > endCorners.size()) {
            matched = TuplesKt.to(PointMatcher.pad(endCorners, startCorners), endCorners);
        } else {
            matched = TuplesKt.to(startCorners, PointMatcher.pad(startCorners, endCorners));
        }
        List startMatched = (List) matched.getFirst();
        List endMatched = (List) matched.getSecond();

        PointList offsetPairBuilder = kotlin.collections.a.b();
        int size = startMatched.size();
        // Offsets are paired index by index, stopping at the end of the shorter list. For example,
        // matched lists of 4 and 4 give 4 offset pairs.
        for (int i = 0; i < size && i != endMatched.size(); i++) {
            offsetPairBuilder.add(TuplesKt.to(Float.valueOf(((ShapePoint) startMatched.get(i)).offset), Float.valueOf(((ShapePoint) endMatched.get(i)).offset)));
        }
        PointList offsetPairs = kotlin.collections.a.a(offsetPairBuilder);
        Pair[] pairs = (Pair[]) offsetPairs.toArray(new Pair[0]);
        // As used below, progressAt over (xs, ys) takes a start progress to an end-shape progress,
        // and over (ys, xs) it goes the other way.
        PointPairs pointPairs = new PointPairs(Arrays.copyOf(pairs, pairs.length));
        ProgressList xs = pointPairs.xs;
        ProgressList ys = pointPairs.ys;
        // cuttingPoint is the end-shape progress that pairs with start progress 0.
        float cuttingPoint = ProgressMapping.progressAt(xs, ys, 0.0F);
        ArrayList endCubics = endShape.cubics;
        // Writing the tests in negated form also rejects NaN, because every comparison with NaN is
        // false.
        if (!(0.0F <= cuttingPoint) || !(cuttingPoint <= 1.0F)) {
            Logger2.error("Cutting point is expected to be between 0 and 1");
            throw null;
        }

        // Rotate the end shape so that its outline starts at the cutting point
        if (!(cuttingPoint < 1.0E-4F)) {
            Iterator iterator = endCubics.iterator();
            int cutIndex = 0;
            // Linear search for the first cubic whose start to end range contains cuttingPoint; if
            // none does, cutIndex ends as -1.
            while (true) {
                if (!iterator.hasNext()) {
                    cutIndex = -1;
                    break;
                }
                CubicSegment segment = (CubicSegment) iterator.next();
                float segmentStart = segment.start;
                if (cuttingPoint <= segment.end && segmentStart <= cuttingPoint) {
                    break;
                }
                cutIndex++;
            }

            CurveArray[] firstPiece = new CurveArray[1];
            // The containing cubic is split at cuttingPoint. Its second half opens the rotated
            // list and its first half closes it.
            Pair split = ((CubicSegment) endCubics.get(cutIndex)).split(cuttingPoint);
            CubicSegment beforeCut = (CubicSegment) split.getFirst();
            firstPiece[0] = ((CubicSegment) split.getSecond()).curve;
            ArrayList rotatedCurves = ArrayFactory.newArrayList(firstPiece);
            int cubicCount = endCubics.size();
            // The other cubics follow in order, wrapping modulo the count. With 5 cubics and
            // cutIndex 3 the order is 4, 0, 1, 2, so the rotated list holds 6 curves.
            for (int i = 1; i < cubicCount; i++) {
                rotatedCurves.add(((CubicSegment) endCubics.get((i + cutIndex) % endCubics.size())).curve);
            }
            rotatedCurves.add(beforeCut.curve);

            // Builds one progress entry per boundary of the rotated curves: 0 first, 1 last, and
            // between them each original cubic's end minus cuttingPoint, wrapped by MathUtils.wrap
            // with period 1. With 5 cubics there are 7 entries, and entry 1 is the end of cubic
            // cutIndex minus cuttingPoint, which is the end of the rotated first piece.
            ProgressList outlineProgress = new ProgressList(endCubics.size() + 2);
            int progressCount = endCubics.size() + 2;
            for (int i = 0; i < progressCount; i++) {
                outlineProgress.add(i == 0 ? 0.0F
                        : i == endCubics.size() + 1 ? 1.0F
                        : MathUtils.wrap(((CubicSegment) endCubics.get((cutIndex + i - 1) % endCubics.size())).end - cuttingPoint, 1.0F));
            }

            PointList shiftedPointBuilder = kotlin.collections.a.b();
            int shiftedCount = endPoints.size();
            // Point offsets are shifted by the same amount, so points and curves stay aligned to
            // the new start.
            for (int i = 0; i < shiftedCount; i++) {
                shiftedPointBuilder.add(new ShapePoint(MathUtils.wrap(((ShapePoint) endPoints.get(i)).offset - cuttingPoint, 1.0F), ((ShapePoint) endPoints.get(i)).corner));
            }
            PointList shiftedPoints = kotlin.collections.a.a(shiftedPointBuilder);
            // endShape is replaced but keeps its closed flag; the locals endCubics and endPoints
            // still hold the unrotated lists.
            endShape = new ShapeSegments(endShape.closed, shiftedPoints, rotatedCurves, outlineProgress);
        }

        // Walk both cubic lists, splitting them so each start piece is paired with an end piece
        ArrayList matchedCurves = new ArrayList<>();
        CubicSegment startCubic = (CubicSegment) CollectionsKt.A(0, startShape);
        CubicSegment endCubic = (CubicSegment) CollectionsKt.A(0, endShape);
        int endIndex = 1;
        int startIndex = 1;
        while (startCubic != null && endCubic != null) {
            float startEnd;
            // When an index equals that shape's cubic count, the current piece is the last one,
            // and its end is taken as exactly 1.
            if (startIndex == startShape.cubics.size()) {
                startEnd = 1.0F;
            } else {
                startEnd = startCubic.end;
            }
            float endEnd;
            if (endIndex == endShape.cubics.size()) {
                endEnd = 1.0F;
            } else {
                // The end piece's end is moved back to unrotated end progress by adding
                // cuttingPoint, then mapped through (ys, xs). This puts both ends on the start
                // scale so they can be compared.
                endEnd = ProgressMapping.progressAt(ys, xs, MathUtils.wrap(endCubic.end + cuttingPoint, 1.0F));
            }
            float min = Math.min(startEnd, endEnd);
            // A tolerance of 1e-6 keeps near-equal ends from producing a sliver. For example, ends
            // 0.5 and 0.5000004 count as equal, so neither cubic is split.
            float threshold = 1.0E-6F + min;

            Pair startSplit;
            // A cubic that runs past the shared end is split there and its remainder stays
            // current. Otherwise the whole cubic is used and the index moves on.
            if (startEnd > threshold) {
                startSplit = startCubic.split(min);
            } else {
                startSplit = TuplesKt.to(startCubic, CollectionsKt.A(startIndex, startShape));
                startIndex++;
            }
            CubicSegment startPiece = (CubicSegment) startSplit.getFirst();
            startCubic = (CubicSegment) startSplit.getSecond();

            Pair endSplit;
            if (endEnd > threshold) {
                // For the end cubic, min is mapped through (xs, ys) into end progress and then
                // shifted by cuttingPoint to match the rotated outline.
                endSplit = endCubic.split(MathUtils.wrap(ProgressMapping.progressAt(xs, ys, min) - cuttingPoint, 1.0F));
            } else {
                endSplit = TuplesKt.to(endCubic, CollectionsKt.A(endIndex, endShape));
                endIndex++;
            }
            CubicSegment endPiece = (CubicSegment) endSplit.getFirst();
            endCubic = (CubicSegment) endSplit.getSecond();
            // Each pass adds exactly one pair, so both shapes contribute the same number of
            // pieces.
            matchedCurves.add(TuplesKt.to(startPiece.curve, endPiece.curve));
        }
        // Both sides must run out together, and a leftover piece on either side stops
        // construction.
        if (startCubic != null || endCubic != null) {
            Logger2.error("Expected both Polygon's Cubic to be fully matched");
            throw null;
        }

        this.curves = matchedCurves;
    }

    @Override
    public boolean isSingleClosedCurve() {
        ArrayList curves = this.curves;
        // True only when the list holds exactly one element and that element reports isClosed.
        return curves.size() == 1 && ((PathElement) curves.get(0)).isClosed();
    }

    @Override
    public Shape toShape() {
        ArrayList curvesList = this.curves;
        // Only the first element is checked, and it decides closed or open for the whole list; an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        if (((PathElement) curvesList.get(0)).isClosed()) {
            return new ClosedPath(curvesList, (byte) 1);
        }
        return new OpenPath(curvesList);
    }

    public TypeHandler findFor(Class type) {
        // Holds this object's monitor while scanning. Returns the value of the first entry whose
        // type equals the queried class or is a supertype of it, or null when none matches.
        synchronized (this) {
            int size = curves.size();
            for (int i = 0; i < size; i++) {
                TypeEntry entry = (TypeEntry) curves.get(i);
                if (entry.type.isAssignableFrom(type)) {
                    return entry.value;
                }
            }
            return null;
        }
    }

    public ShapeMorph(ArrayList curves) {
        this.curves = curves;
    }

    /**
     * Every kind value yields the same new empty list.
     */
    public ShapeMorph(byte kind) {
        switch (kind) {
            case 3:
                curves = new ArrayList<>();
                return;
            default:
                curves = new ArrayList<>();
                return;
        }
    }
}
