/*
 * Wraps ChannelFlowOperator.collectInternal as a two-argument suspend lambda, taking a collector
 * and a continuation. invoke casts the first argument to FlowCollector and forwards both arguments
 * to the operator.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/** The suspend block that runs the operator's collectInternal on the collector it is given. */
public final class CollectInternalBlock implements Function2<Object, Continuation<? super Unit>, Object> {
    public final ChannelFlowOperator owner;
    public final Continuation<?> completion;
    public final int kind;

    public CollectInternalBlock(ChannelFlowOperator owner, Continuation<?> completion, int kind) {
        this.owner = owner;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object collector, Continuation<? super Unit> continuation) {
        // The operator's result is returned as it is, and that includes the coroutine-suspended
        // marker. An argument that is not a FlowCollector fails here with ClassCastException.
        return owner.collectInternal((FlowCollector) collector, continuation);
    }
}
