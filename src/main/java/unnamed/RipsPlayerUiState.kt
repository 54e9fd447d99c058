/*
 * Play-screen state: page loading, optional error message resource, location verification.
 */
package unnamed

data class RipsPlayerUiState(
    val isPageLoading: Boolean,
    val errorMessageRes: Int?,
    val isVerifyingLocation: Boolean
)
