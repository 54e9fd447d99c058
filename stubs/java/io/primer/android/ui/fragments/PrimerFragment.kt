/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments

import androidx.fragment.app.Fragment
import io.primer.android.viewmodel.PrimerViewModel

/** Base of the SDK's checkout fragments; k gives the shared checkout view model. */
open class PrimerFragment : Fragment() {
  private val model = PrimerViewModel()

  fun k(): PrimerViewModel = model
}
