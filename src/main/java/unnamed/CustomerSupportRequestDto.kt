package unnamed

import kotlinx.serialization.Serializable

/**
 * Serializable data class representing a customer support request payload.
 */
@Serializable
data class CustomerSupportRequestDto(
	val name: String,
	val email: String,
	val subject: String,
	val content: String,
	val app: String,
	val version: String
) {
	/**
	 * Fills app with "android" and version with "1.0.0" for callers that omit them.
	 */
	constructor(name: String, email: String, subject: String, content: String) :
		this(name, email, subject, content, "android", "1.0.0")
}
