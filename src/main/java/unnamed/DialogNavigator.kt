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
        state.pop(popUpTo, savedState)
        // Looked up after the pop. If popUpTo is absent, indexOf gives -1 and every entry is
        // marked complete.
        val index: Int = state.backStack.value.indexOf(popUpTo)
        // Entries above the popped one are marked as done transitioning.
        state.backStack.value.forEachIndexed { index2, watchedItem ->
            if (index2 > index) {
                state.markTransitionComplete(watchedItem)
            }
        }
    }
}
