/*
 * Builds a Flow that reruns block on every collect, handing it a FlowCollectorWrapper built from
 * the downstream collector and the collecting coroutine's context, then always calls
 * releaseIntercepted afterwards.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 包装发射逻辑的 Flow：每次收集时用携带当前协程上下文的收集器执行发射逻辑，
 * 结束后（包括异常时）释放被拦截的续体。
 * @param block 数据流发射逻辑
 */
class SafeFlow<T>(private val block: suspend FlowCollector<T>.() -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = FlowCollectorWrapper(collector, currentCoroutineContext())
        try {
            block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
