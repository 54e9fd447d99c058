/*
 * Converts SelfExclusionCatalogResponseDto to and from a structure with one optional element,
 * selfExclusionIntervals, whose serializer is taken from the class's childSerializers at index 0.
 * Decoding loops over element indexes until done, records whether the element appeared, and builds
 * the object from that flag and the list. Encoding leaves the element out when it equals the empty
 * list, unless defaults are being encoded.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object SelfExclusionCatalogResponseDtoSerializer : GeneratedSerializer<SelfExclusionCatalogResponseDto> {

    /**
     * The true argument marks the element optional, so input without it still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dramenix.gameservices.feature.responsiblegaming.data.dto.SelfExclusionCatalogResponseDto",
        this,
        1,
    ).apply {
        addElement("selfExclusionIntervals", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(SelfExclusionCatalogResponseDto.childSerializers[0].value)

    override fun deserialize(decoder: Decoder): SelfExclusionCatalogResponseDto {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = SelfExclusionCatalogResponseDto.childSerializers
        var decoding = true
        // seen becomes 1 once element 0 arrives and is passed to the constructor as its first
        // argument. If the element is absent, the constructor gets 0 and a null list.
        var seen = 0
        var intervals: List<SelfExclusionIntervalResponseDto>? = null
        while (decoding) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                decoding = false
                continue
            }
            // The descriptor declares only index 0, so any other index throws.
            if (index != 0) {
                throw UnknownFieldException(index)
            }
            intervals = composite.decodeSerializableElement(
                descriptor,
                0,
                childSerializers[0].value as KSerializer<List<SelfExclusionIntervalResponseDto>?>,
                intervals,
            )
            seen = 1
        }
        composite.endStructure(descriptor)
        return SelfExclusionCatalogResponseDto(seen, intervals)
    }

    override fun serialize(encoder: Encoder, value: SelfExclusionCatalogResponseDto) {
        val intervals = value.selfExclusionIntervals
        val composite = encoder.beginStructure(descriptor)
        val childSerializers = SelfExclusionCatalogResponseDto.childSerializers
        // The empty list is the default and is only written when defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || intervals != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor,
                0,
                childSerializers[0].value as KSerializer<Any?>,
                intervals,
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * The type has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
