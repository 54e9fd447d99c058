package unnamed

/** A decoded resource held by the image cache: the value, its class and size, and how to free it. */
interface ResourceHolder<Z> {
    fun getResourceClass(): Class<Z>

    fun get(): Z

    fun getSize(): Int

    fun recycle()
}
