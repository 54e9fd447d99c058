/* Stand-in for two helpers of the payment SDK (io.primer), which no registry serves: a request builder and a
 * copy of the SDK's HTTP client with a call timeout, written from their callers. */
package unnamed

import io.primer.android.core.data.network.PrimerHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.Request

/** A request builder for [url]. */
fun newRequestBuilder(url: String): Request.Builder = Request.Builder().url(url)

/** A copy of [client] whose calls time out after [timeoutMs]. */
fun withTimeout(timeoutMs: Long, client: PrimerHttpClient): PrimerHttpClient =
    PrimerHttpClient(client.okHttpClient.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build())
