package unnamed;

public final class ObservedFlow implements Flow {
    public final ContinuationCallable equivalence;
    public final Flow upstream;

    public ObservedFlow(Flow flow, ContinuationCallable continuationCallable) {
        this.upstream = flow;
        this.equivalence = continuationCallable;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        // A new holder for each collect, starting at the NO_VALUE marker, so no earlier
        // collection's value carries over.
        ValueHolder convergingEmitter = new ValueHolder();
        convergingEmitter.value = ObjectsHelper.NO_VALUE;
        Object objCollect = this.upstream.collect(new FlowOperator(this, convergingEmitter, emitter, 0), continuation);
        if (objCollect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objCollect;
        }
        return Unit.INSTANCE;
    }
}
