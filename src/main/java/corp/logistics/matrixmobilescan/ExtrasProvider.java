/*
 * Supplies the CreationExtras that the view model lookup uses. When a producer is given and
 * returns non-null extras, those are used; otherwise the owner activity's default creation extras
 * are returned.
 */
package corp.logistics.matrixmobilescan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Called with no arguments wherever a Function0 that yields CreationExtras is expected, such as
 * the lazy view model in SettingsActivity.
 */
public final class ExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final ComponentActivity owner;

    public ExtrasProvider(Function0 extrasProducer, ComponentActivity owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras it;
        // A null producer, or a producer that returns null, both fall back to the owner's
        // defaults. SettingsActivity passes null, so there it always gets the defaults.
        return this.extrasProducer != null && (it = (CreationExtras) this.extrasProducer.invoke()) != null
                ? it
                : this.owner.getDefaultViewModelCreationExtras();
    }
}
