/*
 * Registers every route of the app on a NavGraphBuilder when MainApp's NavHost invokes it. Routes
 * built with composable name their page directly. Routes built with page share the
 * NavDestinationContent class and pick its body by a variant number; for example, "about" is
 * variant 1 and "settings" is 10.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Every destination of MainApp's NavHost. Tab pages get the scaffold's padding; the others draw
 * their own top bars and fill the screen. ComposeScreenLambda also hands in the "UserInfo"
 * preferences and a kind, which no destination reads.
 */
class AppNavGraphBuilder(
    val navController: NavHostController,
    val padding: PaddingValues,
    val preferences: SharedPreferences,
    val appState: AppState,
    val kind: Int,
) : (NavGraphBuilder) -> Unit {
    /** A destination whose body is NavDestinationContent's [variant]. */
    private fun NavGraphBuilder.page(route: String, variant: Int, arguments: List<NamedNavArgument> = emptyList()) =
        composable(route, arguments, content = NavDestinationContent(navController, variant) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)

    override fun invoke(graph: NavGraphBuilder) {
        // Only the tab pages (home, search, profile), messages and ai_chat get the scaffold's
        // padding.
        graph.composable("home") { HomePage(navController, padding) }
        graph.composable("search") { SearchPage(navController, padding) }
        // The unread count is snapshot state read inside this lambda, so the profile page
        // recomposes when the count changes.
        graph.composable("profile") { ProfilePage(navController, padding, appState.unreadCount) }
        // The infoId path argument is declared as a string, so ids reach the page as text.
        graph.page("detail/{infoId}", 9, listOf(navArgument("infoId") { type = NavType.StringType }))
        graph.composable("login") { LoginPage(navController) }
        graph.composable("code_login") { CodeLoginPage(navController) }
        graph.composable("register") { RegisterScreen(navController) }
        graph.composable("forgot_password") { ForgotPasswordPage(navController) }
        graph.composable("personal_info") { PersonalInfoPage(navController) }
        // viewModel() here is scoped to this back stack entry, so each navigation to the page
        // creates a new view model.
        graph.composable("change_password") { ChangePasswordPage(navController, viewModel()) }
        graph.composable("messages") {
            // The page needs a logged-in user with an id; a logged-in state without an id also
            // takes the login branch.
            val loginState = viewModel<UserRepository>().loginState.collectAsState().value
            val userId = loginState.userInfo?.id
            if (loginState.isLoggedIn && userId != null) {
                Box(Modifier.padding(padding)) { MessagesPage(navController, userId, MessageActions) }
            } else {
                // A guest logs in first; the login page takes this page's place on the back stack.
                LaunchedEffect(Unit) { navController.navigate("login") { popUpTo("messages") { inclusive = true } } }
            }
        }
        // The chat page is padded like the tabs and gets null for its view model.
        graph.composable("ai_chat") { Box(Modifier.padding(padding)) { AIChatPage(navController, null) } }
        graph.page("favorites", 0)
        graph.page("about", 1)
        graph.page("help", 2)
        graph.page("version", 3)
        graph.page("submit", 4)
        graph.page("my_submissions", 5)
        graph.page("ai_chat_settings", 6)
        graph.page("aiModelBind", 7)
        // type is an optional query argument: "agreement" alone opens with type "agreement", and
        // "agreement?type=privacy" overrides it.
        graph.page("agreement?type={type}", 8, listOf(navArgument("type") { type = NavType.StringType; defaultValue = "agreement" }))
        graph.page("settings", 10)
    }
}
