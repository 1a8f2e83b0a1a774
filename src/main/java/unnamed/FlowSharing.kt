package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged

/** The sharing strategies SuspendActionTask's sharing body tells apart. */
object FlowModes {
    val eager: SharingStarted = SharingStarted.Eagerly
    val onDemand: SharingStarted = SharingStarted.Lazily
}

/** Marks a shared flow that was started without an initial value. */
val noValueMarker: Any = Any()

/** How a [FusedFlow] compares neighbouring values; DEFAULT is plain equality. */
enum class FlowFusion { DEFAULT }

/** [upstream] without consecutive repeats (distinctUntilChanged), under its comparison [mode]. */
class FusedFlow(upstream: Flow<Any?>, val mode: FlowFusion) : Flow<Any?> by upstream.distinctUntilChanged()

/** The predicate `count > threshold` (the subscriber count SuspendActionTask waits on). */
class CountCheck(val kind: Int, val threshold: Int, val completion: Any?) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean = count > threshold
}
