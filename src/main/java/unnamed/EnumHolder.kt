package unnamed

/** Holds the entries of an enum class, in declaration order. */
interface EnumHolder {
  val values: Array<out Enum<*>>
}
