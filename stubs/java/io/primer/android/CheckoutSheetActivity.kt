/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android

/** The activity that hosts the SDK's drop-in checkout sheet. */
open class CheckoutSheetActivity : android.app.Activity() {
    companion object {
        /** Read by the SDK's DI to have the activity class loaded; holds nothing. */
        @JvmField
        val F: Any? = null
    }
}
