/*
 * Welcome screen state holding the primary call to action and the cross-app lookup loading flag.
 */
package unnamed

data class WelcomeUiState(
    val primaryCta: WelcomeCta,
    val isCrossAppLookupLoading: Boolean,
)
