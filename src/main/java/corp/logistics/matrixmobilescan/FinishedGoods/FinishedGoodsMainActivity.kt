/*
 * Shows the header details of a finished-goods order passed in under the "fg" extra and hosts a
 * list of its parts, followed by a put-away location screen for a chosen part. The list fragment
 * is added only on first creation. Selecting a part collapses the app bar and replaces the list
 * with the location fragment on the back stack. Back presses pop that stack before falling through
 * to the base handler. Scans go to whichever fragment is current: the location fragment sets and
 * submits them, the split fragment only fills its location text.
 */
package corp.logistics.matrixmobilescan.FinishedGoods

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.core.ScanActivity
import app.ui.binding.DetailScreenBinding
import corp.logistics.matrix.domainobjects.MatrixMobileUtils
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSPart
import corp.logistics.matrixmobilescan.MobileUtils
import corp.logistics.matrixmobilescan.R

class FinishedGoodsMainActivity : ScanActivity(), PutAwayListFragment.OnPutAwayInteractionListener {
    lateinit var order: FGOMSOrderResponse
    lateinit var binding: DetailScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The cast fails if the extra is missing or of another type, and FG_OMS_ORDER may be null,
        // so the labels below read through safe calls.
        order = intent.getSerializableExtra("fg") as FGOMSOrderResponse
        val info = order.FG_OMS_ORDER
        binding.label4.text = info?.SHIPFROM_ALIAS
        binding.label3.text = info?.SHIPTO_ALIAS
        binding.label7.text = info?.WORK_UNIT_NUMBER
        binding.label5.text = info?.SERIAL_NUMBER
        binding.label6.text = MatrixMobileUtils.stringFromDate(info?.SHIP_DATETIME)
        binding.label2.text = MatrixMobileUtils.stringFromDate(info?.DELIVERY_DATETIME)
        binding.label1.text = info?.AUTHOR


        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate list in the container.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, PutAwayListFragment.newInstance())
                .commit()
        }

        // With a null order this title reads "Work #: null".
        binding.collapsingToolbar.title = "Work #: " + info?.WORK_UNIT_NUMBER
        // A transparent expanded title leaves the title readable only once the toolbar collapses.
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))

        binding.backButton.setOnClickListener {
            binding.appBar.setExpanded(false, true)
        }
    }

    override fun onPartSelected(item: FGOMSPart) {
        binding.appBar.setExpanded(false, true)
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container, PutAwayLocationFragment.newInstance(item))
            .commit()
    }

    override fun handleBackPressed() : Boolean {
        // Any back-stack entry, such as an opened location screen, is popped and the press is
        // consumed.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack();
            return true
        }
        return super.handleBackPressed()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MobileUtils.restoreSession(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MobileUtils.saveSession(outState)
    }

    override fun showScanError(location: String?) {
        val f = supportFragmentManager.findFragmentById(R.id.container)

        if (f is PutAwayLocationFragment) {
            // Both fragment branches need a non-null scan value.
            f.setLocationAndSubmit(location!!)
        } else if (f is SplitPartFragment) {
            f.setLocationText(location!!)
        } else {
            super.showScanError(location)
        }
    }
}
