/*
 * Pairs a bitmap with string-keyed extras whose values may be null.
 */
package unnamed

import android.graphics.Bitmap

data class Value(val bitmap: Bitmap, val extras: Map<String, String?>)
