package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row of a promotion card; onItemClick receives the card's promotion when it is tapped. */
class PromotionCardViewHolder(view: View, val onItemClick: (PromotionData) -> Unit) :
    RecyclerView.ViewHolder(view)
