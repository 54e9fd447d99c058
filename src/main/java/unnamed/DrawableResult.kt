/*
 * Holds a failed drawable load: its drawable, request and error.
 */
package unnamed

import android.graphics.drawable.Drawable

data class DrawableResult(
    override val drawable: Drawable?,
    override val source: ImageRequest,
    val error: Throwable
) : DrawableResultBase()
