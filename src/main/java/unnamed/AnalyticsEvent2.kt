package unnamed

/** Onboarding's analytics events (reported under the lower-case name). */
enum class AnalyticsEvent2 {
    SIGN_UP,
    LOGIN,
    OTP_VERIFIED,
    OTP_FAILED,
    PERMISSION_RESULT,
}
