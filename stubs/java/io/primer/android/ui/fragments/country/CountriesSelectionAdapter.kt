/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.country

import io.primer.android.ui.base.recyclerview.BaseRecyclerViewAdapter

/** Adapter of the country picker's list. */
class CountriesSelectionAdapter : BaseRecyclerViewAdapter()
