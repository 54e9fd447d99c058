package unnamed

/** A class's Kotlin view (kotlin.jvm.internal.Reflection's KClass), for its short name. */
class ClassInfo(val type: Class<*>) {
    /** The simple name, as KClass.simpleName gives it (null for anonymous classes). */
    fun shortName(): String? = type.kotlin.simpleName

    companion object {
        @JvmStatic
        fun of(type: Class<*>): ClassInfo = ClassInfo(type)
    }
}
