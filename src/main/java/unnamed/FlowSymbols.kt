package unnamed

/** The markers kotlinx.coroutines' flow operators put in a slot that holds no value yet (its internal Symbol). */
internal object FlowSymbols {
    @JvmField val UNINITIALIZED: Any = object {
        override fun toString(): String = "<UNINITIALIZED>"
    }
}
