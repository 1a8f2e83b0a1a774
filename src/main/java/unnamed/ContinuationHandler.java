package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * Joins DisposableHandle and Function1 into one type and adds no members.
 */
public interface ContinuationHandler extends DisposableHandle, Function1 {
}
