@file:JvmName("ChatSettingsCallbacks")

package unnamed

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

/** Another name for the app's navigation controller, with NavController.navigate's defaults form. */
typealias ChatSettingsCallbacks = NavHostController

fun navigate(navController: NavHostController, route: String, navOptions: NavOptions?, defaults: Int) {
    navController.navigate(route, navOptions)
}
