/*
 * Wraps a FlowCollector so every emit is first checked against the context the collection was
 * started in. The check compares the emitting coroutine's Job and ContinuationInterceptor with
 * collectContext's. A passing context is cached, so repeated emits from the same context skip the
 * check until releaseIntercepted drops it.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on to [collector], but only from the coroutine and dispatcher the collection runs in
 * ([collectContext]); an emit from elsewhere breaks the flow invariant and fails.
 */
class FlowCollectorWrapper<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {
    /**
     * The last context that passed the check; null before the first emit and after release.
     */
    private var lastEmissionContext: CoroutineContext? = null

    override suspend fun emit(value: T) {
        val context = currentCoroutineContext()
        // A cancelled collecting coroutine throws here before any value is passed on.
        context.ensureActive()
        // Contexts are compared by identity, so the check runs again only when the context object
        // changes.
        if (context !== lastEmissionContext) {
            // The Job must be the same instance. The dispatcher only has to be equal, so an equal
            // but separate interceptor still passes.
            check(context[Job] === collectContext[Job] &&
                context[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                "Flow invariant is violated: emission from another coroutine or dispatcher is detected " +
                    "(collected in $collectContext, emitted in $context). Use channelFlow or flowOn instead."
            }
            lastEmissionContext = context
        }
        collector.emit(value)
    }

    /** Drops the context remembered from the last emit once the collection is over. */
    fun releaseIntercepted() {
        lastEmissionContext = null
    }
}
