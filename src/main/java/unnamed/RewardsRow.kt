/*
 * Row of reward point items whose key is always "rewards".
 */
package unnamed

data class RewardsRow(
    val rewards: List<RewardsPointItem>
) : Keyed {
    override val key: String
        get() = "rewards"
}
