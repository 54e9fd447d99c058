/*
 * Lays out items like LinearLayoutManager, except that when the list holds a single item, that
 * item is stretched to the full inner width. With several items, each keeps its first positive
 * width, which is stored in a view tag so stretching never loses it.
 */
package com.dramenix.gameservices.core.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dramenix.gameservices.R

class SingleItemFullWidthLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        val params = child.layoutParams ?: run {
            super.measureChildWithMargins(child, widthUsed, heightUsed)
            return
        }
        // Only a positive params.width is cached. MATCH_PARENT, WRAP_CONTENT or 0 leave no tag,
        // and the child gets default measuring.
        val originalWidth = (child.getTag(R.id.carousel_item_rest_width) as? Int)
            ?: (params.width.takeIf { it > 0 }?.also {
                child.setTag(R.id.carousel_item_rest_width, it)
            }) ?: run {
            super.measureChildWithMargins(child, widthUsed, heightUsed)
            return
        }
        // Several items keep their own width; a single item fills the available width
        val targetWidth = if (itemCount > 1) {
            originalWidth
        } else {
            // For example, a width of 400 with 16 padding on each side gives 368.
            width - paddingLeft - paddingRight
        }
        // Before the manager has a width, the single-item target can be zero or negative, and the
        // width is then left unchanged.
        if ((itemCount > 1 || targetWidth > 0) && params.width != targetWidth) {
            params.width = targetWidth
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }
}
