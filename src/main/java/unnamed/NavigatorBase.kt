package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider

/** The graph navigator whose destination factory is split in two: [a] as NavDestination, [g_3] as NavGraph. */
abstract class NavigatorBase(provider: NavigatorProvider) : NavGraphNavigator(provider) {
    abstract fun a(): NavDestination

    abstract fun g_3(): NavGraph

    override fun createDestination(): NavGraph = g_3()
}
