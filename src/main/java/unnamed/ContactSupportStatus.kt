package unnamed

/** The outcome the contact-support screen shows after a send. */
enum class ContactSupportStatus {
    Success,
    Failure,
}
