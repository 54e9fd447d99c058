/*
 * Immutable description of a dialog: texts, optional icons, button labels, callbacks and a
 * view-binding hook, with JvmField exposing each value as a plain Java field. A second constructor
 * rebuilds a request from a bit mask and drops each masked argument to its default.
 */
package unnamed

import android.view.View

/**
 * Only message and positiveText are required. In the mask constructor they have no bit and are
 * always used, and secondaryIconBody is always false. Example: mask 0x21 sets bits 0x1 and 0x20,
 * so title and negativeText become null and the other arguments pass through.
 */
data class DialogRequest(
    @JvmField val title: String? = null,
    @JvmField val message: String,
    @JvmField val iconRes: Int? = null,
    @JvmField val cardBrandsRes: Int? = null,
    @JvmField val positiveText: String,
    @JvmField val negativeText: String? = null,
    @JvmField val cancelable: Boolean = true,
    @JvmField val onPositive: (() -> Unit)? = null,
    @JvmField val onNegative: (() -> Unit)? = null,
    @JvmField val onBind: ((View) -> Unit)? = null,
    @JvmField val secondaryIconBody: Boolean = false
) {
    /**
     * The form Java callers use: the last value is the default-argument mask of the original call,
     * and every argument whose bit is set takes its default instead of the value passed.
     */
    constructor(
        title: String?, message: String, iconRes: Int?, cardBrandsRes: Int?, positiveText: String,
        negativeText: String?, cancelable: Boolean, onPositive: (() -> Unit)?, onNegative: (() -> Unit)?,
        onBind: ((View) -> Unit)?, mask: Int,
    ) : this(
        if (mask and 0x1 != 0) null else title,
        message,
        if (mask and 0x4 != 0) null else iconRes,
        if (mask and 0x8 != 0) null else cardBrandsRes,
        positiveText,
        if (mask and 0x20 != 0) null else negativeText,
        if (mask and 0x40 != 0) true else cancelable,
        if (mask and 0x80 != 0) null else onPositive,
        if (mask and 0x100 != 0) null else onNegative,
        if (mask and 0x200 != 0) null else onBind,
        false,
    )

    /**
     * Prints the prefix Request rather than the class name and lists every property, including the
     * callback objects.
     */
    override fun toString(): String =
        "Request(title=$title, message=$message, iconRes=$iconRes, cardBrandsRes=$cardBrandsRes, " +
            "positiveText=$positiveText, negativeText=$negativeText, cancelable=$cancelable, " +
            "onPositive=$onPositive, onNegative=$onNegative, onBind=$onBind, " +
            "secondaryIconBody=$secondaryIconBody)"
}
