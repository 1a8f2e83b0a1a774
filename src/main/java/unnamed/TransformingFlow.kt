package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(
    val mode: Int,
    val source: Flow<Any?>,
    val operation: Function<*>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                // A fresh ValueBox per collect call, so separate collectors never share it.
                val subject = ValueBox()
                source.collect(RunningReduceCollector(subject, collector, operation))
            }
            else -> {
                val abortingCollector = SuspendSwitch(1, operation, collector)
                try {
                    source.collect(abortingCollector)
                } catch (caught: CollectionAbortedException) {
                    // Only the abort raised by this collector ends the flow quietly
                    if (caught.owner !== abortingCollector) {
                        // Rethrowing aborts owned by other collectors lets enclosing aborting
                        // flows still stop.
                        throw caught
                    }
                }
            }
        }
    }
}
