package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ProfileTokenSource(
    private val client: PageResolver,
    private val context: CoroutineDispatcher
) {
    suspend fun fetchProfile(): Any? {
        // The request runs on the injected dispatcher.
        val result = withContext(context) { client.fetchAppVersion() }

        if (result is AccordionPanel) {
            val s = result.value as AppVersionDto
            // Missing fields become empty strings, so AppVersion always receives non-null values.
            val lastVersion = s.lastVersion ?: ""
            val currentVersion = s.currentVersion ?: ""
            val url = s.url ?: ""
            return AccordionPanel(AppVersion(lastVersion, currentVersion, url))
        } else if (result is FailureResult) {
            return result
        } else {
            Impl.unexpectedBranch()
            return null
        }
    }
}
