package unnamed

/** A provider bound to one of the two bindings (DefaultBinding, AlternateBinding), with its flags. */
class BoundProvider(val binding: Any, val flags: Int)

object DefaultBinding

object AlternateBinding
