package app.flow

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Receives the press events of a gesture; collectors read them from updates. */
class DurationSink {
    sealed class Update {
        data class Event(val position: Offset) : Update()
    }

    private val flow = MutableSharedFlow<Update>(extraBufferCapacity = 64)

    val updates: SharedFlow<Update> get() = flow

    fun emit(update: Update) {
        flow.tryEmit(update)
    }
}

/** The key the press detector is started under; the same for every sink. */
object GestureKey
