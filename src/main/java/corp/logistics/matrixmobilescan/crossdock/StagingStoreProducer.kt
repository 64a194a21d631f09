/*
 * Returns the owner activity's ViewModelStore on each invocation, tying view models to that
 * activity's store.
 */
package corp.logistics.matrixmobilescan.crossdock

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StagingStoreProducer(private val owner: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
