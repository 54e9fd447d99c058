package unnamed

/** Wallet analytics over the app's analytics tracker (ServiceProvider case 54). */
class WalletStateCache(val tracker: AnalyticsTracker)
