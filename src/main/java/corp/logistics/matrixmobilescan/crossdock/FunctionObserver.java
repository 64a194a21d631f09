/*
 * Wraps a Kotlin one-argument function so it can be registered as an Observer. Each onChanged
 * value is passed straight to the function, and its return value is dropped. Equality and hashing
 * come from the wrapped function, so two wrappers around one function count as the same observer.
 */
package corp.logistics.matrixmobilescan.crossdock;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to a LiveData observer
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function1) {
        this.function = function1;
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter and holds an equal delegate,
     * so a new wrapper can find one already held in an equals-based collection.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer) && (other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Matches equals: wrappers around the same function hash alike.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object p1) {
        this.function.invoke(p1);
    }
}
