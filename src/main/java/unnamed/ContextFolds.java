/*
 * Holds a fold step for CoroutineContext.fold that tells whether any element of the context is a
 * CopyableThreadContextElement.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

/** Fold steps over a coroutine context. */
public final class ContextFolds {
    /** Whether the context holds an element that must be copied into child coroutines. */
    public static final Function2<Boolean, CoroutineContext.Element, Boolean> IS_PRESENT =
            (result, element) -> result || element instanceof CopyableThreadContextElement;

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private ContextFolds() {
    }
}
