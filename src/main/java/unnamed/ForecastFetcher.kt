/*
 * Requests a forecast by reading a token string from the client config and submitting it to the
 * token provider, together with the city, the unit and the options.
 */
package unnamed

class ForecastFetcher(
    private val client: LocationSmartChecker,
    private val city: String,
    private val unit: String,
    private val options: ForecastOptions,
    private val language: String
) {
    suspend fun invoke(): Any? {
        val source = client.tokenProvider
        // The read result is cast to String, so a config value of any other type throws.
        val s = client.clientConfig.read() as String
        // The language is passed in the updateType parameter.
        return source.submitCreq(
            token = s,
            city = city,
            unit = unit,
            updateTimeMs = options.updateTimeMs,
            updateType = language,
            details = options.details
        )
    }
}
