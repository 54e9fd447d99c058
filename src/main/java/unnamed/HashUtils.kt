package unnamed

/**
 * The string and hash-code pieces that Kotlin's generated toString/hashCode and string templates
 * are made of, under the names their callers use (each is one StringBuilder step).
 */
object HashUtils {
    /** (hash + value.hashCode()) * multiplier: one step of a data class's hashCode. */
    @JvmStatic fun hashWith(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic fun startBuilder(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic fun buildMessage(a: String?, b: Any?, c: String?, d: Any?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic fun finishBuilder(value: Any?, suffix: String?, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

    @JvmStatic fun appendPair(a: Any?, b: Any?, sb: StringBuilder): String = sb.append(a).append(b).toString()

    @JvmStatic fun appendToString(a: Any?, b: Any?, sb: StringBuilder): String = sb.append(a).append(b).toString()

    @JvmStatic fun withPrefix(value: Long, prefix: String): String = prefix + value

    /** The name of an error's type for log lines: its class's simple name. */
    @JvmStatic fun describe(value: Any?): String = value?.javaClass?.simpleName ?: "null"
    @JvmStatic fun nameOf(value: Any?): String = describe(value)
    @JvmStatic fun typeName(value: Any?): String = describe(value)

    @JvmStatic fun toStringOrNull(value: Any?): String? = value?.toString()
}
