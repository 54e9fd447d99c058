/*
 * Provides the app's spinner: a ProgressBar styled by default with the platform's progressBarStyle
 * that starts indeterminate.
 */
package com.dramenix.gameservices.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's circular loading indicator (an indeterminate ProgressBar). */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        // Set in init so that every constructor overload, including XML inflation, starts
        // indeterminate.
        isIndeterminate = true
    }
}
