/*
 * Wraps a ComponentActivity so that its ViewModelStore can be handed lazily as a Function0, as
 * SettingsActivity's view model requires.
 */
package corp.logistics.matrixmobilescan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

public final class StoreProvider extends Lambda implements Function0 {
    final ComponentActivity owner;

    public StoreProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        // The store is read from the owner at call time, so the activity should be attached before
        // the lazy value resolves.
        return this.owner.getViewModelStore();
    }
}
