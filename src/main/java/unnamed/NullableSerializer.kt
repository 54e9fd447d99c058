/*
 * Lets a serializer for a non-null type read and write nullable values: null becomes an encoded
 * null marker and any other value goes to the wrapped serializer. The descriptor is the wrapped
 * descriptor's nullable form, and equality and hashing depend only on the wrapped serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class NullableSerializer<T : Any>(
    private val valueSerializer: KSerializer<T>
) : KSerializer<T?> {
    override val descriptor: SerialDescriptor = valueSerializer.descriptor.nullable

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeSerializableValue(
                serializer = valueSerializer,
                value = value
            )
        } else {
            encoder.encodeNull()
        }
    }

    /**
     * decodeNotNullMark returns false when the next value is null, so takeIf yields null and the
     * safe call skips decoding entirely.
     */
    override fun deserialize(decoder: Decoder): T? =
        decoder.takeIf { it.decodeNotNullMark() } ?.decodeSerializableValue(valueSerializer)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Compares exact classes, so an instance of a subclass never equals this one.
        if (other?.javaClass != NullableSerializer::class.java) {
            return false
        }

        other as NullableSerializer<*>
        if (valueSerializer != other.valueSerializer) {
            return false
        }

        return true
    }

    override fun hashCode(): Int =
        valueSerializer.hashCode()
}
