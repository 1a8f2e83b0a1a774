package unnamed;

/**
 * A read-only view: collect and getValue forward to upstream, and this class offers no way to set
 * the value.
 */
public final class DelegatingFlow implements StateSource, FusibleSource, CancellableSource {
    public final StateSource upstream;

    public DelegatingFlow(MutableStateSource stateFlowImpl) {
        this.upstream = stateFlowImpl;
    }

    // Already fused for small or default capacity with buffer overflow mode 2; otherwise fuse anew.
    @Override
    public final FusibleSource fuse(TaskContext coroutineContext, int i, int bufferOverflow) {
        // Only capacity 0, 1 or -2 together with overflow mode 2 returns this. Any other
        // combination goes through fuseState.
        if ((i >= 0 && i < 2) || i == -2) {
            if (bufferOverflow == 2) {
                return this;
            }
        }
        return FlowOperators.fuseState(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collect(ValueCollector flowCollector, ContinuationHandle continuation) {
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override
    public final Object getValue() {
        return this.upstream.getValue();
    }
}
