/*
 * Request carrying a single application id; it implements JSONObjectSerializable and exposes its
 * serializer through SERIALIZER, which @JvmField makes a static field for Java callers.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

internal data class ClientSessionMerchantDataRequest(
    val applicationId: String,
) : JSONObjectSerializable {
    companion object {
        @JvmField
        val SERIALIZER: JSONObjectSerializer<*> = JsonObjectSerializers(29)
    }
}
