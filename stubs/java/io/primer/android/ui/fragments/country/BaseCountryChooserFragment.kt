/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.country

import io.primer.android.ui.fragments.PrimerFragment

/** Country picker screen of the checkout sheet. */
open class BaseCountryChooserFragment : PrimerFragment()
