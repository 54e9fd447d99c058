/*
 * Pairs downloaded bytes with the response's media type, which may be null.
 */
package unnamed

import okhttp3.MediaType

data class FetchResult2(val bytes: ByteArray, val contentType: MediaType?)
