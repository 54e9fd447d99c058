/*
 * Describes an enum-kind serial descriptor. Element descriptors are built once, by
 * EntriesProvider, on the first getElementDescriptor call. Equality accepts any enum-kind
 * TypeDescriptor with the same serial name and the same set of element names.
 */
package unnamed

public class FunctionSignature(
  serialName: String,
  elementCount: Int
) : SerialDescriptorImpl(serialName, null, elementCount) {

  override val kind: EnumKind = EnumKind

  private val entries: Array<TypeDescriptor> by lazy {
    EntriesProvider(elementCount, serialName, this).invoke()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Other descriptor classes can also match, provided their kind is this same EnumKind instance.
    if (other !is TypeDescriptor || other.kind !== EnumKind || serialName != other.serialName) return false
    // Element order is ignored because the names are compared as sets.
    return elementNameSet(this) == elementNameSet(other)
  }

  override fun hashCode(): Int {
    // Order-dependent hash over the element names.
    var namesHash = 1
    for (name in elementNames) {
      namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
    }
    return serialName.hashCode() * 31 + namesHash
  }

  override fun getElementDescriptor(index: Int): TypeDescriptor = entries[index]
  override fun toString(): String = elementNames.joinToString(", ", "$serialName(", ")")
}
