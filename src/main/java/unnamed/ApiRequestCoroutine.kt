/*
 * Sends the two strings as an ApiRequest through api and returns what handleResponse makes of the
 * reply.
 */
package unnamed

private suspend fun ApiRepository.submitAndHandle(
    first: String,
    second: String,
) = handleResponse(api.send(ApiRequest(first, second)))
