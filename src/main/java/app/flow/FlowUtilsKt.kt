package app.flow

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.pointerInput
import d1.r_2

/**
 * Waits for a pointer event that passes the button check and in which every change went down.
 * Returns the first change of that event.
 */
private suspend fun AwaitPointerEventScope.awaitReadyInternal(): PointerInputChange {
    var current = awaitPointerEvent()
    while(true){
        // Both the check on current.b() and the all-down rule must hold for the same event; any
        // other event is dropped and waiting continues, so a gesture never starts from it.
        if(r_2.c(current.b()) && current.changes.all { it.changedToDown() }){
            return current.changes[0]
        }
        current = awaitPointerEvent()
    }
}

/**
 * The detector coroutine is keyed on GestureKey and sink; it restarts when either key
 * changes.
 */
fun Modifier.durationFlow(sink: DurationSink): Modifier =
    pointerInput(GestureKey, sink) {
        collectReady {
            sink.emit(DurationSink.Update.Event(it))
        }
    }

suspend fun PointerInputScope.collectReady(
    onReady: (position: Offset) -> Unit
) = awaitEachGesture {
    val first = awaitReadyInternal()
    // Consuming the down lets other pointer handlers in the chain see that this press was already
    // handled.
    first.consume()
    onReady(first.position)
    // wait for the pointer to go up and consume that change as well
    waitForUpOrCancellation()?.consume()
}
