/*
 * Carries an access token, optional refresh token, expiry, phone and customer identifiers as one
 * value.
 */
package unnamed

data class AuthSession(
    val accessToken: String,
    val refreshToken: String?,
    val expiresIn: Int,
    val phone: String,
    val customerId: String?,
    val legacyCustomerId: Int?,
)
