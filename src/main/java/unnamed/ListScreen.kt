/*
 * Gives the settings list a static entry point that forwards to SettingsPage with its second
 * argument fixed to true and the caller's back action.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** The settings list (route "settings"): its menu rows open their pages; [onBack] leaves it. */
object ListScreen {
    @JvmStatic
    @Composable
    fun Content(navController: NavHostController, onBack: () -> Unit) {
        SettingsPage(navController, true, onBack)
    }
}
