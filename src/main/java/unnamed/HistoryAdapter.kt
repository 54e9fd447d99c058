/*
 * Binds RecyclerView items for one of two history lists, chosen by the constructor's viewType: 0
 * shows loyalty-point months, each a label above a column of rows inflated per entry, and any
 * other value shows single transaction rows. onCreateViewHolder inflates the matching layout and
 * checks each required child view in turn. It tracks the id being looked up, so a failure reports
 * that resource name through missingRequiredView and returns null. onBindViewHolder then casts the
 * item from getItem to the type used by the same mode.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dramenix.gameservices.R

/**
 * viewType is fixed per adapter, so every item in one adapter uses the same layout and bind path.
 */
class HistoryAdapter(
    config: AsyncDifferConfig,
    val viewType: Byte,
) : ListAdapterBase<Any>(config) {

    companion object {
        @JvmField
        val DIFF_CALLBACK: DiffCallback = DiffCallback((2).toByte())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0.toByte() -> {
                // The safe cast makes a non-month holder a silent no-op, while the transaction
                // branch casts hard and throws on a mismatch.
                val monthHolder = holder as? MonthViewHolder ?: return
                val month = getItem(position) as LoyaltyPointMonth
                val b = monthHolder.binding
                b.monthLabel.text = month.label
                val col = b.historyRows
                // A recycled holder still holds rows from the month it showed before; clearing
                // them first keeps rows from piling up.
                col.removeAllViews()
                val inflater = LayoutInflater.from(col.context)
                for (entry in month.entries) {
                    // Inflating with the column as parent but attachToRoot false gives the row its
                    // layout params before addView attaches it.
                    val row = inflater.inflate(R.layout.item_rewards_point_row, col, false)
                    col.addView(row)
                    // Each row's child views are looked up by hand; a missing one stops the binding.
                    var missingId = R.id.historyRowAmount
                    val amountView = row.findViewById<TextView>(R.id.historyRowAmount)
                    if (amountView != null) {
                        // missingId is moved forward before each lookup: if the amount is found
                        // but the label is null, the error names historyRowLabel.
                        missingId = R.id.historyRowLabel
                        val labelView = row.findViewById<TextView>(R.id.historyRowLabel)
                        if (labelView != null) {
                            val labelRes = when (entry.type) {
                                LoyaltyPointHistoryType.EARNED -> R.string.rewards_history_earned
                                LoyaltyPointHistoryType.REDEEMED -> R.string.rewards_history_redeemed
                                LoyaltyPointHistoryType.PENDING -> R.string.rewards_history_pending
                                LoyaltyPointHistoryType.EXPIRED -> R.string.rewards_history_expired
                            }
                            labelView.setText(labelRes)
                            // The plural form is picked by entry.points, which also fills the
                            // placeholder: 1 gives the singular text and 5 the plural text with 5.
                            amountView.text = row.resources.getQuantityString(R.plurals.rewards_history_points, entry.points, entry.points)
                            val colorRes = when (entry.type) {
                                // The colour attribute is resolved against the theme of b.root:
                                // primary for EARNED, on-surface for REDEEMED and PENDING, soft
                                // error for EXPIRED.
                                LoyaltyPointHistoryType.EARNED -> R.attr.colorPrimary
                                LoyaltyPointHistoryType.REDEEMED, LoyaltyPointHistoryType.PENDING -> R.attr.colorOnSurface
                                LoyaltyPointHistoryType.EXPIRED -> R.attr.colorTextErrorSoft
                            }
                            amountView.setTextColor(resolveColorAttribute(colorRes, b.root))
                            // A fully bound row skips the failure report below.
                            continue
                        }
                    }
                    // Reached only after a failed lookup; the return stops the rest of the
                    // entries, while rows already added stay in the column.
                    missingRequiredView("Missing required view with ID: " + row.resources.getResourceName(missingId))
                    return
                }
            }
            else -> {
                // The hard cast throws if the holder is not a TransactionViewHolder.
                val vh = holder as TransactionViewHolder
                val row = getItem(position) as TransactionHistoryRowUi
                val b = vh.binding
                (b.dateTime as TextView).text = row.dateTimeLabel
                val statusView = b.status as TextView
                val ctx = (b.root as ConstraintLayout).context
                val raw = row.statusRaw
                // Null or blank gives empty text, and "Completed" after trimming gives the
                // localized string. Anything else is shown trimmed, so "  Pending " becomes
                // "Pending". The match is case-sensitive, so "completed" is shown as is.
                statusView.text = when {
                    raw.isNullOrBlank() -> ""
                    raw.trim() == "Completed" -> ctx.getString(R.string.transaction_history_status_complete)
                    else -> raw.trim()
                }
                (b.type as TextView).text = row.typeLabel
                (b.amount as TextView).text = row.amountLabel
            }
        }
    }

    /**
     * The type argument is not read; the layout is chosen only by viewType.
     */
    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder? {
        when (viewType) {
            0.toByte() -> {
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.item_rewards_point_month, group, false)
                var missingId = R.id.historyMonth
                val monthLabel = view.findViewById<TextView>(R.id.historyMonth)
                if (monthLabel != null) {
                    missingId = R.id.historyRows
                    val rows = view.findViewById<LinearLayout>(R.id.historyRows)
                    if (rows != null) {
                        val binding = HistoryMonthBinding(view as LinearLayout, monthLabel, rows)
                        return MonthViewHolder(binding)
                    }
                }
                missingRequiredView("Missing required view with ID: " + view.resources.getResourceName(missingId))
                // Null is returned after the missing view is reported.
                return null
            }
            else -> {
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.item_transaction_history, group, false)
                // gamesTag only has to exist; the binding takes the root and the other four views.
                var missingId = R.id.gamesTag
                if (view.findViewById<TextView>(R.id.gamesTag) != null) {
                    missingId = R.id.transactionAmount
                    val amountView = view.findViewById<TextView>(R.id.transactionAmount)
                    if (amountView != null) {
                        missingId = R.id.transactionDate
                        val dateView = view.findViewById<TextView>(R.id.transactionDate)
                        if (dateView != null) {
                            missingId = R.id.transactionName
                            val nameView = view.findViewById<TextView>(R.id.transactionName)
                            if (nameView != null) {
                                missingId = R.id.transactionStatus
                                val statusView = view.findViewById<TextView>(R.id.transactionStatus)
                                if (statusView != null) {
                                    // Views are passed in the order amount, date, name, status,
                                    // which the binding's constructor must match.
                                    val binding = NotificationPermissionBinding(
                                        view as ConstraintLayout,
                                        amountView,
                                        dateView,
                                        nameView,
                                        statusView,
                                    )
                                    return TransactionViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                missingRequiredView("Missing required view with ID: " + view.resources.getResourceName(missingId))
                return null
            }
        }
    }
}
