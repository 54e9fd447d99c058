/*
 * Reads and writes the fee JSON through a private surrogate whose three fields are nullable, so an
 * absent key decodes as null. deserialize turns those nulls into the bit mask and fallback values,
 * and serialize copies the three values back into a surrogate.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * JSON form of DwollaFeeDto (inPercent, feeW, minWithdrawal, each optional): missing keys keep
 * their defaults through the seen-mask constructor.
 */
object DwollaFeeDtoSerializer : KSerializer<DwollaFeeDto> {
    @Serializable
    private class Surrogate(val inPercent: Boolean? = null, val feeW: Double? = null, val minWithdrawal: Double? = null)

    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DwollaFeeDto {
        val s = decoder.decodeSerializableValue(Surrogate.serializer())
        // An explicit JSON null counts as missing too. For example, {"feeW":1.5} sets only bit 2,
        // giving DwollaFeeDto(2, false, 1.5, 0.0).
        val mask = (if (s.inPercent != null) 1 else 0) or (if (s.feeW != null) 2 else 0) or (if (s.minWithdrawal != null) 4 else 0)
        return DwollaFeeDto(mask, s.inPercent ?: false, s.feeW ?: 0.0, s.minWithdrawal ?: 0.0)
    }

    override fun serialize(encoder: Encoder, value: DwollaFeeDto) {
        encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.inPercent, value.feeW, value.minWithdrawal))
    }
}
