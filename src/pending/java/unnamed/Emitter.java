package unnamed;

public interface Emitter {
    /**
     * Emits one value, threading the caller's continuation through the call.
     */
    Object emit(Object obj, Continuation continuation);
}
