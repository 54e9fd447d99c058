/*
 * Acts as a one-argument function chosen by kind. Kinds 0 to 3 are predicates that match a pair's
 * first element or a challenge id against the target, and any other kind merges string pieces.
 */
package unnamed

class StringMatcher(
    private val target: String,
    private val kind: Byte,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> {
            value as Pair<*, *>
            value.first == target
        }
        1 -> {
            value as LoyaltyChallenge
            value.challengeId == target
        }
        2, 3 -> {
            value as ChallengeCardUi
            value.challengeId == target
        }
        else -> {
            value as String
            // Blank pieces replace the target when at least as long; other pieces are appended
            if (value.isBlank()) {
                if (value.length >= target.length) value else target
            } else {
                target + value
            }
        }
    }
}
