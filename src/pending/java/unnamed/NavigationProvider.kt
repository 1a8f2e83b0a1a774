package unnamed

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
