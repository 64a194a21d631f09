/*
 * Shows each string of items as one row inflated from list_item_message and passes row taps to the
 * listener. The list is held by reference, not copied, so a caller that changes items must notify
 * the adapter itself.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import corp.logistics.matrixmobilescan.R

/** Rows of the blind receipt list (BlindReceivingActivity): one text each; a tap reports its position. */
class ReceiptAdapter(private val items: ArrayList<String>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<ReceiptAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onReceiptClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.item_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = items[position]
        // The position is read when the tap happens, not when the row is bound, so it follows
        // later moves. It is RecyclerView.NO_POSITION if the row was removed in the meantime.
        holder.itemView.setOnClickListener { listener.onReceiptClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
