/*
 * A serial descriptor whose isInline is always true, compared by name, type parameters, and the
 * name and kind of each element.
 */
package unnamed

class InlineClassType(
    serialName: String,
    companionSerializer: TypeSerializer<*>
) : GeneratedDescriptor(serialName, companionSerializer, 1) {
    override val isInline: Boolean = true

    /**
     * Two descriptors are equal when the other is an InlineClassType with the same serialName,
     * equal type parameter descriptors and the same element count. The serialName and kind must
     * also match at every element index; element descriptors are not compared any deeper.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassType || serialName != other.serialName) return false
        if (!other.isInline) return false
        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result
        return result
    }

}
