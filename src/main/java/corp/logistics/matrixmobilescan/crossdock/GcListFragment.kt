/*
 * Shows the goods-condition records of one cross-dock package in a list and keeps that list in
 * step with the activity-scoped CrossdockViewModel. The package and a read-only flag come from the
 * arguments set by newInstance and are read in onCreate, before onCreateView subscribes to the
 * view model. A full list from goodsConditions is filtered to this package and rebuilds the
 * adapter, while a single record from goodsCondition is removed from the current list. The first
 * button pops the back stack, the second opens GoodsConditionDialog with the listed records, and
 * remove events from the adapter are forwarded to the host activity.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.TwoButtonListBinding
import app.core.ListDividerDecoration
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg

class GcListFragment : Fragment(), GoodsConditionAdapter.OnRemoveListener {
    private lateinit var viewModel: CrossdockViewModel
    lateinit var binding: TwoButtonListBinding
    /**
     * Holds only this package's records, and the adapter is built over this same list, so an
     * in-place removal in removeGc shows up after notifyDataSetChanged.
     */
    private var gcList: ArrayList<MBLPackageGC> = arrayListOf()
    private lateinit var pkg: MBLXDockPkg
    private lateinit var gcListObserver: Observer<ArrayList<MBLPackageGC>>
    private lateinit var gcProcessObserver: Observer<MBLPackageGC>
    private var removeListener: OnGCFragmentRemoveListener? = null
    private var readOnly: Boolean = false

    private fun setupGcList(list: ArrayList<MBLPackageGC>?) {
        // A null emission keeps the previous gcList and only rebuilds the adapter over it.
        if (list != null) {
            // Keep only the goods conditions that belong to this package
            gcList = list.filter {
                it.EM_SHIPMENT_PACKAGE_ID == pkg.EM_SHIPMENT_PACKAGE_ID
            }.toCollection(ArrayList())
        }
        binding.itemList.adapter = GoodsConditionAdapter(gcList, pkg, readOnly, this)
        // The adapter is replaced on every emission but the RecyclerView stays the same, so the
        // divider is added once; without this check each emission would stack another divider.
        if (binding.itemList.itemDecorationCount == 0) {
            binding.itemList.addItemDecoration(ListDividerDecoration(requireActivity()))
        }
        binding.messageText.text = "Count: ${binding.itemList.adapter?.itemCount}"
    }

    private fun removeGc(gc: MBLPackageGC) {
        // Removal matches by equals on MBLPackageGC; a record not in the list leaves it unchanged,
        // but the count text is still refreshed.
        if (!gcList.isEmpty()) {
            gcList.remove(gc)
        }
        binding.itemList.adapter?.notifyDataSetChanged()
        binding.messageText.text = "Count: ${binding.itemList.adapter?.itemCount}"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TwoButtonListBinding.inflate(inflater, container, false)
        val rootView = binding.root

        gcListObserver = Observer<ArrayList<MBLPackageGC>> {
            setupGcList(it)
        }

        gcProcessObserver = Observer<MBLPackageGC> {
            removeGc(it)
        }

        // The activity is the lifecycle owner, so these observers would outlive this view;
        // onDestroyView removes them so no callback touches a destroyed binding.
        viewModel.goodsCondition.observe(requireActivity(), gcProcessObserver)
        viewModel.goodsConditions.observe(requireActivity(), gcListObserver)

        if (readOnly) {
            binding.secondButton.visibility = View.INVISIBLE
        } else {
            binding.secondButton.visibility = View.VISIBLE
        }
        binding.secondButton.setOnClickListener {
            openStatusDialog(it)
        }

        binding.messageText.text = "Count: ${binding.itemList.adapter?.itemCount}"
        binding.firstButton.setOnClickListener {
            openGcList(it)
        }
        return rootView
    }

    private fun openStatusDialog(view: View) {
        // Relies on setupGcList having already installed a GoodsConditionAdapter on the list.
        val list = (binding.itemList.adapter as GoodsConditionAdapter).getItems()
        val dialog = GoodsConditionDialog(list, pkg)
        dialog.show(requireActivity().supportFragmentManager, "Goods Condition")
    }

    private fun openGcList(view: View) {
        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named GCList is
        // popped together with everything above it.
        requireActivity().supportFragmentManager.popBackStack("GCList", 1)
    }

    override fun onDestroyView() {
        viewModel.goodsConditions.removeObserver(gcListObserver)
        viewModel.goodsCondition.removeObserver(gcProcessObserver)
        super.onDestroyView()
    }

    override fun onRemove(item: MBLPackageGC) {
        if(removeListener != null){
            removeListener?.onGcRemoved(item)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnGCFragmentRemoveListener; attaching to any other
        // context throws at once.
        if (context !is OnGCFragmentRemoveListener) {
            throw RuntimeException("$context must implement OnGCFragmentRemoveListener")
        }
        removeListener = context
    }

    interface OnGCFragmentRemoveListener {
        fun onGcRemoved(gc: MBLPackageGC)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Arguments are set only by newInstance; without them pkg stays uninitialized and the
        // first access to it throws.
        if (bundle != null) {
            pkg = bundle.getSerializable(ARG_MBLPKG) as MBLXDockPkg
            readOnly = bundle.getBoolean(ARG_READ_ONLY)
        }

        // Scoped to the activity, so this fragment shares one CrossdockViewModel instance with
        // anything else that asks the activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(CrossdockViewModel::class.java)
    }

    companion object {

        private const val ARG_MBLPKG = "pkg"
        private const val ARG_READ_ONLY = "read_only"

        fun newInstance(pkg: MBLXDockPkg, readOnly: Boolean): GcListFragment {
            val fragment = GcListFragment()
            val args = Bundle()
            args.putSerializable(ARG_MBLPKG, pkg)
            args.putBoolean(ARG_READ_ONLY, readOnly)
            fragment.arguments = args
            return fragment
        }
    }

}
