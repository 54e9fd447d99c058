/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.country

import android.view.View
import io.primer.android.ui.fragments.PrimerFragment
import kotlin.reflect.KProperty

/**
 * Country picker screen of the checkout sheet. w.b(fragment, x[1]) gives its list adapter; p() its
 * views: b shows when the list is empty, f holds the list.
 */
open class BaseCountryChooserFragment : PrimerFragment() {
  /** Lazily made list adapter of the screen. */
  class AdapterProperty {
    private val adapter by lazy { CountriesSelectionAdapter() }

    fun b(thisRef: Any?, property: KProperty<*>?): Any = adapter
  }

  /** The screen's empty-state view (b) and list view (f). */
  class Views(@JvmField val b: View, @JvmField val f: View)

  @JvmField val w = AdapterProperty()

  private var views: Views? = null

  fun p(): Views = views ?: Views(View(requireContext()), View(requireContext())).also { views = it }

  companion object {
    @JvmField val x: Array<KProperty<*>?> = arrayOfNulls(2)
  }
}
