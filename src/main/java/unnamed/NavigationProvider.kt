package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

@Navigator.Name("navigation")
class NavigationProvider(provider: NavigatorProvider) : NavigatorBase(provider) {
    /**
     * Both overrides return a fresh NavGraph bound to this navigator.
     */
    override fun createNavDestination(): NavDestination =
        NavGraph(this)

    override fun createNavGraph(): NavGraph =
        NavGraph(this)
}
