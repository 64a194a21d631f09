/*
 * Full-screen dialog that sets one resolution status and an optional comment on every
 * goods-condition record passed in for a package. The spinner holds a placeholder and two status
 * entries, each reusing a location-area object whose function type id carries the status type id.
 * Saving from the toolbar menu writes the chosen status and comment into each record in place,
 * then hands the item, the dialog, the package and the records to the host's
 * OnStatusSelectedListener, which is set in onAttach and cleared in onDetach.
 */
package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import binding.GoodsConditionDialogBinding
import corp.logistics.matrix.domainobjects.MBLPackageGC
import corp.logistics.matrixmobilescan.DomainObjects.GoodsConditionsStatusType
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg
import corp.logistics.matrixmobilescan.R
import app.ui.LocationAreaAdapter

class GoodsConditionDialog constructor(private val mValues: ArrayList<MBLPackageGC>, private val mPkg: MBLXDockPkg) : DialogFragment() {
    private var listener: OnStatusSelectedListener? = null
    lateinit var binding: GoodsConditionDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GoodsConditionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(this::onCloseClicked)
        binding.toolbar.title = "GC Status"
        binding.toolbar.inflateMenu(R.menu.dialog_menu)

        val adapter = LocationAreaAdapter(context, android.R.layout.simple_spinner_item)

        // Position 0 is the placeholder and has no type id; onSaveMenuItemClick rejects it.
        val notSelected = MBLXDockLocationArea()
        notSelected.LOCATION_AREA_NAME = "- Not Selected -"
        adapter.add(notSelected)

        val resolved = MBLXDockLocationArea()
        resolved.LOCATION_AREA_NAME = "Resolved"
        resolved.LOCATION_AREA_FUNCTION_TYPE_ID = GoodsConditionsStatusType.RESOLVED.getTypeId()
        adapter.add(resolved)

        val notResolved = MBLXDockLocationArea()
        notResolved.LOCATION_AREA_NAME = "Not Resolved"
        notResolved.LOCATION_AREA_FUNCTION_TYPE_ID = GoodsConditionsStatusType.NOT_RESOLVED.getTypeId()
        adapter.add(notResolved)

        val spinner = view.findViewById<Spinner>(R.id.status_spinner)
        val statusComments = view.findViewById<TextView>(R.id.status_comments)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.adapter = adapter
        binding.toolbar.setOnMenuItemClickListener {
            onSaveMenuItemClick(spinner, statusComments, it)
        }
    }

    private fun onSaveMenuItemClick(spinner: Spinner, statusComments: TextView, item: MenuItem): Boolean {
        // Nothing is written in this case, and only the error text changes.
        if (spinner.selectedItemPosition == 0) {
            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = "Please select status"
            return false
        } else if (spinner.selectedItemPosition > 0) {
            for (gc in mValues) {
                // Blank input becomes null; input of only spaces passes this check and trims to an
                // empty string, for example "  " gives "".
                val comments = if (statusComments.text.isNullOrEmpty()) null
                else statusComments.text.trim().toString()

                gc.setSTATUS_COMMENTS(comments)

                // The flag is derived from the value just stored, so both a null and an empty
                // comment set it to true.
                gc.setSTATUS_COMMENTSIsNull(gc.getSTATUS_COMMENTS().isNullOrEmpty())
                // The selected status type id is carried in the area's function type id
                gc.setGOODS_CONDITION_STATUS_TYPE_ID((spinner.selectedItem as MBLXDockLocationArea).LOCATION_AREA_FUNCTION_TYPE_ID)
            }
            // The listener receives records that are already updated; this method itself never
            // dismisses the dialog.
            listener?.onStatusSelected(item, this, mPkg, mValues)
        }
        return true
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A plain cast, so a host that does not implement OnStatusSelectedListener fails here with
        // ClassCastException.
        listener = context as OnStatusSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme is customised.
        setStyle(0, R.style.DialogTheme)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Done in onStart, once the dialog window exists, so that the layout makes the dialog
            // fill the screen.
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Slide)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnStatusSelectedListener {
        fun onStatusSelected(item: MenuItem, dialog: DialogFragment, pkg: MBLXDockPkg, values: ArrayList<MBLPackageGC>)
    }
}
