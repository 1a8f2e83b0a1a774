/*
 * Gives ComposeNavigator a destination type that carries the composable content the NavHost draws
 * for each back stack entry.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/** A destination of [ComposeNavigator]; [content] draws its entry inside the NavHost's AnimatedContent. */
class ComposeNavDestination(
    navigator: ComposeNavigator,
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) : NavDestination(navigator)

/**
 * A shared no-op content, so an empty destination needs no new lambda each time.
 */
object ComposeNavigatorLambdas {
    /** The content of a destination made by createDestination(): it draws nothing. */
    val defaultContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
}
