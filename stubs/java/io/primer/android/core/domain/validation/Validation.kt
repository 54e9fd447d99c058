/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.domain.validation

/** Outcome of a validation rule. */
sealed class ValidationResult {
    object Success : ValidationResult()
    data class Failure(val exception: Throwable) : ValidationResult()
}

/** A rule checked before a checkout step. */
interface ValidationRule<T> {
    fun validate(data: T): ValidationResult
}
