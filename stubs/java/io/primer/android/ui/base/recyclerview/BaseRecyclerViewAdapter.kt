/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.base.recyclerview

import kotlin.reflect.KProperty

/**
 * List adapter of the SDK's pickers. d holds the shown items; d.b(adapter, e[0], items) replaces
 * them.
 */
open class BaseRecyclerViewAdapter {
  /** Holder of the adapter's items. */
  class ItemsProperty {
    var items: List<*> = emptyList<Any?>()

    fun b(thisRef: Any?, property: KProperty<*>?, value: List<*>) {
      items = value
    }
  }

  @JvmField val d = ItemsProperty()

  companion object {
    @JvmField val e: Array<KProperty<*>?> = arrayOfNulls(1)
  }
}
