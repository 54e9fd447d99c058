/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.data.model

/** Card networks the SDK tells apart by BIN. */
object CardNetwork {
    enum class Type { VISA, MASTERCARD, AMEX, DISCOVER, DINERS_CLUB, JCB, UNIONPAY, MAESTRO, OTHER;

        companion object {
            /** The network named [value] (any case), else OTHER. */
            fun valueOrOther(value: String?): Type = values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
        }
    }
}
