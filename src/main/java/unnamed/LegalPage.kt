package unnamed

/** The legal pages the rewards screen links to. */
enum class LegalPage { PrivacyPolicy, TermsOfService, LoyaltyTerms }
