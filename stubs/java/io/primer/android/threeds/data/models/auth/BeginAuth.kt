/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.threeds.data.models.auth

import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

/** Body of POST {base}/3ds/{authId}/auth. */
data class BeginAuthDataRequest(val maxProtocolVersion: String, val sdkTransactionId: String? = null) {
    companion object {
        @JvmField
        val i: JSONObjectSerializer<BeginAuthDataRequest> = JSONObjectSerializer {
            JSONObject().put("maxProtocolVersion", it.maxProtocolVersion).putOpt("sdkTransactionId", it.sdkTransactionId)
        }
    }
}

/** Answer to the begin-auth call: the token and, when a challenge is due, its resume token. */
data class BeginAuthResponse(val token: String?, val resumeToken: String?, val responseCode: String?) {
    companion object {
        @JvmField
        val m: JSONObjectDeserializer<BeginAuthResponse> = JSONObjectDeserializer {
            val auth = it.optJSONObject("authentication")
            BeginAuthResponse(
                it.optJSONObject("token")?.optString("token") ?: it.optString("token").ifEmpty { null },
                it.optString("resumeToken").ifEmpty { null },
                auth?.optString("responseCode")?.ifEmpty { null },
            )
        }
    }
}
