/*
 * Stores preference values in an insertion-ordered map keyed by StringValue2, with remove and set
 * guarded by a freeze flag. Writes go through setInternal or remove, which check the flag first;
 * get2 and asMap hand back copies of byte arrays so stored arrays can't be changed from outside.
 * Equality and hashing compare byte arrays by content and other values by equals, so two instances
 * with the same contents match regardless of insertion order.
 */
package unnamed

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MutablePreferences(
  @JvmField val map: LinkedHashMap<StringValue2, Any>,
  isNewMutableState: Boolean
) : StateAccessor() {
  // Holds the AtomicBoolean that marks this instance as frozen.
  @JvmField val isUpdatingMutationState: ObjectHolder

  init {
    val holder = ObjectHolder()
    // isNewMutableState seeds the flag; true makes the instance refuse writes from the start.
    holder.value = AtomicBoolean(isNewMutableState)
    isUpdatingMutationState = holder
  }

  constructor(isNewMutableState: Boolean) : this(LinkedHashMap(), isNewMutableState)

  override fun asMap(): Map<StringValue2, Any> {
    // Byte arrays are copied so callers cannot mutate stored values.
    val copy = map.entries.associate { entry ->
      val value = entry.value
      if (value is ByteArray) {
        Pair(entry.key, value.copyOf())
      } else {
        Pair(entry.key, entry.value)
      }
    }
    // associate keeps insertion order, and the result is wrapped read-only.
    return Collections.unmodifiableMap(copy)
  }

  override fun get2(key: StringValue2): Any? {
    val value = map[key]
    return if (value is ByteArray) value.copyOf() else value
  }

  fun checkNotFrozen() {
    // A false flag lets the write proceed; true raises the illegal-state error.
    if (!(isUpdatingMutationState.value as AtomicBoolean).get()) {
      return
    }
    Errors.illegalState("Do mutate preferences once returned to DataStore.")
  }

  fun remove(key: StringValue2) {
    checkNotFrozen()
    map.remove(key)
  }

  operator fun set(key: StringValue2, value: Any?) {
    setInternal(key, value)
  }

  override fun equals(other: Any?): Boolean {
    if (other !is MutablePreferences) {
      return false
    }
    val otherMap = other.map
    if (otherMap === map) {
      return true
    }
    if (otherMap.size != map.size) {
      return false
    }
    // Sizes already match, so checking each entry of the other map one way is enough; a key
    // missing here yields false.
    return otherMap.entries.all { entry ->
      val mine = map[entry.key]
      if (mine != null) {
        val value = entry.value
        if (value !is ByteArray) {
          value == mine
        } else {
          mine is ByteArray && value.contentEquals(mine)
        }
      } else {
        false
      }
    }
  }

  fun setInternal(key: StringValue2, value: Any?) {
    checkNotFrozen()
    // Null removes the key rather than storing null.
    if (value == null) {
      remove(key)
      return
    }
    if (value is Set<*>) {
      // Sets are copied and wrapped read-only, so later changes to the caller's set don't reach
      // the stored value.
      map[key] = Collections.unmodifiableSet(value.toSet())
      return
    }
    if (value is ByteArray) {
      map[key] = value.copyOf()
      return
    }
    map[key] = value
  }

  override fun hashCode(): Int {
    var result = 0
    for (entry in map.entries) {
      val value = entry.value
      // Value hashes are summed, so order doesn't matter; keys do not contribute.
      result += if (value is ByteArray) value.contentHashCode() else value.hashCode()
    }
    return result
  }

  override fun toString(): String {
    return map.entries.joinToString(
        separator = ",\n",
        prefix = "{\n",
        postfix = "\n}",
        transform = EntryFormatters.preferenceEntry
    )
  }
}
