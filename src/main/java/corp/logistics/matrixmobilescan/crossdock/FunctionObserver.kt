/*
 * Wraps a one-argument Kotlin function as a LiveData Observer. Equality and hash come from the
 * wrapped function, so two wrappers of the same function compare equal.
 */
package corp.logistics.matrixmobilescan.crossdock

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
            function(p0)

    }

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter and wraps an equal function.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
