package unnamed

/** Which kind of account the customer has (stored with onboarding). */
enum class AccountType {
    CONSUMER,
    PROFESSIONAL,
}
