/*
 * Stand-in for Compose's pointer input (androidx.compose.ui.input.pointer, not served here): a pointerInput
 * modifier runs its block in a coroutine on the node's view, fed with the view's touch events, and restarts
 * only when its keys change.
 */
package androidx.compose.ui.input.pointer

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierChain
import androidx.compose.ui.geometry.Offset
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PointerInputChange(val id: Long, val position: Offset, val pressed: Boolean, val previousPressed: Boolean) {
    var isConsumed = false
        private set

    fun consume() {
        isConsumed = true
    }
}

fun PointerInputChange.changedToDown(): Boolean = !isConsumed && !previousPressed && pressed

fun PointerInputChange.changedToUp(): Boolean = !isConsumed && previousPressed && !pressed

class PointerEvent(val changes: List<PointerInputChange>, private val buttons: Int) {
    /** buttons, under the letter name the code calls */
    fun b(): Int = buttons
}

interface AwaitPointerEventScope {
    suspend fun awaitPointerEvent(): PointerEvent
}

interface PointerInputScope {
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R
}

fun Modifier.pointerInput(key1: Any?, block: suspend PointerInputScope.() -> Unit): Modifier =
    ModifierChain.then(this, PointerInputElement(key1, block))

fun Modifier.pointerInput(key1: Any?, key2: Any?, block: suspend PointerInputScope.() -> Unit): Modifier =
    ModifierChain.then(this, PointerInputElement(listOf(key1, key2), block))

private class PointerInputElement(val key: Any?, val block: suspend PointerInputScope.() -> Unit) :
    ModifierChain.ViewElement, View.OnTouchListener, PointerInputScope, AwaitPointerEventScope {
    // Events queue without bound until they are awaited, whereas Compose hands an event only to a
    // handler already waiting for one.
    private val events = Channel<PointerEvent>(Channel.UNLIMITED)
    private var job: Job? = null
    private val down = HashMap<Int, Boolean>()

    // A view holds one touch listener, so only the element attached last gets events, unlike
    // Compose, where every pointerInput on a node receives them.
    override fun attach(view: View) {
        val running = attached[view]
        if (running != null && running.key == key) return
        running?.detach()
        attached[view] = this
        view.setOnTouchListener(this)
        job = MainScope().launch { block() }
    }

    override fun detach() {
        job?.cancel()
    }

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        val changes = (0 until e.pointerCount).map { k ->
            val id = e.getPointerId(k)
            val pressed = !(k == e.actionIndex && (e.actionMasked == MotionEvent.ACTION_UP ||
                e.actionMasked == MotionEvent.ACTION_POINTER_UP || e.actionMasked == MotionEvent.ACTION_CANCEL))
            PointerInputChange(id.toLong(), Offset(e.getX(k), e.getY(k)), pressed, down[id] ?: false).also { down[id] = pressed }
        }
        events.trySend(PointerEvent(changes, e.buttonState))
        return true
    }

    override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R = block()

    override suspend fun awaitPointerEvent(): PointerEvent = events.receive()

    override fun equals(other: Any?) = other is PointerInputElement && other.key == key

    override fun hashCode() = key.hashCode()

    companion object {
        private val attached = WeakHashMap<View, PointerInputElement>()
    }
}
