/*
 * Returns the owner activity's default view-model provider factory, reading it afresh from the
 * owner on each invocation.
 */
package corp.logistics.matrixmobilescan.crossdock

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class StagingFactoryProducer(private val owner: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
