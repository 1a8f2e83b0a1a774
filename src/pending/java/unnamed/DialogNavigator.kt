package unnamed

@ox("dialog")
class DialogNavigator : Navigator<ue>() {

    override fun createDestination() = ue(this, db.a)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?) {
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
