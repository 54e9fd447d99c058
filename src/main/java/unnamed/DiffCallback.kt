/*
 * Supplies DiffUtil item callbacks where one class covers four row types, chosen by its kind byte.
 * areItemsTheSame matches rows on an identifying key, while areContentsTheSame compares whole rows
 * with ==. Both casts assume every item in the list is of the instance's row type, so a mixed list
 * throws ClassCastException.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

// kind selects the row type: 0 transaction rows, 1 section rows, 2 point months, otherwise rewards.
class DiffCallback(val kind: Byte) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind.toInt()) {
        0 -> (oldItem as TransactionHistoryRowUi) == (newItem as TransactionHistoryRowUi)
        1 -> (oldItem as SectionRow) == (newItem as SectionRow)
        2 -> (oldItem as LoyaltyPointMonth) == (newItem as LoyaltyPointMonth)
        else -> (oldItem as LoyaltyReward) == (newItem as LoyaltyReward)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind.toInt()) {
        0 -> {
            val old = oldItem as TransactionHistoryRowUi
            val new = newItem as TransactionHistoryRowUi
            // Transaction rows count as the same item when their stableKey matches, even if other
            // fields changed.
            old.stableKey == new.stableKey
        }
        1 -> {
            val old = oldItem as SectionRow
            val new = newItem as SectionRow
            // Item rows match on item.id, any two headers count as one item whatever their
            // contents, and a header paired with an item row never matches.
            if (old is ItemSectionRow && new is ItemSectionRow) {
                old.item.id == new.item.id
            } else {
                old is HeaderSectionRow && new is HeaderSectionRow
            }
        }
        2 -> {
            val old = oldItem as LoyaltyPointMonth
            val new = newItem as LoyaltyPointMonth
            // Point months are identified by their label alone.
            old.label == new.label
        }
        else -> {
            val old = oldItem as LoyaltyReward
            val new = newItem as LoyaltyReward
            old.rewardId == new.rewardId
        }
    }

    companion object {
        /**
         * BY_ITEM is kind 0 and compares transaction history rows; BY_CONTENT is kind 1 and
         * compares section rows.
         */
        val BY_ITEM: DiffCallback = DiffCallback(0.toByte())
        val BY_CONTENT: DiffCallback = DiffCallback(1.toByte())
    }
}
