/*
 * Holds a jurisdiction check result; by default the location counts as out of jurisdiction, with
 * no matched state.
 */
package unnamed

data class PreparedJurisdiction(
    val isOutOfJurisdiction: Boolean = true,
    val matchedState: UsState? = null,
    val isUsAddress: Boolean? = null
)
