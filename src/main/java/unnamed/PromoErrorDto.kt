/*
 * Serializable promo error whose three fields all default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PromoErrorDto(
    val code: Int? = null,
    val key: String? = null,
    val description: String? = null
) {
    fun hasAnyValue(): Boolean {
        // A null code counts as 0, so only a non-zero code or non-blank text returns true.
        return (code ?: 0) != 0 || !key.isNullOrBlank() || !description.isNullOrBlank()
    }

    companion object
}
