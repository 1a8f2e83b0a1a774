/*
 * Exposes a MutableStateFlow as a read-only StateFlow by forwarding collect, the current value and
 * the replay cache to it. Holders of this wrapper therefore cannot emit. It also takes part in
 * flow fusion: operators call fuse, which returns this wrapper for the listed capacity and
 * overflow combinations and otherwise defers to fuseStateFlow.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class ReadonlyStateFlow implements StateFlow, FusibleFlow, CancellableFlow {
    public final StateFlow upstream;

    /**
     * Stores no value of its own, so every read reflects the latest upstream value.
     */
    public ReadonlyStateFlow(MutableStateFlow stateFlowImpl) {
        this.upstream = stateFlowImpl;
    }

    // Already fused for small or default capacity with BufferOverflow.DROP_OLDEST; otherwise fuse anew.
    @Override
    public final Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // Only capacity 0, 1 or -2 together with DROP_OLDEST returns this. Any other
        // combination goes through fuseState.
        if ((i >= 0 && i < 2) || i == -2) {
            if (bufferOverflow == BufferOverflow.DROP_OLDEST) {
                return this;
            }
        }
        // fuseStateFlow receives this wrapper, not the upstream, so the read-only view is kept in
        // whatever flow it builds.
        return StateFlowKt.fuseStateFlow(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Collection runs on the upstream flow, so collectors see exactly the values emitted into
        // the mutable flow.
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override
    public final Object getValue() {
        return this.upstream.getValue();
    }

    @Override
    public final List getReplayCache() {
        return this.upstream.getReplayCache();
    }
}
