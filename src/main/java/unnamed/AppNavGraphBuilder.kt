package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Every destination of MainApp's NavHost. Tab pages get the scaffold's padding; the others draw
 * their own top bars and fill the screen.
 */
class AppNavGraphBuilder(
    val navController: NavHostController,
    val padding: PaddingValues,
    val preferences: SharedPreferences,
    val appState: AppState,
    val kind: Int,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {
        graph.composable("login") { LoginPage(navController) }
        graph.composable("code_login") { CodeLoginPage(navController) }
        graph.composable("register") { RegisterScreen(navController) }
        graph.composable("change_password") { ChangePasswordPage(navController, viewModel()) }
        graph.composable(
            "agreement?type={type}",
            arguments = listOf(navArgument("type") { type = NavType.StringType; defaultValue = "agreement" }),
        ) { entry ->
            AgreementScreen.Content(navController, entry.arguments?.getString("type") ?: "agreement")
        }
    }
}
