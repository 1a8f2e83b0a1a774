package unnamed

import androidx.navigation.NavDestination as uw
import androidx.navigation.NavGraph as ComposableConfig
import androidx.navigation.NavGraph as NavigatorDestination
import androidx.navigation.Navigator.Name as NavigatorName
import androidx.navigation.NavigatorProvider as NavigatorProviderContext

@NavigatorName("navigation")
class NavigationProvider(provider: NavigatorProviderContext) : NavigatorBase(provider) {
    /**
     * Both overrides return a fresh NavigatorDestination bound to this navigator.
     */
    override fun a(): uw =
        NavigatorDestination(this)

    override fun g_3(): ComposableConfig =
        NavigatorDestination(this)
}
