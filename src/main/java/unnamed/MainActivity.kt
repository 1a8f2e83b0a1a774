package unnamed

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.youzhinan.data.api.RetrofitClient

/** The start: binds the token store, restores the saved login and shows the app. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RetrofitClient.init(this)
        restoreLogin(this)
        // IndexedComposableLambda's default branch: AppTheme(content = MainActivityLambdas.mainContent).
        setContent(content = indexedLambda(-1048476829, -1))
    }
}

/**
 * The login state is what was saved: a token kept from the last run together with the saved user
 * means the user is still logged in, anything else a guest.
 */
private fun restoreLogin(context: Context) {
    val user = loadUserInfo(context)
    if (!RetrofitClient.getToken().isNullOrBlank() && user != null) {
        UserRepository.onLoggedIn(user)
    } else {
        UserRepository.logout()
    }
}

object MainActivityLambdas {
    val mainContent: @Composable () -> Unit = { MainApp() }
}

/** A bottom-bar tab: its route, label and icon. */
private class Tab(val route: String, val label: String, val icon: ImageVector)

private val tabs = listOf(
    Tab("home", "首页", Icons.Default.Home),
    Tab("search", "搜索", Icons.Default.Search),
    Tab("ai_chat", "AI助手", Icons.Default.SmartToy),
    Tab("messages", "消息", Icons.Default.Email),
    Tab("profile", "我的", Icons.Default.Person),
)

/** The main scaffold: the bottom bar on the tab pages and the NavHost with every page. */
@Composable
fun MainApp() {
    val navController = rememberNavController()
    val context = LocalContext.current
    val preferences = remember { context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE) }
    val appState = remember { AppState() }
    val userRepository: UserRepository = viewModel()
    val loginState by userRepository.loginState.collectAsState()
    val currentEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route
    // The unread count behind the messages badge follows the user and is refreshed on each page change.
    LaunchedEffect(loginState.userInfo?.id, currentRoute) {
        appState.refreshUnreadCount(loginState.userInfo?.id)
    }
    Scaffold(
        bottomBar = {
            if (tabs.any { it.route == currentRoute }) {
                BottomBar(navController, currentRoute, appState.unreadCount)
            }
        },
        content = ComposeScreenLambda(navController, preferences, appState, 2) as @Composable (PaddingValues) -> Unit,
    )
}

@Composable
private fun BottomBar(navController: NavHostController, currentRoute: String?, unreadCount: Int) {
    NavigationBar {
        for (tab in tabs) {
            val badge = if (tab.route == "messages" && unreadCount > 0) unreadCount else 0
            NavigationBarItem(
                // The item hides its icon's semantics, so the badge count is told as its state.
                modifier = if (badge > 0) Modifier.semantics { stateDescription = "${badge}条未读" } else Modifier,
                selected = currentRoute == tab.route,
                onClick = {
                    if (currentRoute != tab.route) {
                        // Callbacks kind 6: pop to the start page saving its state, single top, restore state.
                        val options = Callbacks(navController, 6)
                        navController.navigate(tab.route) { options(this) }
                    }
                },
                icon = {
                    BadgedBox(badge = {
                        if (badge > 0) {
                            Surface(
                                Modifier.size(if (unreadCount > 99) 18.dp else 16.dp),
                                shape = CircleShape,
                                color = Color(0xFFE53935),
                                content = BadgeCountContent(unreadCount, 1),
                            )
                        }
                    }) {
                        Icon(tab.icon, contentDescription = tab.label)
                    }
                },
                label = { Text(tab.label) },
            )
        }
    }
}
