/*
 * Adapter for a RecyclerView of finished-goods parts, showing each part number and unit location
 * with a select button that reports the part to the put-away listener. Each holder keeps its
 * current part, so a click acts on the item bound at that moment.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSPart
import corp.logistics.matrixmobilescan.R

class PartListAdapter(
        private val mValues: List<FGOMSPart>,
        private val mListener: PutAwayListFragment.OnPutAwayInteractionListener)
    : RecyclerView.Adapter<PartListAdapter.PartViewHolder>() {

    override fun getItemCount(): Int = mValues.size

    override fun onBindViewHolder(holder: PartViewHolder, position: Int) {
        holder.part = mValues[position]

        holder.partNumberView.text = mValues[position].PART_NUMBER
        holder.unitLocationView.text = mValues[position].UNIT_LOCATION

        // The listener is set again on every bind, and it reads holder.part at click time rather
        // than capturing the position, so a recycled row always reports its newest item.
        holder.selectButton.setOnClickListener {
            mListener.onPartSelected(holder.part!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.part_list_content, parent, false)

        return PartViewHolder(view)
    }

    inner class PartViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val partNumberView: TextView = mView.findViewById(R.id.partNumber)
        val unitLocationView: TextView = mView.findViewById(R.id.unitLocation)
        val selectButton: Button = mView.findViewById(R.id.action_button)

        var part: FGOMSPart? = null
    }
}
