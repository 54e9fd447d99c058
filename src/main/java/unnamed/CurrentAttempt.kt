/*
 * A value type for three identifiers, one required and two optional, compared field by field and
 * serializable through the JSONObjectSerializer on its companion.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

public class CurrentAttempt(
    public val id: String,
    public val paymentInstrumentTokenId: String?,
    public val paymentId: String?
) : JSONObjectSerializable {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentAttempt) return false
        if (id != other.id) return false
        if (paymentInstrumentTokenId != other.paymentInstrumentTokenId) return false
        if (paymentId != other.paymentId) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = id.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so an instance with both
        // optional ids null hashes to 31 * 31 * id.hashCode().
        result = 31 * result + paymentInstrumentTokenId.hashCode()
        result = 31 * result + paymentId.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "CurrentAttempt(id=$id, paymentInstrumentTokenId=$paymentInstrumentTokenId, paymentId=$paymentId)"
    }
    
    companion object {
        @JvmField
        public val serializer: JSONObjectSerializer<CurrentAttempt> = ObjectSerializerFactory(
            7.toByte()
        )
    }
}
