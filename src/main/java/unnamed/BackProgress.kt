/*
 * Feeds a predictive back gesture into a navigation transition. A ProgressSource's channel is read
 * as a flow through ReceiveFlow, and ProgressFlowOf appends a completion step to it. MarkCollected
 * is that step: it sets ProgressDone.collected once collection ends. FractionUpdater takes
 * animated values and moves the SeekableTransitionState, launching each update as its own
 * coroutine on the given scope.
 */
package unnamed

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.SeekableTransitionState
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** A back handler that can be switched off. */
interface SwitchableBackHandler {
    val enabled: Boolean
}

/** The source of one predictive back's progress events. */
interface ProgressSource {
    val channel: Channel<BackEventCompat>
}

/** Set once the progress flow has been collected to its end. */
class ProgressDone {
    var collected = false
}

/** The channel's events as a flow; [consume] cancels the channel when the collection ends. */
class ReceiveFlow<T>(channel: ReceiveChannel<T>, consume: Boolean) :
    Flow<T> by (if (consume) channel.consumeAsFlow() else channel.receiveAsFlow())

/** [flow] followed by [onDone] when its collection completes (onCompletion). */
class ProgressFlowOf<T>(flow: Flow<T>, onDone: suspend FlowCollector<T>.(Throwable?) -> Unit) :
    Flow<T> by flow.onCompletion(onDone)

/** The completion action that records the progress flow as collected. */
class MarkCollected(val flag: ProgressDone, val completion: Any?) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        // This runs whether the flow ended normally or with a cause. The cause is not inspected,
        // so a cancelled collection also counts as collected.
        flag.collected = true
    }
}

/** Moves the back transition to each animated fraction, and to [target] when it reaches 0. */
class FractionUpdater(
    val scope: CoroutineScope,
    val state: SeekableTransitionState<NavBackStackEntry>,
    val target: NavBackStackEntry,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        // seekTo and snapTo suspend, so this non-suspending callback launches a coroutine to call
        // them.
        scope.launch {
            // A value of 0 or below snaps straight to target instead of seeking. For example, 0.4
            // seeks to 40% of the transition, while 0 ends on target.
            if (value > 0f) state.seekTo(value) else state.snapTo(target)
        }
    }
}
