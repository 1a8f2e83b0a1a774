package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("dialog")
class DialogNavigator : Navigator<DialogNavigatorDestination>() {

    override fun createDestination() = DialogNavigatorDestination(this, DialogNavigatorLambdas.emptyContent)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // Looked up before the pop, while popUpTo is still on the back stack.
        val index: Int = state.backStack.value.indexOf(popUpTo)
        state.pop(popUpTo, savedState)
        // Entries above the popped one are marked as done transitioning.
        state.backStack.value.forEachIndexed { i, entry ->
            if (i > index) {
                state.markTransitionComplete(entry)
            }
        }
    }
}
