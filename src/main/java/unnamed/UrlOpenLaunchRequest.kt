/*
 * Immutable URL plus an optional, untyped list of redirect URLs.
 */
package unnamed

data class UrlOpenLaunchRequest(
    val url: String,
    val redirectUrls: List<Any?>?
)
