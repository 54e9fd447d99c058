/*
 * Pairs a label string with a list of entries of any nullable type.
 */
package unnamed

data class LoyaltyPointMonth(val label: String, val entries: List<Any?>)
