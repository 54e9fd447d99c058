/*
 * Holds an SdkUrls and an optional KycCurrentAttemptAnalytics, compares by value, and is turned
 * into JSON through the companion serializer.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

internal class SdkOwnedInitialState
constructor(
    val sdkState: SdkUrls,
    val currentAttempt: KycCurrentAttemptAnalytics?,
) : JSONObjectSerializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkOwnedInitialState) return false

        if (sdkState != other.sdkState) return false
        if (currentAttempt != other.currentAttempt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sdkState.hashCode()
        // Uses the standard 31-multiplier combination; a null currentAttempt contributes 0, which
        // matches equals treating two nulls as equal.
        result = 31 * result + (currentAttempt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SdkOwnedInitialState(sdk=$sdkState, currentAttempt=$currentAttempt)"

    companion object {
        @JvmField
        val requiredFields = listOf("sdk", "currentAttempt")

        @JvmField
        val serializer: JSONObjectSerializer<SdkOwnedInitialState> = JsonSerializerSet(8)
    }
}
