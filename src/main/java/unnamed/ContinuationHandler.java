package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * Joins Handle and ValueChangeListener into one type and adds no members.
 */
public interface ContinuationHandler extends DisposableHandle, Function1 {
}
