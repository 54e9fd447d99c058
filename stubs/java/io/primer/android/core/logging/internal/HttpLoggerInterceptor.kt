/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.logging.internal

import okhttp3.Interceptor
import okhttp3.Response

/** Logs the SDK's HTTP traffic; the stand-in passes requests on unlogged. */
class HttpLoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
