package unnamed;

import kotlin.jvm.functions.Function4;

/**
 * The package's name for a four-argument composable lambda, e.g. a NavHost destination's content:
 * (AnimatedContentScope, NavBackStackEntry, Composer, changed flags).
 */
public interface AnimatedContentContent extends Function4<Object, Object, Object, Object, Object> {
}
