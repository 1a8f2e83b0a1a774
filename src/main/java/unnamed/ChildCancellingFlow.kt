/*
 * Runs block for each emitted value as a new coroutine in scope, cancelling the previous run kept
 * in holder first, so only the latest value's work stays active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChildCancellingFlow<T>(
    val holder: JobHolder, // 持有 Job 引用
    val scope: CoroutineScope, // 外部协程作用域
    val block: suspend (FlowCollector<T>, T) -> Unit, // 用户传入的处理逻辑
    val collector: FlowCollector<T> // 底层真实 FlowCollector
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        // 1. 取消之前的 Job（如果存在）并等待其结束
        holder.job?.let { previous ->
            previous.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
            // Joining makes emit suspend until the cancelled run has ended, so the new run starts
            // only after the old one stops.
            previous.join()
        }
        
        // 2. 启动新协程执行用户逻辑，并保存 Job
        holder.job = scope.launch {
            block(collector, value)
        }
    }
}
