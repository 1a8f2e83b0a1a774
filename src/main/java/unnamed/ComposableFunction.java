package unnamed;

import kotlin.jvm.functions.Function2;

/** The package's name for a two-argument function (a composable lambda or a suspend block): Function2. */
public interface ComposableFunction extends Function2<Object, Object, Object> {
}
