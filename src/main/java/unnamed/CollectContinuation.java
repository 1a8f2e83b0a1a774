/*
 * Continuation for a suspended collect on a MutableStateFlow. On resume it records the result,
 * flags its label and calls collect again with itself, so the fields here carry the collect's
 * locals across suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

// Suspended state of a collect call on the state flow.
public final class CollectContinuation extends ContinuationImpl {
    public MutableStateFlow flow;
    public FlowCollector collector;
    public AbstractSharedFlowSlot slot;
    public Job job;
    public Object lastValue;
    public Object result;
    public int label;
    public final MutableStateFlow sourceFlow;

    public CollectContinuation(MutableStateFlow mutableStateFlow, Continuation continuation) {
        super(continuation);
        this.sourceFlow = mutableStateFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, following the Kotlin coroutine
        // convention; for example, label 2 becomes 2 | 0x80000000.
        this.label |= Integer.MIN_VALUE;
        // This object is passed back in so that collect resumes with the stored result and label.
        this.sourceFlow.collect(null, this);
        // Suspension is reported whatever collect returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
