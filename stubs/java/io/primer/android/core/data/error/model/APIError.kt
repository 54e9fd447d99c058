/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.error.model

import org.json.JSONObject

/** Error body of a failed SDK request ({"error": {"errorId", "description", "diagnosticsId"}}). */
data class APIError(val errorId: String?, val description: String?, val diagnosticsId: String?) {
    companion object {
        /** Reads the error from [body]; null when it is not such an object. */
        fun fromBody(body: String?): APIError? = try {
            val root = JSONObject(body ?: return null)
            val error = root.optJSONObject("error") ?: root
            APIError(error.optString("errorId").ifEmpty { null }, error.optString("description").ifEmpty { null },
                error.optString("diagnosticsId").ifEmpty { null })
        } catch (e: Exception) {
            null
        }
    }
}
