package unnamed

/** Why the backend refused an account request; the order is the one callers switch on. */
enum class ApiErrorReason {
    USER_BLOCKED,
    USER_SUSPENDED,
    USER_LOCKED,
    INVALID_PIN,
    PIN_EXPIRED,
    EMAIL_EXISTS,
    PHONE_EXISTS,
    REFRESH_TOKEN_INVALID,
    ACCOUNT_BLOCKED,
    OTHER,
}
