/*
 * Runs one repository fetch chosen by variant and maps its result: details for 0 or 1, vaulted
 * payment methods for 2, and settings for any other value.
 */
package unnamed

class FetchLambda(
    private val repository: PaymentRepository,
    private val variant: Int,
) {
    suspend fun invoke(): Any = when (variant) {
        0, 1 -> DetailsMapper.map(repository.api.fetchDetails())
        2 -> {
            // A null data list is treated as empty, so the mapper receives an empty list instead
            // of failing.
            val items = repository.api.fetchPaymentMethods().data ?: emptyList()
            val result = ArrayList<VaultedPaymentMethod>()
            for (item in items) {
                val card = PaymentMethodMapper.toVaultedPaymentMethod(item)
                // Items the mapper cannot convert come back null and are dropped; for example,
                // three items with one unconvertible yield a list of two.
                if (card != null) {
                    result.add(card)
                }
            }
            PaymentMethodMapper.toResult(result)
        }
        else -> {
            val response = repository.api.fetchSettings()
            SettingsMapper.map(response)
        }
    }
}
