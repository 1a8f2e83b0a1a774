/*
 * Gives DialogNavigator a destination type whose content is drawn in a floating window above the
 * current screen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/** A destination of [DialogNavigator]: shown in a floating dialog window above the current screen. */
class DialogNavigatorDestination(
    navigator: DialogNavigator,
    val content: @Composable (NavBackStackEntry) -> Unit
) : NavDestination(navigator), FloatingWindow

/**
 * A shared no-op content for destinations made without any.
 */
object DialogNavigatorLambdas {
    /** The content of a destination made by createDestination(): it draws nothing. */
    val emptyContent: @Composable (NavBackStackEntry) -> Unit = {}
}
