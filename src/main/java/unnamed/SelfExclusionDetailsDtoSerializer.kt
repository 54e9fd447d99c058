/*
 * Converts SelfExclusionDetailsDto to and from any kotlinx.serialization format field by field.
 * The descriptor fixes five optional elements by index, and childSerializers gives their element
 * types in the same order. serialize leaves out fields holding their default values unless the
 * format asks for defaults, and deserialize reads elements in whatever order the decoder yields
 * them, tracking which ones arrived in a bitmask.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SelfExclusionDetailsDtoSerializer : GeneratedSerializer<SelfExclusionDetailsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dramenix.gameservices.core.user.dto.SelfExclusionDetailsDto", this, 5).apply {
        addElement("typeId", isOptional = true)
        addElement("typeName", isOptional = true)
        addElement("intervalId", isOptional = true)
        addElement("intervalDescription", isOptional = true)
        addElement("isPermanent", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            Boolean.serializer(),
        )
    }

    override fun serialize(encoder: Encoder, value: SelfExclusionDetailsDto) {
        val dto = value
        val isPermanent = dto.isPermanent
        val intervalDescription = dto.intervalDescription
        val intervalId = dto.intervalId
        val typeName = dto.typeName
        val typeId = dto.typeId
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // Each field is written if the encoder wants defaults or the value differs from its
        // default (zero, empty string or false); for example typeId 0 is skipped under a format
        // that omits defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || typeId != 0) {
            output.encodeIntElement(descriptor, 0, typeId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || typeName != "") {
            output.encodeStringElement(descriptor, 1, typeName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || intervalId != 0) {
            output.encodeIntElement(descriptor, 2, intervalId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || intervalDescription != "") {
            output.encodeStringElement(descriptor, 3, intervalDescription)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || isPermanent) {
            output.encodeBooleanElement(descriptor, 4, isPermanent)
        }
        output.endStructure(descriptor)
    }

    /**
     * Fields absent from the input keep their starting values: zero for the ids, null for the two
     * strings and false for isPermanent.
     */
    override fun deserialize(decoder: Decoder): SelfExclusionDetailsDto {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var field1: Int
        var field2: String? = null
        var field3 = 0
        var field4: String? = null
        var isPermanent = false
        var typeId = 0
        var isPermanent2 = true
        var i = 0
        // decodeElementIndex returns -1 once the structure has no more elements, which ends this
        // loop.
        while (isPermanent2) {
            field1 = composite.decodeElementIndex(descriptor)
            when (field1) {
                -1 -> isPermanent2 = false
                0 -> {
                    typeId = composite.decodeIntElement(descriptor, 0)
                    // Each decoded index sets its own bit in i: 1, 2, 4, 8 and 16 for indices 0 to
                    // 4, so input with only typeId and isPermanent gives a mask of 17.
                    i = i or 1
                }
                1 -> {
                    field2 = composite.decodeStringElement(descriptor, 1)
                    i = i or 2
                }
                2 -> {
                    field3 = composite.decodeIntElement(descriptor, 2)
                    i = i or 4
                }
                3 -> {
                    field4 = composite.decodeStringElement(descriptor, 3)
                    i = i or 8
                }
                4 -> {
                    isPermanent = composite.decodeBooleanElement(descriptor, 4)
                    i =
                        i or 16
                }
                else -> {
                    // An index outside 0 to 4 means the input holds a field the descriptor does
                    // not know, and decoding fails.
                    throw UnknownFieldException(field1)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask goes first so the constructor can tell which fields were decoded.
        return SelfExclusionDetailsDto(i, typeId, field3, field2, field4, isPermanent)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
