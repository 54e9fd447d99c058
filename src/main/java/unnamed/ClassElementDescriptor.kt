/*
 * Immutable descriptor of a class-like structure whose per-element tables are copied out of a
 * JsonElementRegistrar at construction. Names, descriptors and annotations sit in parallel arrays
 * indexed by element position, and a name-to-index map serves reverse lookups. Equality compares
 * structure, and hashCode reads a SynchronizedLazy created with this instance.
 */
package unnamed

import java.util.Arrays

class ClassElementDescriptor(
    private val serialName: String,
    private val kind: BundleUtils,
    private val elementCount: Int,
    typeParameters: List<*>,
    builder: JsonElementRegistrar,
): ElementDescriptor, CachedElementNames {

    private val annotations: List<Annotation> = builder.annotations
    private val serialNames: HashSet<String> = builder.elementNames.toHashSet()
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<ElementDescriptor> = FlowUtils.toDescriptorArray(builder.elementDescriptors)
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    /**
     * Built from the ordered names, so a repeated name maps to its last position.
     */
    private val elementIndices: Map<String, Int> = elementNames.withIndex().map { (i, name) -> name to i }.toMap()
    private val typeParameterDescriptors: Array<ElementDescriptor> = FlowUtils.toDescriptorArray(typeParameters)
    private val hashCodeValue: SynchronizedLazy<Int> = SynchronizedLazy(ActionInvoker(this, 8))

    override fun getSerialName(): String = serialName

    override fun getElementNames(): Set<String> = serialNames

    // -3 marks a name that is not an element of this descriptor.
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

    override fun getKind(): BundleUtils = kind

    /**
     * Equal when the serial name, the type parameter descriptors, the element count and each
     * element descriptor's serial name and kind all match. Element names and annotations are not
     * compared, so descriptors that differ only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassElementDescriptor) return false
        val lr = other
        return serialName == lr.serialName &&
                Arrays.equals(typeParameterDescriptors, lr.typeParameterDescriptors) &&
                elementCount == lr.getElementsCount() &&
                (0 until elementCount).all { i ->
                    (elementDescriptors[i].getSerialName() == lr.getElementDescriptor(i).getSerialName())
                            && (elementDescriptors[i].getKind() == lr.getElementDescriptor(i).getKind())
                }
    }

    override fun getElementsCount(): Int = elementCount

    override fun getElementName(index: Int): String = elementNames[index]

    override fun getAnnotations(): List<Annotation> = annotations

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun hashCode(): Int = hashCodeValue.getValue()

    override fun getElementDescriptor(index: Int): ElementDescriptor = elementDescriptors[index]

    override fun toString(): String = Navigator.toDescriptorString(this)
    }
