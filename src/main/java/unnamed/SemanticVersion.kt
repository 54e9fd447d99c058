/*
 * Represents a major.minor.patch version with a pre-release label that is printed but ignored by
 * ordering, equality and hashing.
 */
package unnamed

import java.math.BigInteger

class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String,
) : Comparable<SemanticVersion> {
    /**
     * Packs the three components into one number, 32 bits apart; for 1.2.3 that is (1 << 64) | (2
     * << 32) | 3, so major outranks minor, which outranks patch.
     */
    private val lazyValue = lazy {
        BigInteger.valueOf(major.toLong())
            .shiftLeft(Int.SIZE_BITS).or(BigInteger.valueOf(minor.toLong()))
            .shiftLeft(Int.SIZE_BITS).or(BigInteger.valueOf(patch.toLong()))
    }

    override fun compareTo(other: SemanticVersion) = lazyValue.value.compareTo(other.lazyValue.value)

    companion object {
        val DEFAULT = SemanticVersion(0, 1, 0, "")
        val HIGHEST = SemanticVersion(1, 0, 0, "")
        val LOWEST = SemanticVersion(0, 0, 0, "")
    }

    override fun toString() = "$major.$minor.$patch${if (preRelease.isNotBlank()) "-$preRelease" else ""}"

    // The pre-release label is not part of equality.
    override fun equals(other: Any?) =
        other is SemanticVersion && major == other.major && minor == other.minor && patch == other.patch

    /**
     * Hashes the same three fields that equals compares, so versions that differ only in label
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }
}
