package unnamed

/** The access token of a session not yet persisted (a new customer before sign-up). */
class SessionHolder {
    @Volatile private var accessToken: String? = null

    fun setAccessToken(token: String?) {
        accessToken = token
    }

    fun getAccessToken(): String? = accessToken
}
