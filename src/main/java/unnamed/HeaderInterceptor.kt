/*
 * Adds fixed and device-derived headers to each request before passing it on down the OkHttp
 * chain. The state id and country are read from the injected LocaleSettings on every call. The
 * language header follows the default JVM locale at request time.
 */
package unnamed

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val deviceLocationManager: LocaleSettings
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val stateId = deviceLocationManager.stateId
        val originalRequest = chain.request()

        val requestBuilder = originalRequest.newBuilder()
            .header("Host-Id", "30")
            .header("Accept-Language", if (Locale.getDefault().language == "es") "es-US" else "en-US")
            .header("State-Id", stateId.toString())
            .header("platform", "android")

        val country = deviceLocationManager.countryCode
        // Only a bare two-letter code other than US gets the prefix, so "MX" becomes "US-MX".
        // "US", "US-TX" and codes of any other length pass unchanged.
        val finalCountry = if (!country.startsWith("US-") && !country.equals("US", ignoreCase = true) && country.length == 2) {
            "US-$country"
        } else {
            country
        }

        requestBuilder.header("Country", finalCountry)
        val appVersion = "1.0.0"
        // "1.0.0" has no hyphen, so substringAfterLast returns the whole string and the header is
        // "1.0.0".
        val versionPart = appVersion.substringAfterLast('-')

        requestBuilder.header("versionAndroid", versionPart)
            .header("distribution", "OUT_OF_STORE")

        return chain.proceed(requestBuilder.build())
    }
}
