/*
 * Describes a validation dialog by message resource, optional title, argument and icon flag.
 */
package unnamed

data class ShowValidationDialog(
    val titleRes: Int?,
    val messageRes: Int,
    val messageArg: String? = null,
    val showErrorIcon: Boolean = true,
) : ValidationDialogSpec
