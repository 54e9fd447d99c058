// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.primer.android.ui.fragments.country.CountriesSelectionAdapter
import io.primer.android.ui.fragments.country.CountryCodeItem
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Two-argument operations shared by several callers; [kind] selects the one to run.
class CoroutineOperation(
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts its arguments to the types it expects, so a kind paired with the wrong
     * argument types throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind.toInt()) {
            0 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Builds a comma-separated list while folding a context: starting from "", element
                // A gives "A", then B gives "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            1 -> {
                val context = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Merges an element into a context, first removing any element with the same key
                // so the new one replaces it.
                val removed = context.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // Keep the interceptor last so it is found quickly.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val rest = removed.minusKey(ContinuationInterceptor)
                        if (rest === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            // For a context holding A and interceptor I, adding B gives ((A, B),
                            // I).
                            CombinedContext(CombinedContext(rest, element), interceptor)
                        }
                    }
                }
            }

            // Returns the first argument unchanged and ignores the second.
            2 -> first as Boolean

            3 -> (first as CoroutineContext) + (second as CoroutineContext.Element)

            4 -> (first as CoroutineContext) + (second as CoroutineContext.Element)

            5 -> {
                val item = first as CountryCodeItem
                val other = second as CountryCodeItem
                CountriesSelectionAdapter.v
                item.a == other.a
            }

            6 -> first == second

            7 -> {
                val writer = first as ValueWriter
                writer.writeDouble(second as Double)
                Unit
            }

            8 -> {
                val writer = first as ValueWriter
                writer.writeLong(second as Long)
                Unit
            }

            9 -> {
                val value = first as KeyedValue
                val other = second as KeyedValue
                value.key == other.key
            }

            10 -> first == second

            // Counts calls by adding one to the first argument; the second is ignored.
            11 -> (first as Int) + 1

            12 -> {
                val entry = first as ListEntry
                val other = second as ListEntry
                // Matches entries by item id alone, while kind 13 also requires equal items and
                // equal states.
                entry.item.id == other.item.id
            }

            13 -> {
                val entry = first as ListEntry
                val other = second as ListEntry
                entry.item == other.item && entry.state == other.state
            }

            14 -> {
                val element = second as CoroutineContext.Element
                if (element is StatefulElement) {
                    // Only StatefulElements change the accumulator; a non-Int accumulator counts
                    // as 1, so one is turned into 2, and a count of 0 returns the element itself.
                    val count = (first as? Int) ?: 1
                    if (count == 0) element else count + 1
                } else {
                    first
                }
            }

            15 -> {
                val found = first as StatefulElement?
                val element = second as CoroutineContext.Element
                // Keeps the first StatefulElement found and ignores any after it.
                found ?: (element as? StatefulElement)
            }

            else -> {
                // Every kind not listed above lands here.
                val snapshot = first as StateSnapshot
                val element = second as CoroutineContext.Element
                if (element is StatefulElement) {
                    val captured = element.captureState()
                    val index = snapshot.index
                    snapshot.values[index] = captured
                    snapshot.index = index + 1
                    // Stores the captured state and its element at the same index; the snapshot
                    // arrays must have room, or the write throws.
                    snapshot.elements[index] = element
                }
                snapshot
            }
        }
}
