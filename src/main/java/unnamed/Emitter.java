package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface Emitter extends FlowCollector {
    /**
     * Emits one value, threading the caller's continuation through the call.
     */
    Object emit(Object obj, Continuation continuation);
}
