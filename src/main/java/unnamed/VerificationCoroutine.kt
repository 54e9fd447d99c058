/*
 * Builds a client session request from the user's profile and sends it. Returns null without any
 * api call when the zip code or the date of birth is missing.
 */
package unnamed

suspend fun BalanceSyncManager.verify(e: AttemptConfig, threshold: Double, maxAmount: Int?): Any? {
    val zipCode = e.zipCode
    if (zipCode == null || zipCode.isBlank()) {
        Logger3.warn("Signed-in user is missing a zip code")
        return null
    }

    val trimmedDob = e.dateOfBirth.trim()
    if (trimmedDob.isEmpty()) {
        Logger3.warn("Signed-in user is missing a date of birth")
        return null
    }

    // A bare date gains T00:00:00Z, which is midnight UTC. Input that already contains T is passed
    // through as is.
    val dobWithTimestamp = if ('T' in trimmedDob) {
        trimmedDob
    } else {
        "${trimmedDob}T00:00:00Z"
    }

    // A zero, negative or null limit is sent as null.
    val maxAmountInCents = maxAmount?.let { it.takeIf { v -> v > 0 } }

    val data = ClientSessionRequest(
        customerId = e.timestamp,
        dateOfBirth = dobWithTimestamp,
        age = e.age,
        zipCode = zipCode,
        threshold = threshold,
        maxAmountInCents = maxAmountInCents,
    )
    return api.createClientSession(data)
}
