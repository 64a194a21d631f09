package corp.logistics.matrixmobilescan.crossdock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.core.ScanActivity
import app.ui.binding.CoordinatorScreenBinding
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType

/**
 * Staging, quarantine (and removal from it) and the picklist of a trip: packages are taken from a
 * location area (or a trip) and moved to another area.
 */
class StagingQuarantineActivity : ScanActivity() {

    lateinit var binding: CoordinatorScreenBinding
    private val viewModel: CrossdockViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        val mainLayout = FrameLayout(this)
        mainLayout.addView(binding.root)
        setContentView(mainLayout)
        viewModel.setFunctionType(intent.getSerializableExtra("functionType") as LocationAreaFunctionType)
        binding.subtitleText.text = viewModel.functionType.value!!.name.replace("_", " ")
    }

    companion object {
        fun start(context: Context, functionType: LocationAreaFunctionType, picklist: Boolean = false) {
            context.startActivity(Intent(context, StagingQuarantineActivity::class.java)
                    .putExtra("functionType", functionType)
                    .putExtra("picklist", picklist))
        }
    }
}
