package unnamed;

import kotlin.jvm.functions.Function1;

/** The package's name for a one-argument callback: kotlin.jvm.functions.Function1. */
public interface ValueChangeListener extends Function1<Object, Object> {
}
