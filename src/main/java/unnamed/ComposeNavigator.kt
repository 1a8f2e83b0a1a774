/*
 * Provides a Navigator, registered under the name "composable", that creates ComposeNavDestination
 * entries and applies pushes and pops straight to its NavigatorState, marking each transition
 * complete at once. The isPop flag records whether the latest operation was a pop so that
 * composables reading it can react. popWithTransition lowers an entry's lifecycle to STARTED
 * without removing it from the back stack.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.Navigator.Name as NavigatorName

@NavigatorName("composable")
class ComposeNavigator : Navigator<ComposeNavDestination>() {
    /**
     * Because this is Compose state, composables that read it recompose when navigate sets it
     * false or popBackStack sets it true.
     */
    val isPop: MutableState<Boolean> = mutableStateOf(false)
    private val currentState get() = state
    override fun createDestination(): ComposeNavDestination {
        return ComposeNavDestination(this, ComposeNavigatorLambdas.defaultContent)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    )  {
        entries.forEach { entry ->
            val state = currentState
            val backStack = state.backStack
            val transitionsInProgress = state.transitionsInProgress
            // skip entries that are already transitioning and already on the back stack
            if (transitionsInProgress.value.any { it === entry } && backStack.value.any { it === entry }) {
                return@forEach
            }
            // The previous top entry is marked complete before the new one is pushed, so it is not
            // left in transitionsInProgress.
            backStack.value.lastOrNull()?.let {
                state.markTransitionComplete(it)
            }
            state.markTransitionComplete(entry)
            state.push(entry)
        }
      // This is set once after the loop, even when entries is empty or every entry was skipped.
      isPop.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        currentState.pop(popUpTo, savedState)
        isPop.value = true
    }

    fun popWithTransition(popUpTo: NavBackStackEntry) {
        val state = currentState
        val transitionsInProgress = state.transitionsInProgress
        state.markTransitionComplete(popUpTo)

        // Throws IllegalStateException with this message when popUpTo is not in the back stack.
        check(state.backStack.value.contains(popUpTo)) {
            "Cannot transition entry that is not in the back stack"
        }

        // Caps the entry at STARTED while keeping it on the back stack; updateState applies the
        // new maximum lifecycle.
        popUpTo.maxLifecycle = LifecycleState.STARTED
        popUpTo.updateState()
    }
}
