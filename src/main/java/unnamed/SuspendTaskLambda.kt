/*
 * Variant 0 loads from the secondary source, and every other variant fetches from the primary
 * source.
 */
package unnamed

class SuspendTaskLambda(
    private val owner: CatalogLoader,
    private val variant: Byte,
) {

    suspend operator fun invoke(): Any? = when (variant) {
        0.toByte() -> owner.secondarySource.load()
        else -> owner.primarySource.fetch()
    }
}
