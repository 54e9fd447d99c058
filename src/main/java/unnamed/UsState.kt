/*
 * US state record; stateCode drops a leading "US-", so "US-NJ" becomes "NJ".
 */
package unnamed

data class UsState(
    val countryId: Int,
    val localName: String,
    val abbreviation: String,
    val activeInApp: Int,
) {
    val stateCode = abbreviation.removePrefix("US-")
}
