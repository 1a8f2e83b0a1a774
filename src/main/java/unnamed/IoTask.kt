/*
 * Runs a blocking call inside a coroutine and passes its result on: IoTask calls BlockingCall.call
 * on the invoking thread and gives the value to CallResultSink.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** A call that blocks its thread until it has a result. */
fun interface BlockingCall {
    fun call(): Any?
}

/** Takes the result of a [BlockingCall]. */
fun interface CallResultSink {
    fun accept(result: Any?)
}

/** Runs [blocking] (on the dispatcher it is started on) and hands its result to [sink]. */
class IoTask(
    val blocking: BlockingCall,
    val sink: CallResultSink,
    val scope: CoroutineScope,
    val next: suspend CoroutineScope.() -> Unit,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // call blocks the coroutine's thread until it returns; if it throws, the sink is not
        // called and the exception propagates.
        sink.accept(blocking.call())
    }
}
