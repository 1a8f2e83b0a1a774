/*
 * Flow wrapper that passes upstream values to a collector and drops any value the equivalence
 * function reports as equal to the one before it. collect builds the filtered flow on each call
 * and passes suspension through unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class ObservedFlow implements Flow {
    /**
     * Receives the previous value and the new one, and returns whether they count as equal.
     */
    public final Function2 equivalence;
    public final Flow upstream;

    public ObservedFlow(Flow flow, Function2 continuationCallable) {
        this.upstream = flow;
        this.equivalence = continuationCallable;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        // The distinct operator keeps a new previous value for each collect, so no earlier
        // collection's value carries over.
        Object objCollect = FlowKt.distinctUntilChanged(this.upstream, this.equivalence).collect(emitter, continuation);
        // The suspended marker must be returned as is so that the caller suspends; any other
        // completion becomes Unit.
        if (objCollect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objCollect;
        }
        return Unit.INSTANCE;
    }
}
