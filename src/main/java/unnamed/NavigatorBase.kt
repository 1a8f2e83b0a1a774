/*
 * Adapts NavGraphNavigator so subclasses supply separate destination and graph factories, and the
 * inherited createDestination answers with the graph one.
 */
package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider

/** The graph navigator whose destination factory is split in two: [createNavDestination] as NavDestination, [createNavGraph] as NavGraph. */
abstract class NavigatorBase(provider: NavigatorProvider) : NavGraphNavigator(provider) {
    abstract fun createNavDestination(): NavDestination

    abstract fun createNavGraph(): NavGraph

    /**
     * Every destination this navigator creates is therefore a NavGraph.
     */
    override fun createDestination(): NavGraph = createNavGraph()
}
