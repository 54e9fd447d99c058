/*
 * Converts GameDto to and from a kotlinx.serialization structure of nine optional elements. The
 * descriptor fixes each element's name and index, and childSerializers gives each element's type
 * at that same index. deserialize reads elements in whatever order the decoder reports them and
 * records which ones appeared in a bit mask that it passes to the GameDto constructor. serialize
 * writes an element only when the format asks for defaults or the value differs from its default.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GameDtoSerializer : GeneratedSerializer<GameDto> {
    /**
     * The serial name and element order define the wire form, so indices 0 to 8 here must match
     * those used in childSerializers, deserialize and serialize. Every element is optional, so
     * input that lacks any of them still decodes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dramenix.gameservices.feature.games.data.dto.GameDto", this, 9).apply {
            addElement("id", isOptional = true)
            addElement("name", isOptional = true)
            addElement("launchUrl", isOptional = true)
            addElement("logoUrl", isOptional = true)
            addElement("animatedLogoUrl", isOptional = true)
            addElement("colorFrom", isOptional = true)
            addElement("colorTo", isOptional = true)
            addElement("minBet", isOptional = true)
            addElement("maxWin", isOptional = true)
        }

    /**
     * Array position equals element index: 0 to 4 are nullable strings, 5 and 6 are non-nullable
     * strings, and 7 and 8 are nullable doubles.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = String.serializer()
        val d = Double.serializer()
        return arrayOf(
            s.nullable, s.nullable, s.nullable, s.nullable, s.nullable,
            s, s, d.nullable, d.nullable
        )
    }

    /**
     * Each local starts as null and is overwritten only when its element is read.
     */
    override fun deserialize(decoder: Decoder): GameDto = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var name: String? = null
        var launchUrl: String? = null
        var logoUrl: String? = null
        var animatedLogoUrl: String? = null
        var colorFrom: String? = null
        var colorTo: String? = null
        var minBet: Double? = null
        var maxWin: Double? = null
        // Bit i is set when element i was read. For example, input holding only id and minBet
        // gives 1 or 128 = 129.
        var bitMask = 0
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                // DECODE_DONE ends the loop once the decoder has no more elements.
                CompositeDecoder.DECODE_DONE -> break@loop
                // Passing the previous value as the last argument lets a repeated key decode on
                // top of what was already read.
                0 -> { id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), id); bitMask = bitMask or (1 shl 0) }
                1 -> { name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), name); bitMask = bitMask or (1 shl 1) }
                2 -> { launchUrl = decodeNullableSerializableElement(descriptor, 2, String.serializer(), launchUrl); bitMask = bitMask or (1 shl 2) }
                3 -> { logoUrl = decodeNullableSerializableElement(descriptor, 3, String.serializer(), logoUrl); bitMask = bitMask or (1 shl 3) }
                4 -> { animatedLogoUrl = decodeNullableSerializableElement(descriptor, 4, String.serializer(), animatedLogoUrl); bitMask = bitMask or (1 shl 4) }
                // colorFrom and colorTo are read with decodeStringElement, matching their
                // non-nullable serializers in childSerializers.
                5 -> { colorFrom = decodeStringElement(descriptor, 5); bitMask = bitMask or (1 shl 5) }
                6 -> { colorTo = decodeStringElement(descriptor, 6); bitMask = bitMask or (1 shl 6) }
                7 -> { minBet = decodeNullableSerializableElement(descriptor, 7, Double.serializer(), minBet); bitMask = bitMask or (1 shl 7) }
                8 -> { maxWin = decodeNullableSerializableElement(descriptor, 8, Double.serializer(), maxWin); bitMask = bitMask or (1 shl 8) }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        // bitMask marks the decoded elements; the constructor uses defaults for the others.
        GameDto(
            bitMask,
            id,
            name,
            launchUrl,
            logoUrl,
            animatedLogoUrl,
            colorFrom,
            colorTo,
            minBet,
            maxWin
        )
    }

    /**
     * An element is skipped when it equals its default and shouldEncodeElementDefault returns
     * false for its index. For example, a null id is omitted unless the format is set to encode
     * defaults.
     */
    override fun serialize(encoder: Encoder, value: GameDto) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.id != null) encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
        if (shouldEncodeElementDefault(descriptor, 1) || value.name != null) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
        if (shouldEncodeElementDefault(descriptor, 2) || value.launchUrl != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.launchUrl)
        if (shouldEncodeElementDefault(descriptor, 3) || value.logoUrl != null) encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.logoUrl)
        if (shouldEncodeElementDefault(descriptor, 4) || value.animatedLogoUrl != null) encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.animatedLogoUrl)
        // The string elements at indices 5 and 6 use encodeStringElement, matching their
        // non-nullable serializers.
        if (shouldEncodeElementDefault(descriptor, 5) || value.colorFrom != "") encodeStringElement(descriptor, 5, value.colorFrom)
        if (shouldEncodeElementDefault(descriptor, 6) || value.colorTo != "") encodeStringElement(descriptor, 6, value.colorTo)
        if (shouldEncodeElementDefault(descriptor, 7) || value.minBet != null) encodeNullableSerializableElement(descriptor, 7, Double.serializer(), value.minBet)
        if (shouldEncodeElementDefault(descriptor, 8) || value.maxWin != null) encodeNullableSerializableElement(descriptor, 8, Double.serializer(), value.maxWin)
    }

    /**
     * GameDto has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
