/*
 * Immutable drawer header state, with an empty name and email and every flag false by default.
 */
package unnamed

data class DrawerUserHeaderState(
    val userName: String = "",
    val userEmail: String = "",
    val isLoadingUser: Boolean = false,
    val hasLoadedHeader: Boolean = false,
    val isVerifyingLocation: Boolean = false
)
