package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the running reduction: the first value as is, then `operation(accumulator, value)` for each later
 * value. [accumulator] is fresh per collection.
 */
class RunningReduceCollector(
    private val accumulator: ValueBox,
    private val collector: FlowCollector<Any?>,
    private val operation: Function<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val current = accumulator.value
        @Suppress("UNCHECKED_CAST")
        accumulator.value =
            if (current === ValueBox.EMPTY) value else (operation as suspend (Any?, Any?) -> Any?)(current, value)
        collector.emit(accumulator.value)
    }
}
