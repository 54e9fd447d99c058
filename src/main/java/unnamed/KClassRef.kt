package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/** A Java class's KClass (Kotlin reflection's class reference), as KClassFactory hands it out. */
@Suppress("UNCHECKED_CAST")
class KClassRef(override val jClass: Class<*>) : KClass<Any> by (jClass.kotlin as KClass<Any>), ClassBasedDeclarationContainer {
    fun qualifiedName(): String? = qualifiedName

    override fun equals(other: Any?): Boolean = other is ClassBasedDeclarationContainer && other.jClass == jClass

    override fun hashCode(): Int = jClass.kotlin.hashCode()

    override fun toString(): String = jClass.kotlin.toString()
}
