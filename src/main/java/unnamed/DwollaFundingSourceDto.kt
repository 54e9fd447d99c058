/*
 * Serializable record of a bank funding source: name, routing and account numbers, identifier,
 * active flag and timestamps.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DwollaFundingSourceDto(
  val dwollaFSName: String? = null,
  val routingNumber: String? = null,
  val accountNumber: String? = null,
  val fundingSourceId: String? = null,
  val active: Int = 0,
  val createdAt: String? = null,
  val updatedAt: String? = null,
)
