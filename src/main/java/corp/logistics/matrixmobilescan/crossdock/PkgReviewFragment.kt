/*
 * Lists the packages held in an activity-scoped ListViewModel, with a count and two submit
 * buttons. The host activity owns the data: a swipe to refresh calls onRefreshRequested. When the
 * ViewModel's list changes, onDataLoaded stops the refresh spinner and rebuilds the adapter. The
 * DisplayType read from the arguments sets the button labels and, for FacilityReview, sorts by
 * master label. Both buttons hand the displayed list back to the activity through onSubmit, true
 * for the first and false for the second.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.ListDividerDecoration

import app.ui.ListViewModel
import app.ui.binding.RefreshListBinding

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg

class PkgReviewFragment : Fragment() {


    private var listener: OnPkgFragmentInteractionListener? = null

    /**
     * Set only from the arguments, so the fragment must come from newInstance or onCreateView
     * fails on an uninitialized lateinit.
     */
    private lateinit var displayType: DisplayType

    lateinit var binding: RefreshListBinding

    /**
     * For FacilityReview, a new list sorted by MASTER_LABEL is shown, with null labels first.
     * Other types show the ViewModel list as-is. A null list leaves the previous adapter and count
     * in place, but the buttons are still rebound and pass null.
     */
    private fun updateList() {
        val masterLabels = if (displayType == DisplayType.FacilityReview) {
            viewModel.list.value?.sortedBy { b -> b.MASTER_LABEL }?.let { ArrayList(it) }
        } else {
            viewModel.list.value
        }
        if (masterLabels != null) {
            binding.itemList.adapter = PackageAdapter(masterLabels, displayType)
            // Keeps repeated updates from stacking extra divider decorations.
            if (binding.itemList.itemDecorationCount == 0) {
                binding.itemList.addItemDecoration(ListDividerDecoration(requireActivity()))
            }
            binding.titleText.text = "Count: ${masterLabels.size}"
        }
        // Buttons are rebound on each update so that they submit the same list instance currently
        // displayed.
        binding.secondButton.setOnClickListener { listener?.onSubmit(false, masterLabels) }
        binding.firstButton.setOnClickListener { listener?.onSubmit(true, masterLabels) }
    }

    /**
     * The list is read again from the ViewModel in updateList rather than taken from the
     * parameter.
     */
    private fun onDataLoaded(masterLabels: ArrayList<MBLXDockPkg>) {
        binding.refreshLayout.setRefreshing(false)
        updateList()
    }

    private lateinit var viewModel: ListViewModel

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the activity context is accepted, unlike a parent fragment; anything else fails at
        // attach time.
        if (context is OnPkgFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnPkgFragmentInteractionListener")
        }
    }

    enum class DisplayType {
        Review, Break, FacilityReview, BlindReview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            displayType = it.getSerializable(ARG_DISPLAY_TYPE) as DisplayType
        }
        // Scoping to the activity shares one list with the host. LiveData only delivers once this
        // fragment is started, which comes after onCreateView sets binding.
        viewModel = ViewModelProvider(requireActivity()).get(ListViewModel::class.java)
        viewModel.list.observe(this, ::onDataLoaded)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RefreshListBinding.inflate(inflater, container, false)
        val rootView = binding.root
        binding.itemList.setLayoutManager(LinearLayoutManager(context))
        // Break keeps the button texts from the layout.
        when (displayType) {
            DisplayType.Review ->
                binding.secondButton.text = "Print Label"
            DisplayType.FacilityReview -> {
                binding.secondButton.setText(android.R.string.ok)
                binding.firstButton.visibility = View.INVISIBLE
            }
            DisplayType.BlindReview -> {
                binding.secondButton.text = "Verify"
            }
            else -> {
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            listener?.onRefreshRequested()
        }
        // Shows whatever the ViewModel already holds before any new data arrives.
        updateList()

        return rootView
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface OnPkgFragmentInteractionListener {
        fun onSubmit(acceptState: Boolean, pkgs: ArrayList<MBLXDockPkg>?)
        fun onRefreshRequested()
    }

    companion object {
        private const val ARG_DISPLAY_TYPE = "displayType"

        /**
         * The display type is stored as a Serializable argument and read back in onCreate.
         */
        fun newInstance(displayType: DisplayType) = PkgReviewFragment().apply {
            setArguments(Bundle().apply {
                putSerializable(ARG_DISPLAY_TYPE, displayType)
            })
        }

    }
}
