package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.Navigator.Name as ox
import unnamed.DialogNavigatorDestination as ue
import unnamed.DialogNavigatorLambdas as db

@ox("dialog")
class DialogNavigator : Navigator<ue>() {

    override fun createDestination() = ue(this, db.a)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // Looked up before the pop, while popUpTo is still on the back stack.
        val index: Int = state.backStack.value.indexOf(popUpTo)
        state.pop(popUpTo, savedState)
        // Entries above the popped one are marked as done transitioning.
        state.backStack.value.forEachIndexed { index2, watchedItem ->
            if (index2 > index) {
                state.markTransitionComplete(watchedItem)
            }
        }
    }
}
