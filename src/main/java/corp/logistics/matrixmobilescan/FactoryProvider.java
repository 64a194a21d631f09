/*
 * Wraps a ComponentActivity so that its default ViewModelProvider.Factory can be fetched lazily as
 * a Function0. SettingsActivity uses it to build its lazy view model.
 */
package corp.logistics.matrixmobilescan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryProvider extends Lambda implements Function0 {
    final ComponentActivity owner;

    public FactoryProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is read from the owner on every call and is not cached here.
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
