package com.dramenix.gameservices.feature.rewards.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.dramenix.gameservices.R
import unnamed.BundleUtils
import unnamed.BindingErrors
import unnamed.Preconditions
import unnamed.StarPosition

/**
 * Full-screen overlay that draws star drawables at fixed positions of a 390×844
 * design. Stars scale with the view so they stay proportionally placed on every device.
 */
class RewardsOptInStarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    // Star drawable tinted with the theme's onSurface colour.
    val drawable: Drawable = run {
        // A missing drawable fails at construction rather than at draw time.
        val base = context.getDrawable(R.drawable.ic_rewards_opt_in_star)
            ?: BindingErrors.failRequired("Required value was null.")
        // mutate() keeps the tint from spreading to other users of the same drawable.
        val mutated = base.mutate()
        mutated.setTint(
            Preconditions.getColor(
                this.context,
                BundleUtils.resolveAttribute(R.attr.colorOnSurface, this),
            ),
        )
        mutated
    }

    override fun onDraw(canvas: Canvas) {
        val drawW = width
        val drawH = height
        // x and size scale with width, y with height, so stars stay square. For example, on
        // 1080×2340, scaleX ≈ 2.77, so an 11-unit star is about 30 px.
        val scaleX = drawW / DESIGN_W.toFloat()
        val scaleY = drawH / DESIGN_H.toFloat()

        starPositions.forEach { star ->
            val size = star.size * scaleX
            val dx = star.x * scaleX
            val dy = star.y * scaleY
            // At least 1 px, so a tiny view still gives the drawable non-empty bounds.
            val sizeInt = size.toInt().coerceAtLeast(1)
            val half = size / 2f

            // Draw at the star's true centre, rotated around that same centre.
            drawable.setBounds(0, 0, sizeInt, sizeInt)
            val saved = canvas.save()
            // x and y are the star's top-left corner. Moving to its centre first makes the
            // rotation turn the star in place.
            canvas.translate(dx + half, dy + half)
            try {
                canvas.rotate(star.rotation)
                canvas.translate(-half, -half)
                drawable.draw(canvas)
            } finally {
                // Restored in finally so a failed draw does not leave later stars transformed.
                canvas.restoreToCount(saved)
            }
        }
    }

    companion object {
        /** Design canvas dimensions. */
        private const val DESIGN_W = 390
        private const val DESIGN_H = 844

        /** Star positions, sizes and rotations in design coordinates. */
        @JvmField
        val starPositions: List<StarPosition> = listOf(
            StarPosition(56f, 296f, 11f, 0f),
            StarPosition(68f, 280f, 11f, 0f),
            StarPosition(319f, 276f, 11f, 0f),
            StarPosition(332f, 296f, 11f, 0f),
            StarPosition(52f, 518f, 27f, 0f),
            StarPosition(36.8f, 542.8f, 14.1f, 19.8f),
            StarPosition(91f, 526f, 11f, 0f),
            StarPosition(300f, 539f, 11f, 0f),
            StarPosition(318.8f, 528.8f, 38.2f, -43.6f),
            StarPosition(341f, 512f, 11f, 0f),
        )
    }
}
