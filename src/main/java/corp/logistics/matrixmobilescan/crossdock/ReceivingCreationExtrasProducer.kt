/*
 * Supplies view-model creation extras, using the wrapped producer's result when it is non-null and
 * otherwise the owner activity's default extras.
 */
package corp.logistics.matrixmobilescan.crossdock

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReceivingCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras>?, private val owner: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val invoke = extrasProducer?.invoke()
        return if (invoke != null) invoke else owner.defaultViewModelCreationExtras
    }
}
