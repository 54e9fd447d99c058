/*
 * Builds an Android Path for a shape model inside given bounds. Each of four corner treatments is
 * drawn into its own curve segment and placed at its bounds corner by a translate-and-rotate
 * matrix. The corners are then joined by edge treatments placed by a second set of matrices.
 * Scratch paths, matrices, point arrays and curves live in fields and are reused on every call, so
 * one instance must not build two paths at once. When a holder is given, copies of each segment
 * are recorded for shadow drawing. Only the no-argument constructor fills the fields with these
 * scratch objects.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.dramenix.gameservices.core.ui.NavigationDrawerView;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {
    public final Object edgeCurves;
    public final Object edgeMatrices;
    public final Object cornerPath;
    public final Object path;
    public final Object cornerMatrices;
    public final Object tmpPoint;
    public final Object rectPath;
    public final Object tmpCurve;
    public final Object tmpPoints;
    public final Object tmpPoints2;
    public final Object tmpPath;

    /**
     * The shared instance is handed out only on the main thread. Every other thread gets a fresh
     * builder, so the shared scratch state is touched from one thread only.
     */
    public static ShapePathBuilder getInstance() {
        return Looper.getMainLooper().getThread() == Thread.currentThread()
                ? ShapePathBuilderHolder.INSTANCE
                : new ShapePathBuilder();
    }

    /**
     * Stores eleven views and bindings from one layout in the fields. Each constructor assigns
     * arguments to fields in its own order, so check the assignments when reading a field.
     * buildPath and hasVisibleArea cast these fields to arrays, paths and points, so they cannot
     * run on instances built this way.
     */
    public ShapePathBuilder(NestedScrollView nestedScrollView,
                            MaterialButton materialButton,
                            AppServiceHub appServiceHub,
                            TextView textView,
                            LinearLayout linearLayout,
                            AppServiceHub appServiceHub2,
                            TextView textView2,
                            MaterialButton materialButton2,
                            TextView textView3,
                            AppServiceHub appServiceHub3,
                            TextView textView4) {
        edgeCurves = nestedScrollView;
        edgeMatrices = materialButton;
        cornerMatrices = appServiceHub;
        path = textView;
        tmpPoint = linearLayout;
        cornerPath = appServiceHub2;
        rectPath = textView2;
        tmpCurve = materialButton2;
        tmpPoints = textView3;
        tmpPoints2 = appServiceHub3;
        tmpPath = textView4;
    }

    public ShapePathBuilder(NestedScrollView nestedScrollView,
                            MaterialButton materialButton,
                            MaterialButton materialButton2,
                            TextView textView,
                            TextView textView2,
                            ImageView imageView,
                            TextView textView3,
                            TextView textView4,
                            ImageButton imageButton,
                            ImageButton imageButton2,
                            TextView textView5) {
        edgeCurves = nestedScrollView;
        edgeMatrices = materialButton;
        cornerMatrices = materialButton2;
        path = textView;
        tmpPoint = textView2;
        tmpPoints2 = imageView;
        cornerPath = textView3;
        rectPath = textView4;
        tmpCurve = imageButton;
        tmpPoints = imageButton2;
        tmpPath = textView5;
    }

    public ShapePathBuilder(DrawerLayout drawerLayout,
                            AppBarLayout appBarLayout,
                            BottomNavigationView bottomNavigationView,
                            DrawerLayout drawer2,
                            FragmentContainerView fragmentContainerView,
                            NavigationDrawerView navigationDrawerView,
                            LayoutBinding layoutBinding,
                            MaterialToolbar materialToolbar,
                            ImageView imageView,
                            TextView textView,
                            GameCardBinding gameCardBinding) {
        edgeCurves = drawerLayout;
        cornerMatrices = appBarLayout;
        tmpPoint = bottomNavigationView;
        edgeMatrices = drawer2;
        cornerPath = fragmentContainerView;
        rectPath = navigationDrawerView;
        tmpCurve = layoutBinding;
        tmpPoints = materialToolbar;
        tmpPoints2 = imageView;
        path = textView;
        tmpPath = gameCardBinding;
    }

    public ShapePathBuilder(ConstraintLayout constraintLayout,
                            LinearLayout linearLayout,
                            ChipGroup chipGroup,
                            HorizontalScrollView horizontalScrollView,
                            TextView textView,
                            ImageButton imageButton,
                            ImageButton imageButton2,
                            SwipeRefreshLayout swipeRefreshLayout,
                            ShimmerFrameLayout shimmerFrameLayout,
                            ShimmerFrameLayout shimmerFrameLayout2,
                            RecyclerView recyclerView) {
        edgeCurves = constraintLayout;
        edgeMatrices = linearLayout;
        cornerMatrices = chipGroup;
        tmpPoint = horizontalScrollView;
        path = textView;
        cornerPath = imageButton;
        rectPath = imageButton2;
        tmpCurve = swipeRefreshLayout;
        tmpPoints = shimmerFrameLayout;
        tmpPoints2 = shimmerFrameLayout2;
        tmpPath = recyclerView;
    }

    /**
     * Generic form of the view-holding constructors: most slots accept any object.
     */
    public ShapePathBuilder(ViewGroup viewGroup,
                            Object edgeMatrices,
                            LinearLayout linearLayout,
                            View view,
                            Object cornerPath,
                            Object rectPath,
                            Object tmpCurve,
                            Object tmpPoints,
                            Object tmpPoints2,
                            FrameLayout frameLayout,
                            Object tmpPath) {
        edgeCurves = viewGroup;
        this.edgeMatrices = edgeMatrices;
        cornerMatrices = linearLayout;
        tmpPoint = view;
        this.cornerPath = cornerPath;
        this.rectPath = rectPath;
        this.tmpCurve = tmpCurve;
        this.tmpPoints = tmpPoints;
        this.tmpPoints2 = tmpPoints2;
        path = frameLayout;
        this.tmpPath = tmpPath;
    }

    /**
     * Allocates the geometry scratch state. The three four-element arrays hold one corner curve,
     * one corner placement matrix and one edge placement matrix per corner.
     */
    public ShapePathBuilder() {
        CurveSegment[] cornerCurves = new CurveSegment[4];
        Matrix[] currentEdgeMatrix = new Matrix[4];
        Matrix[] currentCornerMatrix = new Matrix[4];
        PointF pointF = new PointF();
        Path cornerPath = new Path();
        Path rectPath = new Path();
        CurveSegment curveSegment = new CurveSegment();
        this.edgeCurves = cornerCurves;
        this.edgeMatrices = currentEdgeMatrix;
        this.cornerMatrices = currentCornerMatrix;
        this.tmpPoint = pointF;
        this.cornerPath = cornerPath;
        this.rectPath = rectPath;
        this.tmpCurve = curveSegment;
        this.tmpPoints = new float[2];
        this.tmpPoints2 = new float[2];
        this.path = new Path();
        this.tmpPath = new Path();
        // Every array slot is filled before use, because buildPath dereferences all four entries
        // without null checks.
        for (int index = 0; index < 4; ++index) {
            Object cornerCurve = this.edgeCurves;
            ((CurveSegment[]) cornerCurve)[index] = new CurveSegment();
            Object edgeMatrix = this.edgeMatrices;
            ((Matrix[]) edgeMatrix)[index] = new Matrix();
            Object cornerMatrix = this.cornerMatrices;
            ((Matrix[]) cornerMatrix)[index] = new Matrix();
        }
    }

    public void buildPath(ShapeModel shapeModel,
                          float[] cornerSizes,
                          float paddingSize,
                          RectF bounds,
                          MultiTypeHandler holder,
                          Path path) {
        Matrix[] cornerMatrices = (Matrix[]) this.cornerMatrices;
        float[] tmpPoints = (float[]) this.tmpPoints;
        CurveSegment[] cornerCurves = (CurveSegment[]) this.edgeCurves;
        Matrix[] edgeMatrices = (Matrix[]) this.edgeMatrices;
        // All three paths are cleared first, because the caller's path and the scratch paths may
        // hold output from an earlier call. rectPath becomes the plain bounds rectangle.
        path.rewind();
        Path cornerPath = (Path) this.cornerPath;
        cornerPath.rewind();
        Path rectPath = (Path) this.rectPath;
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);
        // Corners are indexed clockwise, starting at the top-right one.
        int corner = 0;
        while (corner < 4) {
            PointF pointF = (PointF) this.tmpPoint;
            CornerSize cornerSize;
            // A non-null cornerSizes overrides the model's sizes with fixed values and must hold
            // at least four entries, indexed like the corners. When it is null, each corner uses
            // its size from the model.
            if (cornerSizes == null) {
                int index = corner;
                if (index == 1) {
                    cornerSize = shapeModel.bottomRightCornerSize;
                } else if (index == 2) {
                    cornerSize = shapeModel.bottomLeftCornerSize;
                } else if (index == 3) {
                    cornerSize = shapeModel.topLeftCornerSize;
                } else {
                    cornerSize = shapeModel.topRightCornerSize;
                }
            } else {
                int index = corner;
                cornerSize = new FixedCornerSize(cornerSizes[index]);
            }
            CornerTreatment cornerSize2;
            if (corner == 1) {
                cornerSize2 = shapeModel.bottomRightCorner;
            } else if (corner == 2) {
                cornerSize2 = shapeModel.bottomLeftCorner;
            } else if (corner == 3) {
                cornerSize2 = shapeModel.topLeftCorner;
            } else {
                cornerSize2 = shapeModel.topRightCorner;
            }
            CornerTreatment cornerTreatment2 = cornerSize2;
            CurveSegment curveSegment = cornerCurves[corner];
            cornerTreatment2.getClass();
            // The size is resolved against the bounds, and the treatment writes the corner shape
            // into that corner's segment in the segment's own frame. The edgeMatrices entry later
            // places that frame on the bounds.
            float sizeVal = cornerSize.getCornerSize(bounds);
            cornerTreatment2.appendCorner(curveSegment, paddingSize, sizeVal);
            // Each corner's frame is rotated by (corner + 1) × 90 degrees: top-right 90,
            // bottom-right 180, bottom-left 270 and top-left 0, because (3 + 1) % 4 is 0.
            int nextCorner = (corner + 1) % 4;
            float angle = nextCorner * 90;
            edgeMatrices[corner].reset();
            if (corner == 1) {
                pointF.set(bounds.right, bounds.bottom);
            } else if (corner == 2) {
                pointF.set(bounds.left, bounds.bottom);
            } else if (corner == 3) {
                pointF.set(bounds.left, bounds.top);
            } else {
                pointF.set(bounds.right, bounds.top);
            }
            // With translate set first and rotate pre-applied, points are rotated about the origin
            // and then moved to the bounds corner.
            edgeMatrices[corner].setTranslate(pointF.x, pointF.y);
            edgeMatrices[corner].preRotate(angle);
            CurveSegment curveSegment2 = cornerCurves[corner];
            tmpPoints[0] = curveSegment2.endX;
            tmpPoints[1] = curveSegment2.endY;
            edgeMatrices[corner].mapPoints(tmpPoints);
            // The edge matrix starts where this corner's curve ends and uses the same rotation, so
            // the edge that follows continues from the corner's end point.
            cornerMatrices[corner].reset();
            cornerMatrices[corner].setTranslate(tmpPoints[0], tmpPoints[1]);
            cornerMatrices[corner].preRotate(angle);
            ++corner;
        }
        // Second pass: each corner curve is drawn, followed by the edge that leads to the next
        // corner clockwise.
        int o = 0;
        while (o < 4) {
            CurveSegment curveSegment = cornerCurves[o];
            tmpPoints[0] = curveSegment.startX;
            tmpPoints[1] = curveSegment.startY;
            edgeMatrices[o].mapPoints(tmpPoints);
            // The first corner opens the subpath. Each later corner is joined by a straight line
            // from wherever the previous step left the pen. This line is what connects the corners
            // when an edge is drawn into cornerPath instead of the main path.
            if (o == 0) {
                path.moveTo(tmpPoints[0], tmpPoints[1]);
            } else {
                path.lineTo(tmpPoints[0], tmpPoints[1]);
            }
            cornerCurves[o].applyTo(edgeMatrices[o], path);
            // For shadows, the corner clears bit o (bits 0 to 3) in the delegate's bitset and
            // stores a copy of its operation list and matrix. This keeps the snapshot stable while
            // the scratch curves and matrices are reused.
            if (holder != null) {
                CurveSegment curveSegment3 = cornerCurves[o];
                Matrix matrix = edgeMatrices[o];
                EdgeShadowState edgeShadowState = ((EdgeShadowState) holder.delegate);
                BitSet bitSet = edgeShadowState.bits;
                bitSet.set(o, false);
                ShadowSegment[] arr = edgeShadowState.edgeSegments;
                curveSegment3.setStartAngle(curveSegment3.startAngle);
                Matrix matrix2 = new Matrix(matrix);
                ArrayList arrayList = new ArrayList(curveSegment3.operations);
                arr[o] = new ShadowSegmentSnapshot(arrayList, matrix2);
            }
            Path shapePath = (Path) this.path;
            CurveSegment curveSegment2 = (CurveSegment) this.tmpCurve;
            int nextO = (o + 1) % 4;
            CurveSegment curveSegment4 = cornerCurves[o];
            tmpPoints[0] = curveSegment4.endX;
            tmpPoints[1] = curveSegment4.endY;
            edgeMatrices[o].mapPoints(tmpPoints);
            float[] arr = (float[]) this.tmpPoints2;
            CurveSegment curveSegment5 = cornerCurves[nextO];
            arr[0] = curveSegment5.startX;
            arr[1] = curveSegment5.startY;
            edgeMatrices[nextO].mapPoints(arr);
            // The edge length is the gap between this corner's mapped end and the next corner's
            // mapped start, shortened by 0.001. For example, a gap of 80 gives 79.999, while
            // overlapping corners (gap 0) give max(-0.001, 0) = 0.
            float distance = (float) Math.hypot((tmpPoints[0] - arr[0]), (tmpPoints[1] - arr[1]));
            float paddingAlongEdge = Math.max((distance - 0.001f), 0.0f);
            CurveSegment curveSegment6 = cornerCurves[o];
            tmpPoints[0] = curveSegment6.endX;
            tmpPoints[1] = curveSegment6.endY;
            edgeMatrices[o].mapPoints(tmpPoints);
            float perpendicularDistance;
            // For o 1 and 3 this is the horizontal distance from the bounds centre to the mapped
            // end point; for o 0 and 2 it is the vertical distance. For example, with bounds
            // (0,0)–(100,60) and an end point at (100,10), o = 0 gives |30 - 10| = 20.
            if (o == 1 || o == 3) {
                perpendicularDistance = Math.abs(bounds.centerX() - tmpPoints[0]);
            } else {
                perpendicularDistance = Math.abs(bounds.centerY() - tmpPoints[1]);
            }
            // The single shared tmpCurve is set up afresh here before each edge is computed into
            // it.
            curveSegment2.setArc(0.0f, 0.0f, 270.0f, 0.0f);
            EdgeTreatment edgeTreatment;
            // Edge o follows corner o clockwise: 0 is the right edge, 1 the bottom, 2 the left and
            // 3 the top.
            if (o == 1) {
                edgeTreatment = shapeModel.bottomEdge;
            } else if (o == 2) {
                edgeTreatment = shapeModel.leftEdge;
            } else if (o == 3) {
                edgeTreatment = shapeModel.topEdge;
            } else {
                edgeTreatment = shapeModel.rightEdge;
            }
            EdgeTreatment treatment = edgeTreatment;
            treatment.computeEdgePath(paddingAlongEdge, perpendicularDistance, paddingSize, curveSegment2);
            shapePath.reset();
            curveSegment2.applyTo(cornerMatrices[o], shapePath);
            // A curved edge that meets neither neighbouring corner with visible area is appended
            // straight to the main path. Otherwise the edge goes into cornerPath, which is merged
            // into the outline at the end.
            if (!treatment.isStraight()
                    && !hasVisibleArea(shapePath, o)
                    && !hasVisibleArea(shapePath, nextO)) {
                curveSegment2.applyTo(cornerMatrices[o], path);
            } else {
                shapePath.op(shapePath, rectPath, Path.Op.DIFFERENCE);
                tmpPoints[0] = curveSegment2.startX;
                tmpPoints[1] = curveSegment2.startY;
                cornerMatrices[o].mapPoints(tmpPoints);
                // moveTo starts the edge as a separate subpath at its mapped start point, so it
                // does not join earlier edges in cornerPath.
                cornerPath.moveTo(tmpPoints[0], tmpPoints[1]);
                curveSegment2.applyTo(cornerMatrices[o], cornerPath);
            }
            if (holder != null) {
                Matrix matrix3 = cornerMatrices[o];
                EdgeShadowState edgeShadowState2 = (EdgeShadowState) holder.delegate;
                // Edges use bits 4 to 7 of the same bitset, and their snapshots go into
                // cornerSegments rather than edgeSegments.
                edgeShadowState2.bits.set(o + 4, false);
                ShadowSegment[] arr2 = edgeShadowState2.cornerSegments;
                curveSegment2.setStartAngle(curveSegment2.startAngle);
                Matrix matrix4 = new Matrix(matrix3);
                ArrayList arrayList2 = new ArrayList(curveSegment2.operations);
                arr2[o] = new ShadowSegmentSnapshot(arrayList2, matrix4);
            }
            ++o;
        }
        // Closing the main path draws the final line from the last edge back to corner 0's start.
        path.close();
        cornerPath.close();
        // The union runs only when some edge was routed into cornerPath.
        if (!cornerPath.isEmpty()) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Draws corner index through its placement matrix into tmpPath, then intersects it with the
     * given path. The given path is replaced by the intersection, so the caller gets it back
     * modified.
     */
    public boolean hasVisibleArea(Path path, int index) {
        Path edgePath = (Path) this.tmpPath;
        edgePath.reset();
        ((CurveSegment[]) this.edgeCurves)[index].applyTo(
                ((Matrix[]) this.edgeMatrices)[index],
                edgePath
        );
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        edgePath.computeBounds(rectF, true);
        path.op(edgePath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        // rectF holds the intersection bounds here, and the result is true when they have positive
        // width and height.
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }
}
