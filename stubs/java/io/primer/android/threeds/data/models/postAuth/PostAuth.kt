/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.threeds.data.models.postAuth

import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

/** Body of POST {base}/3ds/{authId}/continue. */
open class BaseContinueAuthDataRequest(val status: String) {
    companion object {
        @JvmField
        val i: JSONObjectSerializer<BaseContinueAuthDataRequest> = JSONObjectSerializer {
            JSONObject().put("3dsCompletionStatus", it.status)
        }
    }
}

/** A continue request that reports a failed or cancelled challenge. */
open class BaseFailureContinueAuthDataRequest(status: String) : BaseContinueAuthDataRequest(status)

/** Answer to the continue call. */
data class PostAuthResponse(val token: String?, val resumeToken: String?) {
    companion object {
        @JvmField
        val m: JSONObjectDeserializer<PostAuthResponse> = JSONObjectDeserializer {
            PostAuthResponse(
                it.optJSONObject("token")?.optString("token") ?: it.optString("token").ifEmpty { null },
                it.optString("resumeToken").ifEmpty { null },
            )
        }
    }
}
