package unnamed

/**
 * Feature switches the start reads (IntroRouteViewModel: whether an undecided account goes Home).
 * No switch is set anywhere yet, so each feature answers the default its caller passes.
 */
class FeatureFlags {
    fun featureState(default: Boolean): FeatureState = if (default) FeatureState.Enabled else FeatureState.Disabled
}

enum class FeatureState { Enabled, Disabled }
