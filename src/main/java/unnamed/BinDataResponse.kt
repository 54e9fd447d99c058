/*
 * Pairs a card-number prefix with its list of BIN data items and provides a JSON deserializer
 * through a static DESERIALIZER field.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

internal data class BinDataResponse(
    val firstDigits: String,
    val binData: List<BinDataItemResponse>,
) : JSONDeserializable {

    companion object {
        /**
         * JvmField exposes this as a plain static field, BinDataResponse.DESERIALIZER, to Java
         * callers.
         */
        @JvmField
        val DESERIALIZER: JSONObjectDeserializer<BinDataResponse> =
            BinDataDeserializer()
    }
}
