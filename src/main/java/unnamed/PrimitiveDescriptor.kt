/*
 * A SerialDescriptor for a primitive kind that has no child elements. serialName comes from
 * descriptorName, kind comes from elementDescriptor and elementsCount is 0. Every per-element
 * accessor throws IllegalStateException through throwNoElements.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind

internal class PrimitiveDescriptor(val descriptorName: String, val elementDescriptor: PrimitiveKind): SerialDescriptor {

    override val serialName: String
        get() = descriptorName

    override fun getElementIndex(name: String): Int =
        throwNoElements()

    override val elementsCount: Int
        get() = 0

    override val kind: SerialKind
        get() = elementDescriptor

    override fun getElementName(index: Int): String =
        throwNoElements()

    override fun getElementAnnotations(index: Int): List<Annotation> =
        throwNoElements()

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        throwNoElements()

    // Required by SerialDescriptor; like the other element accessors it has no elements to answer for.
    override fun isElementOptional(index: Int): Boolean =
        throwNoElements()

    /**
     * Two descriptors are equal when their serial name and kind match. hashCode uses the same two
     * values.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is PrimitiveDescriptor &&
                serialName == other.serialName &&
                elementDescriptor == other.elementDescriptor

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        // For example, a name hash of 10 and a kind hash of 2 give 10 + 31 × 2 = 72.
        result += 31 * elementDescriptor.hashCode()
        return result
    }

    override fun toString(): String = "PrimitiveDescriptor($descriptorName)"

    /**
     * The exception message names the descriptor, whatever index or name was asked for.
     */
    fun throwNoElements(): Nothing = throw IllegalStateException("Primitive descriptor $serialName does not have elements")
}
