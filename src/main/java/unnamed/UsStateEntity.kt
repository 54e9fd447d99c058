/*
 * Data record for a US state whose hashCode and toString take the fields in their own order.
 */
package unnamed

/**
 * Us state entity.
 */
data class UsStateEntity(
    val localName: String,
    val countryId: Int,
    val activeInApp: Int,
    val abbreviation: String
) {
    /**
     * The hash still covers all four fields, so it stays consistent with the generated equals.
     */
    override fun hashCode(): Int {
        var result = countryId.hashCode()
        result = 31 * result + localName.hashCode()
        result = 31 * result + abbreviation.hashCode()
        return 31 * result + activeInApp.hashCode()
    }

    override fun toString(): String =
        "UsStateEntity(countryId=$countryId, localName=$localName, abbreviation=$abbreviation, activeInApp=$activeInApp)"
}
