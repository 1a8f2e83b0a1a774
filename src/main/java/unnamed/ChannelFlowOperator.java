/*
 * A ChannelFlow over an upstream flow. Subclasses supply only collectInternal, which emits into
 * whatever collector it is given. collect picks among three paths: run collectInternal in place,
 * run it undispatched in a merged context, or run AiChatSuspendLambda inside coroutineScope.
 * collectTo is the producer-side entry and wraps the scope in a SendingCollector. Every path
 * passes COROUTINE_SUSPENDED back unchanged and turns any other result into Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;
import kotlinx.coroutines.flow.internal.NopCollector;
import kotlinx.coroutines.flow.internal.SendingCollector;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * flow is the upstream source and is printed first by toString.
 */
public abstract class ChannelFlowOperator extends ChannelFlowBase {
    public final Flow flow;

    /**
     * Subclasses emit into the given emitter; a suspended result is passed back as
     * COROUTINE_SUSPENDED.
     */
    public abstract Object collectInternal(FlowCollector emitter, Continuation continuation);

    /**
     * The last int is the BufferOverflow ordinal and is passed on to ChannelFlowBase as it is.
     */
    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, int i) {
        super(context, capacity, i);
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        int i = this.capacity;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Only capacity -3 may skip the channel; any other value always goes through a coroutine
        // scope.
        if (i == -3) {
            CoroutineContext context = continuation.getContext();
            CoroutineContext newContext;
            // If the fold over this.context gives false, a plain plus is enough; otherwise the
            // merge goes through newCoroutineContext.
            if (!((Boolean) this.context.fold(Boolean.FALSE, ContextFolds.IS_PRESENT))) {
                newContext = context.plus(this.context);
            } else {
                newContext = CoroutineContextKt.newCoroutineContext(context, this.context);
            }
            // Nothing changed in the context, so collection runs in place, with no new coroutine.
            if (Intrinsics.areEqual(newContext, context)) {
                // The subclass emits straight into the caller's collector, on the caller's own
                // continuation.
                Object result = collectInternal(emitter, continuation);
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
            // With the same dispatcher, the body runs undispatched in the merged context, skipping
            // a thread switch.
            if (Intrinsics.areEqual(newContext.get(ContinuationInterceptor.Key), context.get(ContinuationInterceptor.Key))) {
                CoroutineContext context2 = continuation.getContext();
                // SendingCollector and NopCollector are used as they are; any other emitter is
                // wrapped with the collector's context.
                FlowCollector target = !(emitter instanceof SendingCollector || emitter instanceof NopCollector)
                        ? new UndispatchedContextCollector(emitter, context2) : emitter;
                // CollectInternalBlock kind 2 wraps this operator and is passed as the block that
                // withContextUndispatched runs with target.
                CollectInternalBlock coroutine = new CollectInternalBlock(this, (Continuation) null, 2);
                // The merged context, the collector, that context's thread-context elements and
                // the block are handed over together. The call returns COROUTINE_SUSPENDED if the
                // block suspends.
                Object result = ChannelFlowKt.withContextUndispatched(newContext, target, ThreadContextKt.threadContextElements(newContext), coroutine, continuation);
                // Any result but suspension becomes Unit.
                if (result != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
        }
        // Reached when capacity is not -3, or when the merged context brings a different
        // dispatcher. For example, adding Dispatchers.IO while collecting on Dispatchers.Main
        // lands here. coroutineScope returns only after AiChatSuspendLambda and all its children
        // finish.
        Object objCoroutineScope = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new AiChatSuspendLambda(1, emitter, this, null), continuation);
        if (objCoroutineScope != suspended) {
            objCoroutineScope = unit;
        }
        if (objCoroutineScope == suspended) {
            return objCoroutineScope;
        }
        return unit;
    }

    @Override
    public final Object collectTo(ProducerScope scope, Continuation continuation) {
        // Channel collection feeds the subclass through a SendingCollector over the given input.
        Object result = collectInternal(new SendingCollector(scope), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        // For example, an upstream F prints as 'F -> ' followed by ChannelFlow's own description.
        return this.flow + " -> " + super.toString();
    }
}
