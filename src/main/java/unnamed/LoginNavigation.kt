/*
 * Both functions push the login route on top of the current page; onLoggedOut only gives that a
 * name for the logged-out case.
 */
package unnamed

import androidx.navigation.NavHostController

/** Opens the login page; pages that need a login send a guest there. */
fun NavHostController.navigateToLogin() {
    navigate("login")
}

/** Called when the login state turns to logged out while a page that needs a login is shown. */
fun onLoggedOut(navController: NavHostController) {
    navController.navigateToLogin()
}
