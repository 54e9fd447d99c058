package unnamed

import okhttp3.OkHttpClient

/** Wallet calls over the base HTTP client (ServiceProvider case 71). */
class WalletRepository(val httpClient: OkHttpClient)
