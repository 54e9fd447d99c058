/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments

import androidx.fragment.app.DialogFragment

/** The checkout bottom sheet that hosts the SDK's fragments. */
open class CheckoutSheetFragment : DialogFragment()
