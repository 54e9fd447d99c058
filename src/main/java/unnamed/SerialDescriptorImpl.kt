/*
 * Describes a serializable class shape for kotlinx.serialization: elements are registered in order
 * through addElement, and names resolve to indices through a map built once the last slot is
 * filled. Child and type-parameter descriptors come lazily from the optional generated serializer.
 * Equality compares the serial name, the type parameters, the element count and each child's
 * serial name and kind.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.StructureKind

open class SerialDescriptorImpl(
    final override val serialName: String,
    @JvmField val companionSerializer: GeneratedSerializer<*>?,
    @JvmField val elementCount: Int
) : SerialDescriptor, CachedNames {
    final override val elementNames: Set<String>
        get() = indexByName.keys

    override val kind: SerialKind
        get() = StructureKind.CLASS

    final override val annotations: List<Annotation>
        get() = emptyList()

    @JvmField val elementNameArray = Array(elementCount) { "[UNINITIALIZED]" }
    @JvmField val elementAnnotations = arrayOfNulls<List<Annotation>?>(elementCount)
    @JvmField val elementOptional = BooleanArray(elementCount)

    @JvmField var elementIndex = -1
    @JvmField var indexByName: Map<String, Int> = emptyMap()

    // -3 marks a name that is not an element of this descriptor
    final override fun getElementIndex(name: String): Int = indexByName[name] ?: -3
    final override fun getElementName(index: Int): String = elementNameArray[index]
    final override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()
    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors.value[index].descriptor
    final override val elementsCount: Int
        get() = elementCount

    /**
     * Without a generated serializer this array is empty, so getElementDescriptor throws for any
     * index.
     */
    @JvmField val childDescriptors: Lazy<Array<KSerializer<*>>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        companionSerializer?.childSerializers() ?: emptyArray()
    }
    @JvmField val typeParameterDescriptors: Lazy<Array<SerialDescriptor>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        companionSerializer?.typeParametersSerializers().compactArray()
    }
    /**
     * Computed once from element names and type-parameter descriptors, then returned by every
     * hashCode call.
     */
    @JvmField val hashCode: Lazy<Int> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        elementNames.hashCode() * 31 + typeParameterDescriptors.value.contentHashCode()
    }

    /**
     * Each call fills the next slot, so calls must follow declaration order and run no more than
     * elementCount times, or the array index overflows. Until the last slot is filled, indexByName
     * stays empty and getElementIndex returns -3 for every name.
     */
    fun addElement(name: String, isOptional: Boolean) {
        elementNameArray[++elementIndex] = name
        elementOptional[elementIndex] = isOptional
        elementAnnotations[elementIndex] = null
        if (elementIndex == elementCount - 1) {
            val names = HashMap<String, Int>()
            for (index in elementNameArray.indices) {
                // If two elements share a name, the later index wins.
                names[elementNameArray[index]] = index
            }
            indexByName = names
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is SerialDescriptorImpl -> {
            if (serialName != other.serialName) false
            else if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) false
            else if (elementsCount != other.elementsCount) false
            else {
                (0 until elementsCount).all {
                    // Only the child descriptors' serial names and kinds are compared, not element
                    // names or optionality.
                    getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName && getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                }
            }
        }

        else -> false
    }

    override fun hashCode(): Int = hashCode.value

    override fun toString(): String = DescriptorFormatting.describe(this)
}
