/*
 * Wraps a downstream collector so that each emit runs in a fixed context. The constructor captures
 * the context's thread-context elements once. emit passes them, with the value and a reference to
 * the downstream emit, to withContextUndispatched, which switches context on the current thread
 * instead of dispatching.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;
import kotlinx.coroutines.internal.ThreadContextKt;

/** Emits into the downstream collector in the collector's own context, without dispatching. */
public final class UndispatchedContextCollector implements FlowCollector<Object> {
    public final CoroutineContext emitContext;
    public final Object countOrElement;
    private final Function2<Object, Continuation<? super Unit>, Object> emitRef;

    public UndispatchedContextCollector(FlowCollector<Object> downstream, CoroutineContext emitContext) {
        this.emitContext = emitContext;
        // Computed once here rather than on every emit.
        this.countOrElement = ThreadContextKt.threadContextElements(emitContext);
        this.emitRef = downstream::emit;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return ChannelFlowKt.withContextUndispatched(emitContext, value, countOrElement, emitRef, continuation);
    }
}
