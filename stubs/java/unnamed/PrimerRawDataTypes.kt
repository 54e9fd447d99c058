/* Stand-in for types of the payment SDK (io.primer) that the tree names in package unnamed: the token,
 * exception and input-metadata types its raw-data listener hands out, written from their callers. */
package unnamed

/** The token a raw-data tokenization produced. */
data class BasicPaymentMethodToken(val token: String?)

/** An error the raw-data manager reports. */
class PrimerException(message: String) : Exception(message)

/** Metadata about an input element (e.g. the card network the number belongs to). */
interface PrimerInputElementTypeMetadataInterface
