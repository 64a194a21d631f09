/*
 * Adapts a one-argument function into an Observer that forwards each changed value to it. Equality
 * and hashing follow the wrapped function, so two adapters around the same function are equal,
 * which lets observer removal match either one.
 */
package corp.logistics.matrixmobilescan.crossdock

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class StagingQuarantineFunctionObserver(private val function: Function1<Any, Unit>) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
