package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@NavigatorName("composable")
class ComposeNavigator : Navigator<ComposeNavDestination>() {
    val isPop: MutableState<Boolean> = mutableStateOf(false)
    override fun createDestination(): ComposeNavDestination {
        return ComposeNavDestination(this, ComposeNavigatorLambdas.defaultContent)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?
    )  {
        entries.forEach { entry ->
            val state = currentState
            val backStack = state.backStack
            val transitionsInProgress = state.transitionsInProgress
            // skip entries that are already transitioning and already on the back stack
            if (transitionsInProgress.value.any { it === entry } && backStack.source.value.any { it === entry }) {
                return@forEach
            }
            // The previous top entry's transition is cleared before the new entry is pushed.
            backStack.source.value.lastOrNull()?.let {
                transitionsInProgress.updateValue(null, transitionsInProgress.value - it)
            }
            transitionsInProgress.updateValue(null, transitionsInProgress.value - entry)
            state.addToBackStack(entry)
        }
      // Reset after every navigate, even when all entries were skipped.
      isPop.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        currentState.pop(popUpTo, savedState)
        // Records that the last back-stack change was a pop.
        isPop.value = true
    }

    fun popWithTransition(popUpTo: NavBackStackEntry) {
        val state = currentState
        val transitionsInProgress = state.transitionsInProgress
        transitionsInProgress.updateValue(null, transitionsInProgress.value - popUpTo)

        // The transition is removed before this check, so it stays removed even when the check
        // throws.
        check(state.navController.backQueue.contains(popUpTo)) {
            "Cannot transition entry that is not in the back stack"
        }

        // Capped at STARTED, not RESUMED, while the pop transition runs.
        popUpTo.maxLifecycle = LifecycleState.STARTED
        popUpTo.updateState()
    }
}
