/*
 * Static helper that forwards a matrix to an ImageView's animateTransform call.
 */
package unnamed;

import android.graphics.Matrix;
import android.widget.ImageView;

public abstract class ImageViewTransforms {

    public static void animateMatrix(
        ImageView iv,
        Matrix matrix) {
        iv.animateTransform(matrix);
    }
}
