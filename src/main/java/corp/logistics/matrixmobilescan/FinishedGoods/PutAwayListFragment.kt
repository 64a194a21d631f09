/*
 * Lists the parts of the current order and opens the split screen from the action button. The host
 * must implement OnPutAwayInteractionListener. That listener is captured in onAttach, handed to
 * the list adapter on every resume and cleared in onDetach. The host must also be a
 * FinishedGoodsMainActivity, whose order supplies the parts shown.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ConstraintListBinding
import com.google.android.material.appbar.AppBarLayout
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSPart
import corp.logistics.matrixmobilescan.R

class PutAwayListFragment : Fragment() {
    /**
     * Assigned in onCreateView; onResume reads it, which the fragment lifecycle allows because the
     * view is always created before the fragment resumes.
     */
    lateinit var binding: ConstraintListBinding

    private var listener: OnPutAwayInteractionListener? = null

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        binding.itemList.setHasFixedSize(true)

        binding.itemList.layoutManager = LinearLayoutManager(view?.context)

        val mainActivity: FinishedGoodsMainActivity = activity as FinishedGoodsMainActivity
        // The adapter is rebuilt on every resume, so the list reflects FG_OMS_PARTS as it stands
        // when this screen returns; for example, a part appended by a split shows up after the
        // back stack pops back here.
        binding.itemList.adapter = PartListAdapter(mainActivity.order.FG_OMS_PARTS, listener!!)

        binding.actionButton.setOnClickListener { this.onHomeButtonClick(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPutAwayInteractionListener) {
            listener = context
        } else {
            // Failing at attach time means onResume can rely on listener being set.
            throw RuntimeException(requireContext().toString() + " must implement OnPutAwayInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConstraintListBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    interface OnPutAwayInteractionListener {
        fun onPartSelected(part: FGOMSPart)
    }

    private fun onHomeButtonClick(v: View?) {
        (activity as FinishedGoodsMainActivity).findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, true)

        // Adding to the back stack is what lets the split screen's popBackStack return to this
        // list.
        parentFragmentManager.beginTransaction().replace(R.id.container, SplitPartFragment.newInstance()).addToBackStack("Home").commit()
    }

    companion object {
        /**
         * @return A new instance of fragment
         */
        fun newInstance(): PutAwayListFragment {
            val fragment = PutAwayListFragment()
            return fragment
        }
    }
}
