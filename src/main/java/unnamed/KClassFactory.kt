/*
 * Each of the four static methods wraps the Java class in a new KClassRef. Nothing is cached, but
 * two wrappers of one class compare equal by jClass.
 */
package unnamed

/** Reflection.getOrCreateKotlinClass (kotlin.jvm.internal) under the names its callers use. */
object KClassFactory {
    @JvmStatic fun getKClass(jClass: Class<*>): KClassRef = KClassRef(jClass)
    @JvmStatic fun of(jClass: Class<*>): KClassRef = KClassRef(jClass)
    @JvmStatic fun kotlinClass(jClass: Class<*>): KClassRef = KClassRef(jClass)
    @JvmStatic fun kotlinClassOf(jClass: Class<*>): KClassRef = KClassRef(jClass)
}
