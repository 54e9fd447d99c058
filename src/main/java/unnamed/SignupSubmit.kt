/*
 * Wraps the signup parameters and options into one SignupRequest and queues it on the repository's
 * limitChannel; send suspends while the channel cannot accept it.
 */
package unnamed

suspend fun SignupRepository.submitSignup(
    params: SignupParams,
    options: RequestOptions,
    maxSpeed: Double,
    forceMovement: Boolean,
    extra: String
) {
    val request = SignupRequest(
        signupParams = params,
        requestOptions = options,
        maxSpeedKmh = maxSpeed,
        acceptsForcedLocation = forceMovement,
        financialTransactionsCustomer = extra
    )
    limitChannel.send(RequestAction(request))
}
