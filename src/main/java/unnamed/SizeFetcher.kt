package unnamed

class SizeFetcher(
    val source: Analytics
) {
    /**
     * Returns Size(0, 0) when fetch gives null or a width or height that is not positive.
     */
    suspend fun fetchSize(): Size {
        return source.fetch()?.let {
            if (it.width > 0 && it.height > 0) return Size(it.width, it.height)
            else null
        } ?: Size(0, 0)
    }
}
