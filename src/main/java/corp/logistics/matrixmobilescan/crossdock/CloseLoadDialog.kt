/*
 * Shows a full-screen dialog that collects trip reference numbers before a load is closed.
 * newInstance stores the qualifier array and the required-flags map in the arguments. onCreate
 * reads them back and gets the activity-scoped CrossdockViewModel, and onCreateView depends on
 * both to bind the ReferenceQualifierAdapter and decide whether to show the hazardous notice. The
 * toolbar action calls hasValidReferences, which rebuilds tripRefs from the row views. Only when
 * no required row is empty does it hand that list to the host activity attached as the listener.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.ReferenceQualifierAdapter
import databinding.CloseLoadBinding
import corp.logistics.matrix.domainobjects.MBLTripReference
import corp.logistics.matrix.domainobjects.ReferenceNumberQualifier
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.R

/**
 * A simple [DialogFragment] subclass.
 * Activities that create an instance of this dialog fragment must
 * implement the [CloseLoadListener] interface
 */
class CloseLoadDialog  : DialogFragment() {
    // Use this instance of the interface to deliver action events
    private var listener: CloseLoadListener? = null

    interface CloseLoadListener {
        /**
         * item is the tapped toolbar menu item; refList holds the references collected from the
         * rows.
         */
        fun onCloseLoadConfirmed(item: MenuItem, dialog: DialogFragment, refList: ArrayList<MBLTripReference>)
    }

    private lateinit var viewModel: CrossdockViewModel
    private var toolbar: Toolbar? = null

    /**
     * Set in onCreate from the arguments; if the dialog was created without arguments, both stay
     * uninitialized and the first read throws.
     */
    private lateinit var refList: Array<ReferenceNumberQualifier>
    private lateinit var requiredRefs: Map<Int, Boolean>

    private lateinit var tripRefs : ArrayList<MBLTripReference>

    /**
     * Rebuilds tripRefs on every call. It reads the row views directly; the dialog's layout
     * scrolls the whole list, so every row up to requiredRefs.size is bound.
     */
    private fun hasValidReferences() : Boolean {
        tripRefs = arrayListOf()
        var hasError = false
        // The row count comes from requiredRefs, not refList; if a position has no bound view
        // holder, the !! throws NullPointerException.
        for (i in 0 until  requiredRefs.size) {
            val etValue: TextInputEditText =
                binding.referenceList.findViewHolderForAdapterPosition(i)?.itemView!!.findViewById(R.id.ed_refNo)
            val inputLayout: TextInputLayout =
                binding.referenceList.findViewHolderForAdapterPosition(i)?.itemView!!.findViewById(R.id.text_input_layout)
            // checking if this reference is required
            if (inputLayout.tag != null && inputLayout.tag == true) {
                // is required so check if we have good value
                if (etValue.text.isNullOrEmpty() || etValue.text!!.trim().isBlank()){
                    // Sets the error on the field itself so the user sees which row is missing.
                    etValue.error = "Reference Required"
                    hasError = true
                }
            }

            // After the first error, no later row is added. Example: row 0 filled, row 1 required
            // and empty, row 2 filled gives tripRefs with row 0 only and a false result.
            if (!hasError && !etValue.text.isNullOrEmpty()) {
                // if no errors add to list
                val ref = MBLTripReference()
                ref.REFERENCE_NUMBER = etValue.text.toString()
                // Finds the qualifier type by matching the field hint to a DESCRIPTION; the !!
                // throws if no qualifier has that text.
                ref.REFERENCE_TYPE_ID = this.refList.find { it.DESCRIPTION == inputLayout.hint }!!.TYPE_ID
                tripRefs.add(ref)
            }
        }

        // True only when every required row had a non-blank value.
        return hasError.not()
    }

    lateinit var binding: CloseLoadBinding

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setWindowAnimations(R.style.AppAnimationSlide)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toolbar was looked up in onCreateView, which runs before this; the safe calls skip the
        // setup if the id is absent.
        toolbar?.setNavigationOnClickListener { dismiss() }
        toolbar?.title = "Close Load"
        toolbar?.inflateMenu(R.menu.dialog_menu)
        toolbar?.setOnMenuItemClickListener {
            if (hasValidReferences()) {
                // The dialog is not dismissed here; the host receives it together with the
                // collected references.
                listener?.onCloseLoadConfirmed(it!!, this, tripRefs)
                true
            }
            else
                false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Rethrows with a message naming the context that lacks the interface.
            listener = context as CloseLoadListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement CloseLoadDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppTheme)

        arguments?.let {
            // Unchecked casts; the keys must match the ones written in newInstance.
            refList = it.getSerializable("referenceList") as Array<ReferenceNumberQualifier>
            requiredRefs = it.getSerializable("requiredRefs") as Map<Int, Boolean>
        }

        // Scoped to the activity, so the dialog sees the same package list as its host.
        viewModel = ViewModelProvider(requireActivity())[CrossdockViewModel::class.java]

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = CloseLoadBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.referenceList.layoutManager = LinearLayoutManager(context)
        toolbar = view.findViewById(R.id.toolbar_dialog)

        // A null package list gives null here and the notice stays hidden; each element is cast to
        // MBLXDockPkg.
        val hazShipments = viewModel.packages.value?.
            filter { p -> (p as MBLXDockPkg).HAZARDOUS_MATERIAL }

        binding.referenceList.adapter = ReferenceQualifierAdapter(refList, requiredRefs)
        if (!hazShipments.isNullOrEmpty()) {
            binding.hazNotice.visibility = View.VISIBLE
        }
        return view
    }

    companion object CloseLoadDialogFactory {

        /**
         * Takes a HashMap rather than a Map so it can be stored with putSerializable.
         */
        fun newInstance(refList: Array<ReferenceNumberQualifier>, reqRefs: HashMap<Int, Boolean>): CloseLoadDialog {

            val frag = CloseLoadDialog()
            val args = Bundle()
            args.putSerializable("referenceList", refList)
            args.putSerializable("requiredRefs", reqRefs)
            frag.arguments = args
            return frag
        }
    }

}
