package unnamed

/** The terms screen: whether acceptance is being sent, and whether accepting is possible. */
data class TacUiState(
    val isLoading: Boolean = false,
    val isAcceptEnabled: Boolean = true,
)
