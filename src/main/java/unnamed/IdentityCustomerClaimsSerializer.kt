/*
 * Converts IdentityCustomerClaims to and from kotlinx serialization formats by hand, field by
 * field. A nine-element descriptor fixes each element's index and serial name, and both directions
 * use those indices. serialize writes an element only when its value differs from the default or
 * the format asks for defaults. deserialize reads elements in whatever order the decoder gives and
 * records which indices appeared in a bit mask. It then passes that mask to the claims constructor
 * along with the values.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object IdentityCustomerClaimsSerializer : GeneratedSerializer<IdentityCustomerClaims> {
    /**
     * All nine elements are added as optional, so input that leaves any of them out still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dramenix.gameservices.core.network.IdentityCustomerClaims", this, 9).apply {
        addElement("legacy_customer_id", true)
        addElement("email", true)
        addElement("given_name", true)
        addElement("family_name", true)
        addElement("birthdate", true)
        addElement("postal_code", true)
        addElement("serial_id", true)
        addElement("segment_id", true)
        addElement("customer_type", true)
    }

    /**
     * Lists a serializer for each element in descriptor order; only index 5, postal_code, accepts
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableString = String.serializer().nullable
        return arrayOf(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            nullableString,
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
        )
    }

    override fun serialize(encoder: Encoder, value: IdentityCustomerClaims) {
        // Each element is written between beginStructure and endStructure on the same descriptor;
        // skipping endStructure leaves the output unfinished for formats that close objects there.
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        val legacyCustomerId = value.legacyCustomerId
        val email = value.email
        val givenName = value.givenName
        val familyName = value.familyName
        val birthdate = value.birthdate
        val postalCode = value.postalCode
        val serialId = value.serialId
        val segmentId = value.segmentId
        val type = value.customerType

        // Each element below follows the same rule: skip it when it equals its default (0, empty,
        // or null) unless the encoder's configuration requires defaults to be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || legacyCustomerId != 0) {
            output.encodeIntElement(descriptor, 0, legacyCustomerId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || email != "") {
            output.encodeStringElement(descriptor, 1, email)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || givenName != "") {
            output.encodeStringElement(descriptor, 2, givenName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || familyName != "") {
            output.encodeStringElement(descriptor, 3, familyName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || birthdate != "") {
            output.encodeStringElement(descriptor, 4, birthdate)
        }
        // Only element written through a nullable serializer, so a null postal code can still be
        // emitted when defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 5) || postalCode != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), postalCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || serialId != 0) {
            output.encodeIntElement(descriptor, 6, serialId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || segmentId != 0) {
            output.encodeIntElement(descriptor, 7, segmentId)
        }

        // The customer type is element 8 and is omitted at 0 under the same rule as the other
        // integers.
        if (output.shouldEncodeElementDefault(descriptor, 8) || type != 0) output.encodeIntElement(
            descriptor,
            8,
            type,
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): IdentityCustomerClaims {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)

        // Locals start at the defaults for integers and null for strings, so absent elements keep
        // these values.
        var legacyCustomerId = 0
        var email: String? = null
        var given_name: String? = null
        var family_name: String? = null
        var birthdate: String? = null
        var postal_code: String? = null
        var serial_id = 0
        var segment_id = 0
        // Holds element 8, customer_type.
        var segment = 0
        // Bit per element that was present in the input
        var seenMask = 0

        // Reads indices until the decoder returns -1 to signal the end of the structure; an index
        // may arrive in any order.
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@loop
                }

                0 -> {
                    legacyCustomerId = input.decodeIntElement(descriptor, index)
                    seenMask = seenMask or 1
                }

                1 -> {
                    email = input.decodeStringElement(descriptor, index)
                    seenMask = seenMask or 2
                }

                2 -> {
                    given_name = input.decodeStringElement(descriptor, index)
                    seenMask = seenMask or 4
                }

                3 -> {
                    family_name = input.decodeStringElement(descriptor, index)
                    seenMask = seenMask or 8
                }

                4 -> {
                    birthdate = input.decodeStringElement(descriptor, index)
                    seenMask = seenMask or 16
                }

                5 -> {
                    // The current value is passed as the previous value, as the decoding API
                    // expects for repeated elements.
                    postal_code = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), postal_code)
                    seenMask = seenMask or 32
                }

                6 -> {
                    serial_id = input.decodeIntElement(descriptor, index)
                    seenMask = seenMask or 64
                }

                7 -> {
                    segment_id = input.decodeIntElement(descriptor, index)
                    seenMask = seenMask or 128
                }

                8 -> {
                    segment = input.decodeIntElement(descriptor, index)
                    seenMask = seenMask or 256
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The mask is passed first, followed by the nine values in element order.
        return IdentityCustomerClaims(
            seenMask,
            legacyCustomerId,
            email,
            given_name,
            family_name,
            birthdate,
            postal_code,
            serial_id,
            segment_id,
            segment,
        )
    }

    /**
     * The claims type has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
