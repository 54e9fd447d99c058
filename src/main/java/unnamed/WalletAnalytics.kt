package unnamed

/** The stored customer as the wallet calls read it, or null when nobody is signed in. */
fun Analytics.fetchProfile(): ProfileInfo? = currentCustomer()?.let {
    ProfileInfo(
        serialId = it.serialId,
        segmentId = it.segmentId,
        customerStatusId = it.customerStatusId,
        email = it.email,
        phoneNumber = it.phoneNumber,
        firstName = it.firstName,
        lastName = it.lastName,
        birthday = it.birthday,
        zipCode = it.zipCode,
        customerId = it.customerId,
    )
}

/** Sends one wallet event with its string parameters to every analytics backend. */
fun AnalyticsTracker.track(event: AnalyticsEvent, params: Map<String, String>) {
    track(null, ReportedEvent(name = event.eventName, values = params))
}
