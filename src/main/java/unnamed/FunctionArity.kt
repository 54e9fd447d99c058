package unnamed

import kotlin.jvm.internal.TypeIntrinsics

/** The check Kotlin makes before treating [value] as a function of [arity] parameters (null passes). */
object FunctionArity {
    fun check(arity: Int, value: Any?): Any? = TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity)
}
