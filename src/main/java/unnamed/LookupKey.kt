package unnamed

/** Key made of a category, an optional label and a data source mode */
class LookupKey(
    val category: LookupCategory,
    val label: String?,
    val mode: DataSource
) : AbstractKey() {

    /**
     * All three fields take part. A null label is equal only to another null label.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LookupKey &&
                category == other.category &&
                label == other.label &&
                mode == other.mode
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        // A null label hashes as 0, which keeps hashCode consistent with equals.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }
}
