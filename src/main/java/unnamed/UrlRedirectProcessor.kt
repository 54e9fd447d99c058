/*
 * Handles a redirect by posting a launch request to open a URL, then suspending until the host
 * reports a result.
 */
package unnamed

import io.primer.android.core.data.serialization.json.extensions.toList
import java.util.concurrent.CancellationException
import org.json.JSONObject

class UrlRedirectProcessor(val host: DefaultCache) : RedirectHandler {

    override fun onFinish() {}

    override suspend fun handleRedirect(id: String, json: String): Any {
        return try {
            val obj = JSONObject(json)
            val urlString = obj.getString("url")
            // A missing redirectUrls array gives null, while a missing url throws and becomes a
            // FailureResult2.
            val filterHeadersToRemoveForRedirectUrls = obj.optJSONArray("redirectUrls")?.let { CollectionUtils.unmodifiableList(it.toList()) }

            host.launchRequests.post(UrlOpenLaunchRequest(urlString, filterHeadersToRemoveForRedirectUrls))

            val res = ObservableConverter.awaitValue(host.results) as ComponentResultEvent
            // Only "cancelled" yields CANCELLED with its data; any other value yields ERROR.
            if (res.value == "cancelled") {
                StepResult(StepOutcome.CANCELLED, id, res.data)
            } else {
                StepResult(StepOutcome.ERROR, id)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // failure result.
            throw e
        } catch (e: Throwable) {
            FailureResult2(e)
        }
    }
}
