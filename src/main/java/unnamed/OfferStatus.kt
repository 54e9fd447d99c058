package unnamed

/** A challenge's status for the customer (the loyalty API's status). */
enum class OfferStatus { NOT_OPTED_IN, OPTED_IN, COMPLETED, CLAIMED, UNKNOWN }
