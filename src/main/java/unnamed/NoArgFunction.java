package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The package's name for a callback without arguments: Function0 returning Unit. */
public interface NoArgFunction extends Function0<Unit> {
}
