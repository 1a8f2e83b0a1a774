/*
 * Acts as one link in a chain of flow collectors. Each emitted item is passed to the next
 * collector, dropped, or ends the collection by throwing CollectionAbortedException, which carries
 * this collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** 按 state 分派：0 先按计数跳过再转发，1 谓词成立则转发、否则中止，其余谓词成立时记下值并中止 */
class SuspendSwitch(
    private val state: Int,
    private val value: Any?,
    private val next: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(item: Any?) {
        when (state) {
            0 -> {
                val counter = value as Counter
                // If count is 0, the first item is only counted, and every later item is
                // forwarded.
                if (counter.count >= 1) {
                    (next as FlowCollector<Any?>).emit(item)
                } else {
                    counter.count = counter.count + 1
                }
            }
            1 -> {
                val check = (value as suspend (Any?) -> Boolean).invoke(item)
                if (!check) {
                    throw CollectionAbortedException(this)
                }
                (next as FlowCollector<Any?>).emit(item)
            }
            else -> {
                val check = (value as suspend (Any?) -> Boolean).invoke(item)
                if (check) {
                    (next as ValueBox).value = item
                    throw CollectionAbortedException(this)
                }
            }
        }
    }
}
