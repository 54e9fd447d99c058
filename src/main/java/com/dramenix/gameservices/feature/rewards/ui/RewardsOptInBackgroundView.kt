package com.dramenix.gameservices.feature.rewards.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dramenix.gameservices.R
import unnamed.BundleUtils
import unnamed.Preconditions

/**
 * Full-screen view that draws a radial gradient from the surface colour at the
 * centre to the primary colour at the edge.
 */
class RewardsOptInBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val surfaceColor = Preconditions.getColor(context, BundleUtils.resolveAttribute(R.attr.colorSurface, this))
    val primaryColor = Preconditions.getColor(context, BundleUtils.resolveAttribute(R.attr.colorPrimary, this))
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    init {
        // The gradient is drawn on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // RadialGradient rejects a radius of 0, so a zero-size pass keeps the previous shader.
        if (w == 0 || h == 0) return
        val cx = w / 2f
        val cy = h / 2f
        // Radius is a fixed multiple of the view width.
        val radius = w * 2.1679487f
        // The surface colour is solid out to 23.2% of the radius, then blends to primary. CLAMP
        // paints anything beyond the radius primary.
        paint.shader = RadialGradient(
            cx, cy, radius,
            intArrayOf(surfaceColor, surfaceColor, primaryColor),
            floatArrayOf(0f, 0.232f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

}
