package unnamed

import android.view.View

/**
 * Only message and positiveText lack defaults; title, icons, the negative button and all callbacks
 * are optional.
 */
data class DialogRequest(
    val title: String? = null,
    val message: String,
    val iconRes: Int? = null,
    val cardBrandsRes: Int? = null,
    val positiveText: String,
    val negativeText: String? = null,
    val cancelable: Boolean = true,
    val onPositive: (() -> Unit)? = null,
    val onNegative: (() -> Unit)? = null,
    val onBind: ((View) -> Unit)? = null,
    val secondaryIconBody: Boolean = false
) {
    /**
     * Labels the output "Request"; the callbacks print as their default object strings.
     */
    override fun toString(): String =
        "Request(title=$title, message=$message, iconRes=$iconRes, cardBrandsRes=$cardBrandsRes, " +
            "positiveText=$positiveText, negativeText=$negativeText, cancelable=$cancelable, " +
            "onPositive=$onPositive, onNegative=$onNegative, onBind=$onBind, " +
            "secondaryIconBody=$secondaryIconBody)"
}
