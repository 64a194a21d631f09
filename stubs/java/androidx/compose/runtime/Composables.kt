/*
 * Stand-in for the Compose runtime's Kotlin API (androidx.compose.runtime, not served here). Without the
 * Compose compiler plugin a @Composable function is a plain function: it reaches the composer now composing
 * through currentComposer, and remember keeps its value in the slot at its position.
 */
package androidx.compose.runtime

import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

val currentComposer: Composer get() = ComposerImpl.current()

@Suppress("UNCHECKED_CAST")
fun <T> remember(calculation: () -> T): T = ComposerImpl.current().remember(calculation) as T

@Suppress("UNCHECKED_CAST")
fun <T> mutableStateOf(value: T): MutableState<T> = SnapshotMutableState(value) as MutableState<T>

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

/** A scope on the main thread, cancelled when it leaves the composition. */
fun rememberCoroutineScope(): CoroutineScope = remember { CompositionScope() }

private class CompositionScope : e7.J_2, ComposerImpl.Forgettable {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    override fun forget() = cancel()
}
