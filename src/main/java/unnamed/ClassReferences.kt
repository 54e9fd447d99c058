package unnamed

/** A Java class's KClass (see KClassFactory) under the name its callers use. */
object ClassReferences {
    @JvmStatic fun of(jClass: Class<*>): KClassRef = KClassRef(jClass)
}
