package unnamed

/** A mutable cell shared by a listener and its creator (Kotlin's Ref.ObjectRef); [kind] is the R8 variant. */
class ObjectRefs(val kind: Int) {
    @JvmField var element: Any? = null
}
