package unnamed;

import kotlin.jvm.functions.Function0;

/** The package's name for a no-argument callback: kotlin.jvm.functions.Function0. */
public interface ComposeNodeFactory extends Function0<Object> {
}
