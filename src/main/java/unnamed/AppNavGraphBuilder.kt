package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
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
        graph.composable("home") { HomePage(navController, padding) }
        graph.composable(
            "detail/{infoId}",
            arguments = listOf(navArgument("infoId") { type = NavType.StringType }),
        ) { entry ->
            InfoDetailComposables.infoDetailPage(navController, entry.arguments?.getString("infoId")?.toIntOrNull())
        }
        graph.composable("login") { LoginPage(navController) }
        graph.composable("code_login") { CodeLoginPage(navController) }
        graph.composable("register") { RegisterScreen(navController) }
        graph.composable("forgot_password") { ForgotPasswordPage(navController) }
        graph.composable("personal_info") { PersonalInfoPage(navController) }
        graph.composable("change_password") { ChangePasswordPage(navController, viewModel()) }
        graph.composable("messages") {
            val loginState = viewModel<UserRepository>().loginState.collectAsState().value
            val userId = loginState.userInfo?.id
            if (loginState.isLoggedIn && userId != null) {
                MessagesPage(navController, userId, MessageActions)
            } else {
                // A guest logs in first; the login page takes this page's place on the back stack.
                LaunchedEffect(Unit) { navController.navigate("login") { popUpTo("messages") { inclusive = true } } }
            }
        }
        graph.composable("settings") { ListScreen.Content(navController, remember { ArgBoundLambda(navController, 14) }) }
        graph.composable("about") { AboutPage(navController) }
        graph.composable("help") { HelpFeedbackPage(navController) }
        graph.composable("version") { VersionInfoPage(navController) }
        graph.composable("submit") { SubmitPage(navController) }
        graph.composable(
            "agreement?type={type}",
            arguments = listOf(navArgument("type") { type = NavType.StringType; defaultValue = "agreement" }),
        ) { entry ->
            AgreementScreen.Content(navController, entry.arguments?.getString("type") ?: "agreement")
        }
        graph.composable("ai_chat") { Box(Modifier.padding(padding)) { AIChatPage(navController, null) } }
        graph.composable("ai_chat_settings") { AIChatSettingsPage(navController, null) }
        graph.composable("aiModelBind") { renderBindPage(navController, null) }
    }
}
