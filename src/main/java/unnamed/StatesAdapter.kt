/*
 * Lists US states in a RecyclerView. Each row is the platform's single-line list item showing
 * localName, and a tap hands that row's state to onClick. Lists submitted through ListAdapter are
 * diffed by Diff, which keys rows on countryId and redraws a row when the old and new states are
 * not equal.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The states of the picker, one row each by name; a tap hands the state to [onClick]. */
class StatesAdapter(private val onClick: (UsState) -> Unit) :
    ListAdapter<UsState, StatesAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView,
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val state = getItem(position)
        holder.text.text = state.localName
        /**
         * The listener is set on every bind, so a recycled row's listener always points at the
         * state it currently shows.
         */
        holder.text.setOnClickListener { onClick(state) }
    }

    private object Diff : DiffUtil.ItemCallback<UsState>() {
        override fun areItemsTheSame(oldItem: UsState, newItem: UsState) = oldItem.countryId == newItem.countryId
        override fun areContentsTheSame(oldItem: UsState, newItem: UsState) = oldItem == newItem
    }
}
