/*
 * Fetches app version data through the client with errors mapped via ResultUtils and the Json
 * instance, then turns the DTO into an AppVersion.
 */
package unnamed

import kotlinx.serialization.json.Json

class ProfileTokenSource(
    private val client: ProfileHttpClient,
    private val context: Json
) {
    suspend fun fetchProfile(): Any? {
        val result = ResultUtils.callAndMapErrorResult(context) { client.fetchAppVersion() }

        if (result is CatalogSuccess) {
            val s = result.value as AppVersionDto
            // Each missing field becomes an empty string; for example, a null url gives
            // AppVersion(last, current, "").
            val lastVersion = s.lastVersion ?: ""
            val currentVersion = s.currentVersion ?: ""
            val url = s.url ?: ""
            return CatalogSuccess(AppVersion(lastVersion, currentVersion, url))
        } else if (result is CatalogFailure) {
            // A failure is passed through unchanged.
            return result
        } else {
            Check.unexpectedBranch()
            return null
        }
    }
}
