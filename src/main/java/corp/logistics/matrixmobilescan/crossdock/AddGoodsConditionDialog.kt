/*
 * Shows a full-screen dialog that records a goods-condition discrepancy for one cross-dock
 * package. The package travels in the fragment arguments and is read back on each access. The host
 * activity becomes the listener in onAttach and is cleared in onDetach. onViewCreated fills the
 * status spinner from the app configuration, with a placeholder at position 0. The toolbar menu
 * action then checks the selection, builds an MBLPackageGC from the chosen code, the notes and the
 * package's shipment ids, and passes it to the listener without dismissing the dialog.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.MobileApp
import app.ui.DiscrepancyStatusAdapter
import databinding.AddGoodsConditionBinding
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.MBLDiscrepancyStatusCode
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.MobileScanApplication
import corp.logistics.matrixmobilescan.R

/**
 * A simple [DialogFragment] subclass.
 * Activities that create an instance of this dialog fragment must
 * implement the [AddGoodsConditionListener] interface
 */
class AddGoodsConditionDialog() : DialogFragment() {

    // The package is kept in the arguments, so Android can recreate the dialog without it.
    constructor(pkg: MBLXDockPkg) : this() {
        arguments = Bundle().apply { putSerializable("pkg", pkg) }
    }

    /**
     * Re-reads and casts the argument on every access; requireArguments throws
     * IllegalStateException if the dialog was built without arguments.
     */
    private val pkg get() = requireArguments().getSerializable("pkg") as MBLXDockPkg

    // Use this instance of the interface to deliver action events

    private var listener: AddGoodsConditionListener? = null

    /**
     * Evaluated when the fragment is constructed; the cast throws ClassCastException if the
     * application object is not a MobileScanApplication.
     */
    private val app = MobileApp.getInstance() as MobileScanApplication

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddGoodsConditionBinding

    /*
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it.
     */
    interface AddGoodsConditionListener {
        /**
         * The dialog is passed so the host can dismiss or inspect it.
         */
        fun onConditionAdded(dialog: DialogFragment, pkg: MBLXDockPkg, pkgGC: MBLPackageGC)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddGoodsConditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // MATCH_PARENT on both axes makes the dialog fill the screen; the window exists once
            // the dialog has started.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setWindowAnimations(R.style.AppAnimationSlide)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.title = "Add Goods Condition"
        binding.toolbar.inflateMenu(R.menu.dialog_menu)

        // Populate discrepancy codes spinner
        val statusAdapter: DiscrepancyStatusAdapter =
            DiscrepancyStatusAdapter(context, android.R.layout.simple_spinner_item)

        // Add "- Not Selected -" as first option in the list
        val firstOption = MBLDiscrepancyStatusCode()
        // The placeholder must stay at index 0, because the menu handler treats position 0 as no
        // selection.
        firstOption.DESCRIPTION = "- Not Selected -"
        statusAdapter.add(firstOption)

        // When the configuration has no codes, only the placeholder is listed and every save
        // attempt shows the error.
        if (app.configDataDoc.CrossdockResponse.DiscrepancyStatusCodes != null) {
            for (dc in app.configDataDoc.CrossdockResponse.DiscrepancyStatusCodes) statusAdapter.add(dc)
        }

        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerStatus.adapter = statusAdapter

        val txtNotes = view.findViewById<TextView>(R.id.txtNotes)
        val txtError = view.findViewById<TextView>(R.id.txt_error)

        binding.toolbar.setOnMenuItemClickListener {

            // Returning false leaves the dialog open so the user can pick a code.
            if (binding.spinnerStatus.selectedItemPosition == 0) {
                txtError.visibility = View.VISIBLE
                txtError.text = "Please select code"
                return@setOnMenuItemClickListener false
            }

            if (binding.spinnerStatus.selectedItemPosition > 0) {
                // Valid: we have status code
                val newPKG = MBLPackageGC()
                // Emptiness is tested before trimming, so notes of "   " give COMMENTS "" with
                // COMMENTSIsNull false, while empty notes give null and true.
                newPKG.COMMENTS = if (txtNotes.text.isNullOrEmpty()) null else txtNotes.text.trim().toString()
                newPKG.COMMENTSIsNull = txtNotes.text.isNullOrEmpty()
                // The code's DESCRIPTION is stored as the status code text, alongside its numeric
                // id below.
                newPKG.DISCREPANCY_STATUS_CODE =
                    (binding.spinnerStatus.selectedItem as MBLDiscrepancyStatusCode).DESCRIPTION
                newPKG.DISCREPANCY_STATUS_CODE_ID =
                        (binding.spinnerStatus.selectedItem as MBLDiscrepancyStatusCode).DISCREPANCY_STATUS_CODE_ID
                // Links the discrepancy to the package and shipment taken from the dialog
                // arguments.
                newPKG.EM_SHIPMENT_PACKAGE_ID = pkg.EM_SHIPMENT_PACKAGE_ID
                newPKG.EM_SHIPMENT_ID = pkg.EM_SHIPMENT_ID
                // Each record from this dialog is a "Goods" discrepancy with a fixed quantity of
                // 1.
                newPKG.DISCREPANCY_TYPE_CODE = "Goods"
                newPKG.DISCREPANCY_QUANTITY = 1
                newPKG.DISCREPANCY_QUANTITYIsNull = false
                newPKG.IS_MINE = true

                // report to activity
                listener?.onConditionAdded(this, pkg, newPKG)
            }
            // Marks the menu click as handled after the listener has been called.
            return@setOnMenuItemClickListener true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement AddGoodsConditionListener.
        listener = context as AddGoodsConditionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the app theme in normal style, so the dialog does not take the default dialog
        // theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }
}
