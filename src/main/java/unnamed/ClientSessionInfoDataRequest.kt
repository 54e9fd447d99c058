/*
 * Request body for client session info. It holds a locale, a return URI and merchant data, adds a
 * fixed platform value, and is turned into JSON through the companion serializer.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

/**
 * Data sent to the server in a client session info request.
 */
internal class ClientSessionInfoDataRequest(
    val locale: String,
    val returnUri: String,
    val merchant: ClientSessionMerchantDataRequest
) : JSONObjectSerializable {
    /**
     * The value is constant, so it is left out of equals, and it adds the same amount to every
     * hash.
     */
    private val platform = "ANDROID"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClientSessionInfoDataRequest) {
            return false
        }
        return locale == other.locale &&
            returnUri == other.returnUri &&
            merchant == other.merchant
    }

    override fun hashCode(): Int {
        // Mixes locale, platform, returnUri and merchant in that order with multiplier 31. Equal
        // objects still hash equal because platform never differs.
        return ((locale.hashCode() * 31 + platform.hashCode()) * 31 + returnUri.hashCode()) * 31 + merchant.hashCode()
    }

    override fun toString(): String {
        return "ClientSessionInfoDataRequest(locale=$locale, platform=$platform, returnUri=$returnUri, " +
            "merchant=$merchant)"
    }

    companion object {
        /**
         * Exposes the serializer as a static field for Java callers.
         */
        @JvmField
        val serializer: JSONObjectSerializer<ClientSessionInfoDataRequest> = JsonObjectSerializers(28.toByte())
    }
}
