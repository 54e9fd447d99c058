package unnamed

/** androidx.window's FoldingFeature.State (FLAT, HALF_OPENED) under the name its holders use. */
typealias FoldingState = androidx.window.layout.FoldingFeature.State
